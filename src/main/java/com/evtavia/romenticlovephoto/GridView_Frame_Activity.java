/*
 * Shows a grid of drawables, the frames unless a subclass returns others from gridResIds, and acts
 * on a tap. Here a tap stores the position as AppLinks.frameIndex, opens Photo_Edit_Activity and
 * finishes this screen, so going back from the edit screen skips the grid. Subclasses change the
 * drawables through gridResIds and the tap through onItemClick, and keep onCreate as it is.
 */
package com.evtavia.romenticlovephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * A grid of the frames; a tap chooses the frame and opens the edit screen.
 */
public class GridView_Frame_Activity extends Activity implements AdapterView.OnItemClickListener {

    /** The drawables the grid shows. */
    protected int[] gridResIds() {
        return AppLinks.frameResIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_frame);
        // Read once, so the adapter works on one array for the whole life of the screen.
        final int[] resIds = gridResIds();
        GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(new BaseAdapter() {
            public int getCount() {
                return resIds.length;
            }

            public Object getItem(int position) {
                return resIds[position];
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = new ImageView(GridView_Frame_Activity.this);
                imageView.setImageResource(resIds[position]);
                // The height of 300 is in pixels, not dp, so cells have the same pixel height on
                // every screen density.
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 300));
                imageView.setPadding(10, 10, 10, 10);
                return imageView;
            }
        });
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes frameResIds because the grid was built from it; the edit screen
        // then shows that frame, so position 1 gives frame2.
        AppLinks.frameIndex = position;
        startActivity(new Intent(getApplicationContext(), Photo_Edit_Activity.class));
        finish();
    }
}
