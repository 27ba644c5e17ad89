/*
 * Lists the bookmarked page numbers that ReadActivity stores as a JSON string array in default
 * shared preferences, sorted numerically and shown as "Page N". Tapping a row writes that page as
 * the last visible page and opens ReadActivity, which starts its PDF at that saved page.
 */
package com.zalvero.taleemulislam.AOUWHFWIOAFOSETTU;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class BookmarksActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reading in onStart rather than onCreate rebuilds the list each time the screen becomes
        // visible, so bookmarks changed in the reader show on return.
        final ArrayList<String> bookmarksArList = getBookmarks();

        final String[] bookmarksArray = bookmarksArList.toArray(new String[0]);

        Arrays.sort(bookmarksArray, new Comparator<String>() {
            @Override
            public int compare(String str1, String str2) {
                // Compares as integers so "9" sorts before "10", which a string sort would
                // reverse; every stored entry must parse as an int.
                return Integer.valueOf(str1).compareTo(Integer.valueOf(str2));
            }
        });

        for (int i = 0; i < bookmarksArray.length; i++) {
            bookmarksArray[i] = "Page " + bookmarksArray[i];
        }

        ListView listView = findViewById(R.id.listView);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, bookmarksArray);
        listView.setAdapter(adapter);
        // The empty view is shown in place of the list when there are no bookmarks.
        listView.setEmptyView(findViewById(R.id.empty_text_view));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                // substring(5) strips the five-character "Page " prefix added above, e.g. "Page
                // 12" becomes "12".
                String pageNumber = adapter.getItem(position).substring(5);
                saveLastVisiblePageNumber(Integer.parseInt(pageNumber));
                Intent intent = new Intent(getApplicationContext(), ReadActivity.class);
                startActivity(intent);
            }

            // save the last visited page number so that the pdf can go to the page directly the next time pdf is opened
            private void saveLastVisiblePageNumber(int page) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(getString(R.string.lastVisiblePageNumber), page);
                editor.apply();
            }

        });
    }

    private ArrayList<String> getBookmarks() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Gson gson = new Gson();
        String json = sharedPreferences.getString(getString(R.string.bookmarks), null);
        // No stored key means nothing was ever bookmarked; returning an empty list keeps onStart
        // from calling toArray on null.
        if (json == null) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

}
