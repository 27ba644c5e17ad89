// Stand-in for the ads SDK's AdRequest: no ad service is reached. A request is filled, with a blank ad,
// when the device has a network connection, and fails with the network error code when it has none.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** Answers on the main thread after the caller has returned, to the listener set by then. */
    void answer(final Context context, final Supplier<AdListener> listener, final Runnable onFilled) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            AdListener to = listener.get();
            if (network != null && network.isConnected()) {
                onFilled.run();
                if (to != null) {
                    to.onAdLoaded();
                }
            } else if (to != null) {
                to.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
