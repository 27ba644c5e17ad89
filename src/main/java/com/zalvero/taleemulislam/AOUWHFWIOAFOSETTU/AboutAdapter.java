/*
 * Turns each AboutDataModel into a list row with an icon, key and value, recycling row views and
 * caching their child lookups in a ViewHolder stored as the view's tag.
 */
package com.zalvero.taleemulislam.AOUWHFWIOAFOSETTU;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AboutAdapter extends ArrayAdapter<AboutDataModel> {
    private ArrayList<AboutDataModel> dataSet;
    Context context;

    // View lookup cache
    private static class ViewHolder {
        ImageView icon;
        TextView key;
        TextView value;
    }

    public AboutAdapter(ArrayList<AboutDataModel> data, Context context) {
        // Passing data to super lets getItem and getCount read from the same list the activity
        // filled.
        super(context, R.layout.activity_about_row, data);
        this.dataSet = data;
        this.context = context;
    }

    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        AboutDataModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // With no recycled row, one is inflated and its children are found once; a recycled row
        // gets its holder back from the tag set here.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.activity_about_row, parent, false);
            viewHolder.icon = convertView.findViewById(R.id.about_row_icon);
            viewHolder.key = convertView.findViewById(R.id.about_row_key);
            viewHolder.value = convertView.findViewById(R.id.about_row_value);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        lastPosition = position;

        // The icon string is resolved by name to a drawable in this package, e.g. "email" to a
        // drawable named email; getIdentifier returns 0 when no such drawable exists.
        int imageResource = getContext().getResources().getIdentifier(dataModel.getIcon(), "drawable", getContext().getPackageName());
        viewHolder.icon.setImageResource(imageResource);
        viewHolder.key.setText(dataModel.getKey());
        viewHolder.value.setText(dataModel.getValue());

        // Return the completed view to render on screen
        return convertView;
    }

}
