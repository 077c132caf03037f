/*
 * End-to-end tests under Robolectric that go from the launcher through the picker and frame grid
 * into the edit screen, then check what the user would see: the photo and frame, the panel toggles
 * and a stored preference. The tests share the static AppLinks state, so each one sets what it
 * depends on rather than relying on the order tests run in.
 */
package com.evtavia.romenticlovephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /** The README's start command runs this: it writes the home screen to target/home-screen.png. */
    @Test
    public void appStartsAtHomeScreen() throws Exception {
        Image_Selection_Activity home = AppDriver.startApp();
        assertEquals("Pick Photo", ((Button) home.findViewById(R.id.btnPickPhoto)).getText().toString());
        assertEquals("My Creations", ((Button) home.findViewById(R.id.btnMyCreation)).getText().toString());

        // Draws the whole window into a bitmap of its current size; the target folder must already
        // exist for the file to be written.
        View screen = home.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(new File("target", "home-screen.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void pickedPhotoShowsUnderChosenFrame() {
        Photo_Edit_Activity edit = AppDriver.openEditScreen(1);
        // Grid position 1 is the second frame, so the overlay must be frame2.
        assertEquals(R.drawable.frame2, shadowOf(edit.overlayImage.getDrawable()).getCreatedFromResId());
        Bitmap shown = ((BitmapDrawable) Photo_Edit_Activity.mainImageView.getDrawable()).getBitmap();
        // assertSame checks that the edit screen shows the very bitmap decoded on the home screen.
        assertSame(AppLinks.currentBitmap, shown);
        // Any pixel will do, because the picked photo is a single colour.
        assertEquals(0xFF3366CC, shown.getPixel(10, 10));
    }

    @Test
    public void galleryButtonPicksAnotherPhoto() {
        Photo_Edit_Activity edit = AppDriver.openEditScreen(0);
        Bitmap first = AppLinks.currentBitmap;
        edit.galleryButton.performClick();
        // The host's MediaStore.Images.Media.getBitmap hands back a blank bitmap of its own.
        AppDriver.pick(edit, AppDriver.photo("photo2", 0xFFCC3333));
        Bitmap shown = ((BitmapDrawable) Photo_Edit_Activity.mainImageView.getDrawable()).getBitmap();
        // For that reason only identity is checked: the shown bitmap has changed and is the one
        // now stored in AppLinks.
        assertNotSame(first, shown);
        assertSame(AppLinks.currentBitmap, shown);
    }

    @Test
    public void cameraAndRemoveButtonsTogglePanels() {
        AppLinks.frameGalleryState = 2; // as at a fresh start: the frame gallery starts hidden
        Photo_Edit_Activity edit = AppDriver.openEditScreen(0);
        View effects = edit.findViewById(R.id.effectll);
        assertEquals(View.VISIBLE, effects.getVisibility());
        assertEquals(View.GONE, edit.frameGallery.getVisibility());

        // Each camera tap flips the effect panel between shown and hidden.
        edit.cameraButton.performClick();
        assertEquals(View.GONE, effects.getVisibility());
        edit.cameraButton.performClick();
        assertEquals(View.VISIBLE, effects.getVisibility());

        // The remove button swaps the panels: it hides the effects and shows the frame gallery,
        // and a second tap hides the gallery again.
        edit.removeButton.performClick();
        assertEquals(View.GONE, effects.getVisibility());
        assertEquals(View.VISIBLE, edit.frameGallery.getVisibility());
        // Gallery position 2 makes the third frame the overlay.
        edit.frameGallery.performItemClick(null, 2, 2);
        assertEquals(R.drawable.frame3, shadowOf(edit.overlayImage.getDrawable()).getCreatedFromResId());
        edit.removeButton.performClick();
        assertEquals(View.GONE, edit.frameGallery.getVisibility());
    }

    @Test
    public void appRatedFlagIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance(context).setAppRated(true);
        // Reads the raw preferences file and key, so renaming either one breaks this test.
        assertTrue(context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("pref_app_rate", false));
    }
}
