/*
 * Runs every launcher entry of the app inside Robolectric and gathers what each screen shows. The
 * entries are resolved from the manifest, and each activity class is loaded by name and started
 * through the full setup lifecycle with an explicit launcher intent. collect then walks the
 * window's view tree depth first and records the visible texts in layout order. Results are keyed
 * by label in a LinkedHashMap, so their order is the resolve order, which LauncherTest relies on.
 */
package com.zalvero.taleemulislam.AOUWHFWIOAFOSETTU;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app the way a phone's launcher does: each MAIN/LAUNCHER activity of this package from its
 * launcher intent, and prints its label and the texts that its screen shows. Run it by name (README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** Each launcher entry's label, with the texts of its screen once started. */
    static Map<String, List<String>> launch() throws ClassNotFoundException {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Map<String, List<String>> screens = new LinkedHashMap<>();
        // Only activities of this package that declare MAIN and LAUNCHER are returned.
        for (ResolveInfo entry : pm.queryIntentActivities(main, 0)) {
            // An explicit component makes Robolectric start exactly this entry while keeping the
            // launcher's action and category.
            Intent intent = new Intent(main).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(entry.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            List<String> texts = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), texts);
            // If two entries had the same label, the later one would replace the earlier one in
            // the map.
            screens.put(entry.loadLabel(pm).toString(), texts);
        }
        return screens;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree adds
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // TextViews with empty text are skipped; Buttons are TextViews, so their captions are
        // recorded.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof Spinner) {
            Spinner dropdown = (Spinner) view;
            texts.add("[dropdown " + dropdown.getItemAtPosition(0) + ".." + dropdown.getItemAtPosition(dropdown.getCount() - 1)
                    + ", showing " + dropdown.getSelectedItem() + "]");
            return;
        }
        // Children are visited in index order, so the texts follow the order of the layout.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void start() throws ClassNotFoundException {
        for (Map.Entry<String, List<String>> screen : launch().entrySet()) {
            // Prints one line per entry: the label, a colon, then the texts joined by " | ".
            System.out.println(screen.getKey() + ": " + String.join(" | ", screen.getValue()));
        }
    }
}
