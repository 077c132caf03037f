/*
 * Fills each cell with one font file name from assets and draws the same sample text in that font,
 * so the fonts can be compared side by side.
 */
package com.evtavia.romenticlovephoto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The font grid of the text screen: each cell shows a sample in the font of its file in assets.
 */
public class FontListAdapter extends ArrayAdapter<String> {

    public FontListAdapter(Context context, String[] fontFiles) {
        super(context, android.R.layout.simple_list_item_1, fontFiles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses simple_list_item_1 and puts the file name in it; the
        // lines below replace that text with the sample and load the font.
        TextView cell = (TextView) super.getView(position, convertView, parent);
        cell.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getItem(position)));
        cell.setText("Abc");
        cell.setTextColor(Color.BLACK);
        cell.setGravity(Gravity.CENTER);
        return cell;
    }
}
