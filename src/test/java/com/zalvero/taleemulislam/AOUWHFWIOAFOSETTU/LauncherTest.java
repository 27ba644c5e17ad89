/*
 * Checks that Launcher finds exactly the About, Bookmarks and app-named entries, in that order,
 * and what each screen shows.
 */
package com.zalvero.taleemulislam.AOUWHFWIOAFOSETTU;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void eachLauncherEntryStartsAndShowsItsScreen() throws Exception {
        Map<String, List<String>> screens = Launcher.launch();
        String appName = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        assertEquals(List.of("About", "Bookmarks", appName), List.copyOf(screens.keySet()));
        // The reader's PDF view is not a TextView, so only the navigation bar's texts and the page
        // dropdown summary appear.
        assertEquals(List.of("Previous", "[dropdown 1..12, showing 1]", "Next"), screens.get(appName));
        assertEquals(List.of("No bookmarks yet", "Bookmarks"), screens.get("Bookmarks"));
        List<String> about = screens.get("About");
        // Each About row gives its key and then its value. The first four texts are therefore the
        // first two rows, and indices 12 and 13 are the seventh row, followed by "About".
        assertEquals(List.of("App Name", appName, "App Version", "1.0"), about.subList(0, 4));
        assertEquals(List.of("More Apps", "Download more apps by Sample Apps Studio", "About"), about.subList(12, 15));
    }
}
