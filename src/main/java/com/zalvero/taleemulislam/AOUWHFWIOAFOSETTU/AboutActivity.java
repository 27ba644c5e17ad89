/*
 * Builds the About screen as a fixed list of rows whose text comes from string resources, shows it
 * through AboutAdapter, and opens a tapped row's link with an ACTION_VIEW intent. The same
 * dataModels list feeds the adapter and is indexed by the click listener, so row positions and
 * list indices match.
 */
package com.zalvero.taleemulislam.AOUWHFWIOAFOSETTU;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class AboutActivity extends AppCompatActivity {
    private static final String TAG = AboutActivity.class.getSimpleName();
    ArrayList<AboutDataModel> dataModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ListView listView = findViewById(R.id.aboutListView);

        dataModels = new ArrayList<>();

        // The first argument names a drawable that AboutAdapter looks up by name; a null link
        // makes the row do nothing when tapped.
        dataModels.add(new AboutDataModel("home", "App Name", getString(R.string.about_app_name), null));
        dataModels.add(new AboutDataModel("version", "App Version", getString(R.string.about_app_version), null));
        dataModels.add(new AboutDataModel("info", "Programmer", getString(R.string.about_programmer_name), getString(R.string.about_programmer_website_link)));
        dataModels.add(new AboutDataModel("info", "Publisher", getString(R.string.about_publisher_name), getString(R.string.about_publisher_website_link)));
        // The link is the email link resource with the app name appended after it.
        dataModels.add(new AboutDataModel("email", "Support Email", getString(R.string.about_programmer_email), getString(R.string.about_programmer_email_link) + getString(R.string.app_name)));
        dataModels.add(new AboutDataModel("rate", "Rate App 5 star", "Give 5 star rating on appstore", getString(R.string.about_rate_link)));
        dataModels.add(new AboutDataModel("more", "More Apps", "Download more apps by Sample Apps Studio", getString(R.string.about_more_apps_link)));

        final AboutAdapter adapter = new AboutAdapter(dataModels, getApplicationContext());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                AboutDataModel dataModel = dataModels.get(position);
                if (dataModel.getLink() != null && dataModel.getLink().equals("FEEDBACK_LINK")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } else if(dataModel.getLink() != null){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataModel.getLink()));
                    startActivity(intent);
                }
            }
        });
    }

}
