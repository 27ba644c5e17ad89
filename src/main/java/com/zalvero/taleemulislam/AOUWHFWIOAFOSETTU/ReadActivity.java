package com.zalvero.taleemulislam.AOUWHFWIOAFOSETTU;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ReadActivity extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = ReadActivity.class.getSimpleName();
    String[] pageArray;
    private SharedPreferences sharedPreferences;
    private PDFView pdfView;
    private LinearLayout navigationBar;
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    Spinner pageNumberDropDown;
    /**
     * Static, so a second ReadActivity skips creating another timer while the first is open.
     * Its runnable uses the first activity's mInterstitialAd and runOnUiThread, so that activity
     * stops it in onDestroy.
     */
    private static ScheduledExecutorService interstialScheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_read);
        // Ad requests from these device ids are served as test ads.
        List<String> testDeviceIds = Arrays.asList("A7AAA8165F75E4FFF218AC625B6CA996", "B3BF42B376D02D56E4AB22369113D5FF");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        initialize();
        loadPdf();
        loadBannerAd();
        // Only the first open reader sets up the interstitial ad and its repeating timer.
        if (interstialScheduler == null) {
            loadInterstitialAd();
        } else {
            Timber.d("Interstitial ad timer already loaded and running, not running again");
        }
    }

    private void initialize() {
        pdfView = findViewById(R.id.pdfView);
        navigationBar = findViewById(R.id.navigationBar);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    private void loadPdf() {
        pdfView.fromAsset(getString(R.string.bookName))
                .defaultPage(loadLastVisiblePageNumber())
                .enableSwipe(true)
                .enableDoubletap(true)
                .swipeVertical(false)
                .showMinimap(true)
                .enableAnnotationRendering(false)
                .showPageWithAnimation(true)
                .onPageChange(this)
                .onLoad(this)
                .load();
    }

    private void loadBannerAd() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Timber.d("The banner AdLoaded, resizing pdf view for viewing banner ad");
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                // After a banner loads, the pdf view is lifted by 100dp and the navigation bar by
                // 50dp so the banner does not cover them; dp is converted to pixels, e.g. 100dp at
                // density 2.0 is 200px.
                int bottomMarginSize = 100;
                int finalmarginSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomMarginSize, getResources().getDisplayMetrics());
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) pdfView.getLayoutParams();
                mlp.bottomMargin = finalmarginSize;
                pdfView.setLayoutParams(mlp);
                bottomMarginSize = 50;
                finalmarginSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomMarginSize, getResources().getDisplayMetrics());
                ViewGroup.MarginLayoutParams mlp1 = (ViewGroup.MarginLayoutParams) navigationBar.getLayoutParams();
                mlp1.bottomMargin = finalmarginSize;
                navigationBar.setLayoutParams(mlp1);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Timber.d("The banner AdFailedToLoad, error-code: " + i + ", scheduling banner ad reload");
                // Code to be executed when an ad request fails.
                ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
                scheduler.schedule(new Runnable() {
                    public void run() {
                        Timber.d("bannerAd reload run method executed");
                        // Ad loading is done on the UI thread; the scheduler thread only waits, and
                        // ends after this one run as the scheduler is shut down below.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AdRequest adRequest = new AdRequest.Builder().build();
                                adView.loadAd(adRequest);
                            }
                        });
                    }
                }, 30, TimeUnit.SECONDS);
                scheduler.shutdown();
            }

            @Override
            public void onAdLeftApplication() {
                Timber.d("The banner AdLeftApplication, loading next ad???");
                // Code to be executed when the user has left the app.

            }

            @Override
            public void onAdClosed() {
                Timber.d("The banner AdClosed, loading next ad???");
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.

            }

            @Override
            public void onAdClicked() {
                Timber.d("The banner AdClicked");
                // Code to be executed when an ad click.
            }

            @Override
            public void onAdImpression() {
                Timber.d("The banner AdImpression");
                // Code to be executed when an impression is recorded
                // for an ad.
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInterstitialAd != null) {
            interstialScheduler.shutdownNow();
            interstialScheduler = null;
        }
    }

    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Timber.d("The interstitial AdFailedToLoad, error-code: " + i);
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdLeftApplication() {
                Timber.d("The interstitial AdLeftApplication, loading next ad");
                // Requests the next interstitial after the user leaves or closes one, so one is
                // ready for the next tick.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Code to be executed when the user has left the app.

            }

            @Override
            public void onAdClosed() {
                Timber.d("The interstitial AdClosed, loading next ad");
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.

            }

            @Override
            public void onAdClicked() {
                Timber.d("The interstitial AdClicked");
                // Code to be executed when an ad click.
            }

            @Override
            public void onAdImpression() {
                Timber.d("The interstitial AdImpression");
                // Code to be executed when an impression is recorded
                // for an ad.
            }

        });

        // First check after the initial delay from resources, then every redisplay delay. Both
        // resources must parse as long or this throws.
        interstialScheduler = Executors.newSingleThreadScheduledExecutor();
        interstialScheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                Timber.d("interstitialAdScheduler run method executed");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows a ready interstitial; otherwise requests one so it may be ready at
                        // the next tick.
                        if (mInterstitialAd.isLoaded()) {
                            Timber.d("Showing Interstitial ad");
                            mInterstitialAd.show();
                        } else {
                            Timber.d("Interstitial not loaded, force load ad again");
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mInterstitialAd.loadAd(adRequest);
                        }
                    }
                });
            }
        }, Long.parseLong(getString(R.string.interstitialAdInitialDelayInSec)), Long.parseLong(getString(R.string.interstitialAdRedisplayDelayInSec)), TimeUnit.SECONDS);


    }

    /**
     * Listener for PDFView page change event
     * gets triggered when user swipes and changes pages
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        saveLastVisiblePageNumber(page);
        Timber.d("Page changed to " + page);
        if (pageNumberDropDown != null) {
            // Keeps the dropdown in step with swipes; the dropdown holds numbers as strings, so
            // the lookup uses the string form.
            ArrayAdapter adapter = (ArrayAdapter) pageNumberDropDown.getAdapter();
            pageNumberDropDown.setSelection(adapter.getPosition(Integer.toString(page)));
        }
        setAppropriateBookmarkButton();
    }

    /**
     * Builds "1".."numbers"; zero gives an empty array.
     */
    public String[] getNumbersArray(int numbers) {
        String[] numbersArray = new String[numbers];
        for (int i = 0; i < numbers; i++) {
            numbersArray[i] = Integer.toString(i + 1);
        }
        return numbersArray;
    }

    /**
     * Listener for PDFView load complete event
     * gets triggered after all the pages of the pdf are loaded
     */
    @Override
    public void loadComplete(int nbPages) {
        Timber.d("Pdf loaded, total pages: " + nbPages);
        // The dropdown is built only here, so onPageChanged skips it until loading completes.
        pageArray = getNumbersArray(nbPages);
        pageNumberDropDown = findViewById(R.id.page_dropdown);
        pageNumberDropDown.setOnItemSelectedListener(this);
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, pageArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pageNumberDropDown.setAdapter(adapter);
        // Selecting here fires onItemSelected, which jumps the pdf to the saved page.
        pageNumberDropDown.setSelection(adapter.getPosition(Integer.toString(loadLastVisiblePageNumber())));
    }

    /**
     * saves the given page number into shared preferences
     */
    public void saveLastVisiblePageNumber(int page) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(getString(R.string.lastVisiblePageNumber), page);
        editor.apply();
    }

    /**
     * gets the last visited page number from the shared preferences
     */
    public int loadLastVisiblePageNumber() {
        // Re-fetched here because loadPdf calls this before any other use could be relied on; the
        // default is 1 when nothing is saved.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int defaultValue = 1;
        return sharedPreferences.getInt(getString(R.string.lastVisiblePageNumber), defaultValue);
    }

    /**
     * saves the given array of page numbers to the shared preferences
     */
    private void saveBookmarks(ArrayList<String> bookmarks) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(bookmarks);
        editor.putString(getString(R.string.bookmarks), json);
        editor.apply();
    }

    /**
     * gets the array list of page numbers from the shared preferences
     */
    private ArrayList<String> getBookmarks() {
        Gson gson = new Gson();
        String json = sharedPreferences.getString(getString(R.string.bookmarks), null);
        // Returns null when nothing is saved; callers handle that null.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * adds the given pageNumber into the bookmarks, if not present already
     */
    public void addPageInBookmarks(int page) {
        ArrayList<String> bookmarks = getBookmarks();
        if (bookmarks == null) {
            bookmarks = new ArrayList<>();
        }
        String pageStr = Integer.toString(page);
        // Bookmarks are unique string page numbers, so a page is added at most once.
        if (bookmarks.contains(pageStr)) {
            Timber.d(page + " already present in bookmarks");
        } else {
            bookmarks.add(pageStr);
            saveBookmarks(bookmarks);
            Timber.d(page + " ADDED in bookmarks");
        }
    }

    /**
     * removes the given pageNumber from the bookmarks, if not present does nothing
     */
    public void removePageFromBookmarks(int page) {
        ArrayList<String> bookmarks = getBookmarks();
        // No saved list means nothing to remove.
        if (bookmarks == null) {
            Timber.d(page + " NOT present in bookmarks");
            return;
        }
        String pageStr = Integer.toString(page);
        if (bookmarks.contains(pageStr)) {
            bookmarks.remove(pageStr);
            saveBookmarks(bookmarks);
            Timber.d(page + " REMOVED from bookmarks");
        } else {
            Timber.d(page + " NOT present in bookmarks");
        }
    }

    /**
     * check if the given pageNumber is present in bookmarks
     */
    public Boolean checkIfPageInBookmarks(int page) {
        ArrayList<String> bookmarks = getBookmarks();
        String pageStr = Integer.toString(page);
        if (bookmarks != null && bookmarks.contains(pageStr)) {
            return true;
        }
        return false;
    }

    /**
     * returns the array list of bookmarks
     */
    public ArrayList<String> getAllBookmarks() {
        return getBookmarks();
    }

    /**
     * onClick function for previous button
     */
    public void prevBtnClick(View v) {
        Timber.d("prevBtnClick called");
        // Page values used here are one higher than the zero-based current page, so jumping to
        // getCurrentPage() moves back one page. The check keeps the first page from going back.
        if (pdfView.getCurrentPage() >= 1) {
            pdfView.jumpTo(pdfView.getCurrentPage());
            Timber.d("prev page displayed");
        }
    }

    /**
     * onClick function for next button
     */
    public void nextBtnClick(View v) {
        Timber.d("nextBtnClick called");
        // getCurrentPage() + 2 moves forward one page in the same numbering.
        if (pdfView.getCurrentPage() < pdfView.getPageCount()) {
            pdfView.jumpTo(pdfView.getCurrentPage() + 2);
            Timber.d("next page displayed");
        }
    }

    private void setAppropriateBookmarkButton() {
        // The current page is zero-based while bookmarks store one-based numbers, so add 1.
        int page = pdfView.getCurrentPage() + 1;
        ImageButton bookmarkBtn = findViewById(R.id.bookmark);
        if (checkIfPageInBookmarks(page)) {
            bookmarkBtn.setBackground(getResources().getDrawable(R.drawable.star_filled));
        } else {
            bookmarkBtn.setBackground(getResources().getDrawable(R.drawable.star_hollow));
        }

    }

    /**
     * onClick function for bookmark button
     */
    public void bookmarkBtnClick(View v) {
        int page = pdfView.getCurrentPage() + 1;
        Timber.d("Bookmark button clicked at page " + page);
        ImageButton bookmarkBtn = findViewById(R.id.bookmark);
        // Set to filled at first; the call at the end sets the icon that matches the new state.
        bookmarkBtn.setBackground(getResources().getDrawable(R.drawable.star_filled));
        // The button toggles: a bookmarked page is removed, any other is added.
        if (checkIfPageInBookmarks(page)) {
            Timber.d("Already bookmarked, removing from bookmarks");
            removePageFromBookmarks(page);
            Toast toast = Toast.makeText(this, "Current page removed from bookmarks", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
        } else {
            Timber.d("NOT bookmarked, adding to bookmarks");
            addPageInBookmarks(page);
            Toast toast = Toast.makeText(this, "Current page added to bookmarks", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
        }
        setAppropriateBookmarkButton();
    }

    /**
     * listener for onItemSelected event of spinner dropdown
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selectedPageStr = parent.getItemAtPosition(position).toString();
        int selectedPage = Integer.parseInt(selectedPageStr);
        Timber.d("Selected: " + selectedPageStr + ", newPage: " + selectedPage);
        // The dropdown shows one-based numbers and the number is passed to jumpTo unchanged.
        pdfView.jumpTo(selectedPage);
    }

    /**
     * listener for onNothingSelected event of spinner dropdown
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Timber.d("onNothingSelected called");
    }

}
