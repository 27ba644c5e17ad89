// Stand-in for the ads SDK's MobileAds (see AdRequest): no ad service is configured.
package com.google.android.gms.ads;

public class MobileAds {
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
