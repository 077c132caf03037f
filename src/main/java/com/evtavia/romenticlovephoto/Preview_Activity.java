/*
 * Shows one saved picture decoded at full size. The path comes from imagePath, which reads the
 * intent extra here, and subclasses override it to take the path from elsewhere.
 */
package com.evtavia.romenticlovephoto;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows a saved picture full size: the one at the extra "ImagePath".
 */
public class Preview_Activity extends Activity {

    protected String imagePath() {
        return getIntent().getStringExtra("ImagePath");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ((ImageView) findViewById(R.id.preview_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath()));
    }
}
