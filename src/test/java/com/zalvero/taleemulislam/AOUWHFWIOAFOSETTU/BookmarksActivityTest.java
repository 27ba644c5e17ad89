/*
 * Robolectric tests of BookmarksActivity. Bookmarks are seeded as a JSON array of page-number
 * strings in the default shared preferences, under the key named by R.string.bookmarks. The tests
 * check that the list shows "Page n" rows in numeric order or the empty text, that a tapped row
 * opens ReadActivity at that page, and that stars toggled in ReadActivity appear when the
 * bookmarks screen comes back to the front.
 */
package com.zalvero.taleemulislam.AOUWHFWIOAFOSETTU;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {

    /**
     * Android's putString with a null value removes the key, so start(null) means no bookmarks are
     * saved. commit writes synchronously, so the activity reads the seeded value during setup. The
     * controller is returned so tests can drive the lifecycle.
     */
    private static ActivityController<BookmarksActivity> start(String savedJson) {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.bookmarks), savedJson).commit();
        return Robolectric.buildActivity(BookmarksActivity.class).setup();
    }

    /**
     * Collects the adapter items, not the row views, so this works whether or not the rows are
     * laid out.
     */
    private static List<Object> rows(BookmarksActivity bookmarks) {
        ListView list = bookmarks.findViewById(R.id.listView);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(list.getItemAtPosition(i));
        }
        return rows;
    }

    private static int emptyText(BookmarksActivity bookmarks) {
        return bookmarks.findViewById(R.id.empty_text_view).getVisibility();
    }

    @Test
    public void listsBookmarksAsPagesInNumberOrderOrTheEmptyText() {
        BookmarksActivity bookmarks = start("[\"10\",\"2\",\"9\"]").get();
        // The order is numeric: "10", "2", "9" becomes Page 2, Page 9, Page 10, whereas string
        // order would put 10 before 2.
        assertEquals(List.of("Page 2", "Page 9", "Page 10"), rows(bookmarks));
        assertEquals(View.GONE, emptyText(bookmarks));
        BookmarksActivity none = start(null).get();
        assertEquals(List.of(), rows(none));
        assertEquals(View.VISIBLE, emptyText(none));
        // With no bookmarks, the list itself is hidden as well as showing the empty text.
        assertEquals(View.GONE, none.findViewById(R.id.listView).getVisibility());
    }

    @Test
    public void tappingARowOpensTheReaderAtThatPage() {
        BookmarksActivity bookmarks = start("[\"10\",\"2\",\"9\"]").get();
        // After sorting, position 2 is "Page 10", so the reader must open at page 10; this shows
        // the click uses the sorted item and not the stored order.
        shadowOf((ListView) bookmarks.findViewById(R.id.listView)).performItemClick(2);
        Intent opened = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), opened.getComponent().getClassName());
        // Builds a reader from the started intent itself, so the page it opens comes from that
        // intent's extras.
        assertEquals(10, ReadActivityTest.page(Robolectric.buildActivity(ReadActivity.class, opened).setup().get()));
    }

    @Test
    public void bookmarksChangedInTheReaderShowOnComingBack() {
        ActivityController<BookmarksActivity> bookmarks = start(null);
        // The bookmarks screen is stopped before the reader changes anything, so the check below
        // only passes if the activity reloads bookmarks when it comes back.
        bookmarks.pause().stop();
        ReadActivity reader = ReadActivityTest.start();
        // A fresh reader opens at page 1, so the tap bookmarks page 1.
        ReadActivityTest.tapStar(reader);
        bookmarks.restart().start().resume();
        assertEquals(List.of("Page 1"), rows(bookmarks.get()));
        assertEquals(View.GONE, emptyText(bookmarks.get()));
        bookmarks.pause().stop();
        // A second tap on the same page removes page 1, so the list goes back to empty.
        ReadActivityTest.tapStar(reader);
        bookmarks.restart().start().resume();
        assertEquals(View.VISIBLE, emptyText(bookmarks.get()));
    }
}
