/*
 * Robolectric tests of ReadActivity's ads. They check the banner's visibility and the bottom
 * margins of the PDF view and the navigation bar with and without a network, and that the banner's
 * retry threads end. They also check that readers share one static interstitial timer, which only
 * the first reader creates and its destruction shuts down. The timer is a static field reached by
 * reflection, so it outlives each activity, and resetTimer clears it before and after the tests
 * that depend on it.
 */
package com.zalvero.taleemulislam.AOUWHFWIOAFOSETTU;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Reads the view's bottom margin in pixels; the view's layout params must be
     * MarginLayoutParams, otherwise the cast throws.
     */
    private static int bottomMargin(ReadActivity reader, int id) {
        return ((ViewGroup.MarginLayoutParams) reader.findViewById(id).getLayoutParams()).bottomMargin;
    }

    /**
     * Converts dp to pixels and truncates, so the expected margins are rounded the same way; for
     * example, at density 1.5, 100 dp gives 150 px.
     */
    private static int dp(ReadActivity reader, int dp) {
        return (int) (dp * reader.getResources().getDisplayMetrics().density);
    }

    /**
     * The field is static, so get and set take null as the instance. Any executor left from
     * earlier is shut down and the field is set to null, so the next reader has to create its own
     * timer. The field is returned for reuse.
     */
    private static Field resetTimer() throws Exception {
        Field timer = ReadActivity.class.getDeclaredField("interstialScheduler");
        timer.setAccessible(true);
        if (timer.get(null) != null) {
            ((ExecutorService) timer.get(null)).shutdownNow();
            timer.set(null, null);
        }
        return timer;
    }

    @Test
    public void aFilledBannerShowsAboveWhichTheBookAndTheBarMove() {
        ReadActivity reader = ReadActivityTest.start();
        // Robolectric's default connectivity reports an active connected network, so the banner
        // fills and the book and the bar are expected to move up by 100 dp and 50 dp.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.adView).getVisibility());
        assertEquals(dp(reader, 100), bottomMargin(reader, R.id.pdfView));
        assertEquals(dp(reader, 50), bottomMargin(reader, R.id.navigationBar));
    }

    @Test
    public void withoutNetworkTheBannerStaysGoneAndTheLayoutStays() {
        // With no active network, every ad request fails.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ReadActivity reader = ReadActivityTest.start();
        assertEquals(View.GONE, reader.findViewById(R.id.adView).getVisibility());
        // The layout keeps its unfilled margins: 50 dp under the PDF view and none under the
        // navigation bar.
        assertEquals(dp(reader, 50), bottomMargin(reader, R.id.pdfView));
        assertEquals(0, bottomMargin(reader, R.id.navigationBar));
    }

    @Test
    public void withoutNetworkTheBannerRetryThreadEndsAfterItsRetry() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // A timer already set keeps the interstitial's thread out of the new threads counted here.
        resetTimer().set(null, Executors.newSingleThreadScheduledExecutor());
        // Takes a snapshot of the live threads, so that after start the difference is exactly the
        // threads the reader created.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ReadActivityTest.start();
        Set<Thread> retryThreads = new HashSet<>(Thread.getAllStackTraces().keySet());
        retryThreads.removeAll(before);
        assertFalse(retryThreads.isEmpty());
        // This is a real sleep of 30.5 seconds, because the retry threads are ordinary threads.
        // Idling the main looper afterwards runs whatever those threads posted back to it.
        Thread.sleep(30500);
        shadowOf(getMainLooper()).idle();
        for (Thread retryThread : retryThreads) {
            retryThread.join(5000);
            assertFalse(retryThread.isAlive());
        }
        // Clears the timer set above, so later tests start without one.
        resetTimer();
    }

    @Test
    public void onlyTheFirstReaderRunsTheInterstitialTimerUntilItCloses() throws Exception {
        // Starts with no timer, so the first reader has to create it.
        Field timer = resetTimer();
        Field interstitial = ReadActivity.class.getDeclaredField("mInterstitialAd");
        interstitial.setAccessible(true);
        ActivityController<ReadActivity> first = Robolectric.buildActivity(ReadActivity.class).setup();
        ExecutorService firstTimer = (ExecutorService) timer.get(null);
        assertNotNull(firstTimer);
        // The first reader creates the interstitial, and with the default network it is already
        // loaded once setup returns.
        assertTrue(((InterstitialAd) interstitial.get(first.get())).isLoaded());
        ActivityController<ReadActivity> second = Robolectric.buildActivity(ReadActivity.class).setup();
        assertSame(firstTimer, timer.get(null));
        // The second reader reuses the static timer and leaves its own interstitial field null.
        assertNull(interstitial.get(second.get()));
        second.destroy();
        // Destroying a later reader keeps the timer running; only destroying the first reader
        // shuts it down.
        assertFalse(firstTimer.isShutdown());
        first.destroy();
        assertTrue(firstTimer.isShutdown());
        ReadActivityTest.start();
        assertNotNull(timer.get(null));
        // A reader started after the shutdown installs a new executor instead of reusing the
        // stopped one.
        assertNotSame(firstTimer, timer.get(null));
    }
}
