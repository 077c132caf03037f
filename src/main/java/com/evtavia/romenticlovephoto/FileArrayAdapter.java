/*
 * Fills a list with saved picture files, one row per File, showing a downsampled thumbnail decoded
 * from the file and the file's name.
 */
package com.evtavia.romenticlovephoto;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/**
 * One row a saved picture: its thumbnail and its file name.
 */
public class FileArrayAdapter extends ArrayAdapter<File> {
    private int layout;

    public FileArrayAdapter(Context context, int layout, File[] files) {
        super(context, layout, files);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list offers one, so only new rows are inflated from
        // the layout given to the constructor.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        File file = getItem(position);
        // A quarter of the size each way is plenty for a thumbnail and keeps the list light.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Example: with a sample size of 4, a 1200 by 1600 picture decodes as 300 by 400, a
        // sixteenth of the pixels.
        options.inSampleSize = 4;
        ((ImageView) row.findViewById(R.id.item_thumbnail)).setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
        ((TextView) row.findViewById(R.id.item_name)).setText(file.getName());
        return row;
    }
}
