package com.zalvero.taleemulislam.AOUWHFWIOAFOSETTU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static int bottomMargin(ReadActivity reader, int id) {
        return ((ViewGroup.MarginLayoutParams) reader.findViewById(id).getLayoutParams()).bottomMargin;
    }

    private static int dp(ReadActivity reader, int dp) {
        return (int) (dp * reader.getResources().getDisplayMetrics().density);
    }

    @Test
    public void aFilledBannerShowsAboveWhichTheBookAndTheBarMove() {
        ReadActivity reader = ReadActivityTest.start();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.adView).getVisibility());
        assertEquals(dp(reader, 100), bottomMargin(reader, R.id.pdfView));
        assertEquals(dp(reader, 50), bottomMargin(reader, R.id.navigationBar));
    }

    @Test
    public void withoutNetworkTheBannerStaysGoneAndTheLayoutStays() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ReadActivity reader = ReadActivityTest.start();
        assertEquals(View.GONE, reader.findViewById(R.id.adView).getVisibility());
        assertEquals(dp(reader, 50), bottomMargin(reader, R.id.pdfView));
        assertEquals(0, bottomMargin(reader, R.id.navigationBar));
    }

    @Test
    public void onlyTheFirstReaderRequestsAnInterstitialAndStartsTheTimer() throws Exception {
        Field timer = ReadActivity.class.getDeclaredField("interstialScheduler");
        Field interstitial = ReadActivity.class.getDeclaredField("mInterstitialAd");
        timer.setAccessible(true);
        interstitial.setAccessible(true);
        if (timer.get(null) != null) {
            ((ExecutorService) timer.get(null)).shutdownNow();
            timer.set(null, null);
        }
        ReadActivity first = ReadActivityTest.start();
        Object firstTimer = timer.get(null);
        assertNotNull(firstTimer);
        assertTrue(((InterstitialAd) interstitial.get(first)).isLoaded());
        ReadActivity second = ReadActivityTest.start();
        assertSame(firstTimer, timer.get(null));
        assertNull(interstitial.get(second));
    }
}
