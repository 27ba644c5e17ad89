/*
 * Robolectric tests of ReadActivity, plus helpers that the other tests share: start, page and
 * tapStar. Navigation taps click the navigation bar's children by index and then idle the main
 * looper, so work posted by the click runs before the assertions. The tests cover the first page
 * and the dropdown, turning pages and stopping at both ends, resuming at a chosen page in a new
 * reader, and the bookmark star following the open page.
 */
package com.zalvero.taleemulislam.AOUWHFWIOAFOSETTU;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Spinner;

import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    /**
     * These are indices into the navigation bar's children, so they must change if the bar's child
     * order changes.
     */
    private static final int PREVIOUS = 0;
    private static final int NEXT = 3;

    static ReadActivity start() {
        return Robolectric.buildActivity(ReadActivity.class).setup().get();
    }

    static int page(ReadActivity reader) {
        // The PDF view counts pages from zero, so adding 1 gives the page number the user sees.
        return ((PDFView) reader.findViewById(R.id.pdfView)).getCurrentPage() + 1;
    }

    private static Spinner dropdown(ReadActivity reader) {
        return reader.findViewById(R.id.page_dropdown);
    }

    private static void tap(ReadActivity reader, int navigationButton) {
        ((ViewGroup) reader.findViewById(R.id.navigationBar)).getChildAt(navigationButton).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void tapStar(ReadActivity reader) {
        // Unlike tap, this does not idle the looper; the tests check the toast and the star right
        // after, so the tap must update both synchronously.
        reader.findViewById(R.id.bookmark).performClick();
    }

    private static void choose(ReadActivity reader, int page) {
        // Dropdown positions start at zero, so choosing page 7 selects position 6.
        dropdown(reader).setSelection(page - 1);
        shadowOf(getMainLooper()).idle();
    }

    private static int star(ReadActivity reader) {
        // The star's background resource id tells the hollow star from the filled one.
        return shadowOf(reader.findViewById(R.id.bookmark).getBackground()).getCreatedFromResId();
    }

    @Test
    public void opensAtPageOneWithoutActionBarAndListsEveryPage() {
        ReadActivity reader = start();
        assertFalse(reader.getSupportActionBar().isShowing());
        assertEquals(1, page(reader));
        Spinner dropdown = dropdown(reader);
        // One entry per page, labelled "1" to "12", with "1" selected at the start.
        assertEquals(12, dropdown.getCount());
        for (int i = 0; i < 12; i++) {
            assertEquals(Integer.toString(i + 1), dropdown.getItemAtPosition(i));
        }
        assertEquals("1", dropdown.getSelectedItem());
    }

    @Test
    public void nextAndPreviousTurnOnePageAndStopAtTheEnds() {
        ReadActivity reader = start();
        // Previous on page 1 stays at page 1; then two Next taps reach page 3 and the dropdown
        // follows.
        tap(reader, PREVIOUS);
        assertEquals(1, page(reader));
        tap(reader, NEXT);
        tap(reader, NEXT);
        assertEquals(3, page(reader));
        assertEquals("3", dropdown(reader).getSelectedItem());
        tap(reader, PREVIOUS);
        assertEquals(2, page(reader));
        choose(reader, 12);
        // Next on the last page keeps page 12.
        tap(reader, NEXT);
        assertEquals(12, page(reader));
    }

    @Test
    public void aChosenPageOpensAndANewReaderResumesThere() {
        ReadActivity reader = start();
        choose(reader, 7);
        assertEquals(7, page(reader));
        // A second reader in the same test opens at page 7, so the chosen page outlives the first
        // reader.
        ReadActivity next = start();
        assertEquals(7, page(next));
        assertEquals("7", dropdown(next).getSelectedItem());
    }

    @Test
    public void theStarTogglesTheOpenPageAndFollowsPageChanges() {
        ReadActivity reader = start();
        assertEquals(R.drawable.star_hollow, star(reader));
        tapStar(reader);
        assertEquals("Current page added to bookmarks", ShadowToast.getTextOfLatestToast());
        // Bookmarks come back as page-number strings, "1" here.
        assertEquals(List.of("1"), reader.getAllBookmarks());
        assertEquals(R.drawable.star_filled, star(reader));
        tap(reader, NEXT);
        // The star reflects the open page: page 2 is not bookmarked, so it shows hollow, and going
        // back to page 1 fills it again.
        assertEquals(R.drawable.star_hollow, star(reader));
        tap(reader, PREVIOUS);
        assertEquals(R.drawable.star_filled, star(reader));
        tapStar(reader);
        assertEquals("Current page removed from bookmarks", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), reader.getAllBookmarks());
        assertEquals(R.drawable.star_hollow, star(reader));
    }
}
