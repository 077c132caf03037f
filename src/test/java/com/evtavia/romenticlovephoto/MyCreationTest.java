/*
 * Drives the saved-pictures screen reached from the home screen's My Creation button. It lists
 * image files from the app's folder on external storage and opens a tapped one full size in the
 * preview screen. Back and up return to the home screen, and the toolbar menu shares the app or
 * opens market links. noFolderGivesAnEmptyList relies on external storage starting without that
 * folder in each test.
 */
package com.evtavia.romenticlovephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    /**
     * Clicks My Creation on a freshly started home screen and returns the My_Creation_Activity
     * that the click started.
     */
    private static My_Creation_Activity openSavedPictures() {
        Image_Selection_Activity home = AppDriver.startApp();
        home.findViewById(R.id.btnMyCreation).performClick();
        return AppDriver.next(home, My_Creation_Activity.class);
    }

    /**
     * Assumes the view holds a BitmapDrawable, and the test fails with a ClassCastException
     * otherwise.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void savedPicturesAreListedAndOneOpensFullSize() throws Exception {
        // The folder that the edit screen saves to.
        File folder = new File(Environment.getExternalStorageDirectory(), AppLinks.folderName);
        folder.mkdirs();
        // Opaque green and red, distinct so that each decoded file's pixels identify it.
        int[] colors = {0xFF00AA00, 0xFFAA0000};
        for (int i = 0; i < 2; i++) {
            Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colors[i]);
            // Files are named prefix + 0 and prefix + 1 with .jpg, though the bytes are PNG.
            // Lossless PNG keeps the colours exact for the pixel checks.
            try (FileOutputStream out = new FileOutputStream(new File(folder, AppLinks.filePrefix + i + ".jpg"))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        My_Creation_Activity creations = openSavedPictures();
        ListView list = creations.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        File second = (File) list.getAdapter().getItem(1);
        // Calls getView directly with no convertView to get a freshly bound row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(second.getName(), ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        // The test does not fix the row order, so the colour is chosen from the row's file name: a
        // name ending in 1.jpg means colors[1], 0xFFAA0000, and anything else means green.
        int color = colors[second.getName().endsWith("1.jpg") ? 1 : 0];
        assertEquals(color, shown(row.findViewById(R.id.item_thumbnail)).getPixel(0, 0));

        // The tap must store the file path as a Uri in SelectedImage.uri and pass the same path as
        // the ImagePath extra to Preview_Activity.
        list.performItemClick(row, 1, 1);
        assertEquals(Uri.parse(second.getAbsolutePath()), SelectedImage.uri);
        Preview_Activity preview = AppDriver.next(creations, Preview_Activity.class);
        assertEquals(second.getAbsolutePath(), preview.getIntent().getStringExtra("ImagePath"));
        Bitmap full = shown(preview.findViewById(R.id.preview_image));
        // A width of 80, as written, shows the preview is not downsampled, and (40, 30) is the
        // middle of the 80×60 picture.
        assertEquals(80, full.getWidth());
        assertEquals(color, full.getPixel(40, 30));
    }

    @Test
    public void noFolderGivesAnEmptyList() {
        My_Creation_Activity creations = openSavedPictures();
        // With no folder the list must be empty rather than fail.
        assertEquals(0, ((ListView) creations.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void backAndUpReturnToTheHomeScreen() {
        My_Creation_Activity creations = openSavedPictures();
        // Back and the toolbar's home item must both finish this screen and start the home screen
        // explicitly.
        creations.onBackPressed();
        assertTrue(creations.isFinishing());
        assertEquals(Image_Selection_Activity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());

        creations = openSavedPictures();
        // onOptionsItemSelected must return true for android.R.id.home, marking it as handled.
        assertTrue(creations.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(creations.isFinishing());
        assertEquals(Image_Selection_Activity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuSharesTheAppAndOpensItsMarketLinks() {
        My_Creation_Activity creations = openSavedPictures();
        // Runs pending main-looper work before the toolbar's menu is read, so its items are there
        // to perform.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) creations.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.share_app, 0);
        Intent share = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(AppLinks.shareTextPrefix + AppLinks.appUrl, share.getStringExtra(Intent.EXTRA_TEXT));

        // More apps and rate us each start a view intent, and only their target Uri is checked.
        menu.performIdentifierAction(R.id.moreapp, 0);
        Intent moreApps = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals(Uri.parse(AppLinks.moreAppsUrl), moreApps.getData());
        menu.performIdentifierAction(R.id.rate_us, 0);
        assertEquals(Uri.parse(AppLinks.appUrl), shadowOf(creations).getNextStartedActivity().getData());
    }
}
