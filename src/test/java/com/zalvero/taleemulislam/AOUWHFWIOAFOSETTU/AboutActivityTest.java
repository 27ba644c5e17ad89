/*
 * Robolectric tests of AboutActivity. The first test drives the activity to a visible state and
 * compares each of its seven list rows with expected keys, values and icons. It then clicks every
 * row and checks that the started intent is ACTION_VIEW for that row's link, or that nothing
 * starts when the expected link is null. The second test appends a row with an unknown icon name
 * to the activity's dataModels list and asks the adapter for that row's view directly.
 */
package com.zalvero.taleemulislam.AOUWHFWIOAFOSETTU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Reads the text of the TextView with the given id inside one list row; it fails with a
     * ClassCastException or NullPointerException if the row has no such TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSevenRowsAndATapOpensTheRowsLink() {
        // setup() takes the activity through create, start, resume and visible, so the ListView
        // has laid out its rows as child views, which getChildCount and getChildAt below depend
        // on.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ListView list = about.findViewById(R.id.aboutListView);
        String[] keys = {"App Name", "App Version", "Programmer", "Publisher", "Support Email", "Rate App 5 star", "More Apps"};
        String[] values = {about.getString(R.string.about_app_name), about.getString(R.string.about_app_version),
                about.getString(R.string.about_programmer_name), about.getString(R.string.about_publisher_name),
                about.getString(R.string.about_programmer_email), "Give 5 star rating on appstore",
                "Download more apps by Sample Apps Studio"};
        int[] icons = {R.drawable.home, R.drawable.version, R.drawable.info, R.drawable.info, R.drawable.email,
                R.drawable.rate, R.drawable.more};
        // The first two rows must open nothing. The email link is the mailto prefix resource
        // followed by the app name, which becomes the mail subject.
        String[] links = {null, null, about.getString(R.string.about_programmer_website_link),
                about.getString(R.string.about_publisher_website_link),
                about.getString(R.string.about_programmer_email_link) + about.getString(R.string.app_name),
                about.getString(R.string.about_rate_link), about.getString(R.string.about_more_apps_link)};
        assertEquals(7, list.getChildCount());
        for (int i = 0; i < 7; i++) {
            View row = list.getChildAt(i);
            assertEquals(keys[i], text(row, R.id.about_row_key));
            assertEquals(values[i], text(row, R.id.about_row_value));
            ImageView icon = row.findViewById(R.id.about_row_icon);
            // Robolectric's shadow records the resource id a drawable was loaded from, so
            // comparing it with the R.drawable ids checks which icon the row chose.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            shadowOf(list).performItemClick(i);
            // getNextStartedActivity removes the intent it returns from the shadow's queue and
            // gives null when the queue is empty, so each pass sees only what its own click
            // started.
            Intent opened = shadowOf(about).getNextStartedActivity();
            if (links[i] == null) {
                // The key is the failure message, so a failure names the row that unexpectedly
                // opened something.
                assertNull(keys[i], opened);
            } else {
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals(links[i], opened.getDataString());
            }
        }
        assertEquals("mailto:support@example.com?subject=" + about.getString(R.string.app_name), links[4]);
    }

    @Test
    public void anIconNameWithNoDrawableShowsNoImage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The row is added after setup without notifying the list, so the ListView has no eighth
        // child, and the test asks the adapter for position 7 directly.
        about.dataModels.add(new AboutDataModel("no_such_icon", "Key", "Value", null));
        ListView list = about.findViewById(R.id.aboutListView);
        // With a null convertView the adapter must build a fresh row, here for the added eighth
        // model.
        View row = list.getAdapter().getView(7, null, list);
        assertNull(((ImageView) row.findViewById(R.id.about_row_icon)).getDrawable());
        assertEquals("Key", text(row, R.id.about_row_key));
    }
}
