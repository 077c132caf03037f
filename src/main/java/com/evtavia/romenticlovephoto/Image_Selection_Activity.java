package com.evtavia.romenticlovephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * The home screen: picks a photo to put under a frame, or opens the saved pictures.
 */
public class Image_Selection_Activity extends Activity {

    /**
     * Tags the picker request so that onActivityResult can tell its answer apart from other
     * results.
     */
    private int pickRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);

        findViewById(R.id.btnPickPhoto).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select File"), pickRequestCode);
            }
        });
        findViewById(R.id.btnMyCreation).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), My_Creation_Activity.class));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a missing intent leaves the current bitmap as it
        // was and opens nothing.
        if (requestCode != pickRequestCode || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The stream is closed however decoding ends. If opening it throws, the exception is
        // printed and the frame grid is not opened.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            AppLinks.currentBitmap = BitmapFactory.decodeStream(in);
            startActivity(new Intent(getApplicationContext(), GridView_Frame_Activity.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
