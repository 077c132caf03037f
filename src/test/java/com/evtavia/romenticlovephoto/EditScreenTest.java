/*
 * Tests the edit screen's touch handling and saving. Touches that miss a sticker reach the photo's
 * drag and pinch. Done writes the layout as a JPEG into the app folder on external storage and
 * opens its preview, or reports the failure and stays.
 */
package com.evtavia.romenticlovephoto;

import static com.evtavia.romenticlovephoto.AppDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class EditScreenTest {

    /**
     * Copies the nine matrix values so they can be compared by index, such as MTRANS_X.
     */
    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void dragMovesAndPinchZoomsThePhotoBesideASticker() {
        Photo_Edit_Activity edit = AppDriver.openEditScreen(0);
        Photo_Edit_Activity.stickerLayout.addResourceSticker(R.drawable.emoji1);
        // Runs pending main-thread work so the new sticker is laid out before touches arrive.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView photo = Photo_Edit_Activity.mainImageView;
        float[] start = values(photo.getImageMatrix());

        // The touches land beside the sticker in the middle, so they reach the photo below it.
        edit.saveLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 20));
        // ACTION_DOWN only records the start, so the photo has not moved yet.
        assertEquals(start[Matrix.MTRANS_X], values(photo.getImageMatrix())[Matrix.MTRANS_X], 0.01f);
        edit.saveLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 70));
        edit.saveLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 50, 70));
        float[] moved = values(photo.getImageMatrix());
        // The finger went from (20, 20) to (50, 70), so the photo moves 30 across and 50 down.
        assertEquals(start[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(start[Matrix.MTRANS_Y] + 50, moved[Matrix.MTRANS_Y], 0.01f);

        edit.saveLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 20));
        // Pointer index 1 goes down, shifted into the action's index bits; the fingers start 100
        // pixels apart.
        edit.saveLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 20, 120, 20));
        edit.saveLayout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 20, 220, 20));
        // The second finger moves to 200 pixels away, twice the starting distance, so the scale
        // doubles.
        assertEquals(2 * moved[Matrix.MSCALE_X], values(photo.getImageMatrix())[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void doneSavesThePictureWithoutHandlesAndShowsIt() {
        Photo_Edit_Activity edit = AppDriver.openEditScreen(0);
        Photo_Edit_Activity.stickerLayout.addResourceSticker(R.drawable.emoji1);
        shadowOf(Looper.getMainLooper()).idle();
        edit.doneButton.performClick();
        assertEquals("Save Image Successfully", ShadowToast.getTextOfLatestToast());
        // Saving must leave the shared photo bitmap usable for later screens.
        assertFalse(AppLinks.currentBitmap.isRecycled());

        File saved = new File(AppLinks.savedPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppLinks.folderName), saved.getParentFile());
        // The name is the prefix, one or more digits and .jpg, for example Image-1234.jpg.
        assertTrue(saved.getName().matches(Pattern.quote(AppLinks.filePrefix) + "\\d+\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The picture is exactly the size of saveLayout, so it is a capture of that view.
        assertEquals(edit.saveLayout.getWidth(), picture.getWidth());
        assertEquals(edit.saveLayout.getHeight(), picture.getHeight());
        Bitmap emoji = BitmapFactory.decodeResource(edit.getResources(), R.drawable.emoji1);
        // The emoji sticker was centred, so the centre of the picture must match a pixel of the
        // emoji.
        assertEquals(emoji.getPixel(48, 48), picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        Bitmap frame = BitmapFactory.decodeResource(edit.getResources(), R.drawable.frame1);
        // A pixel near the corner must come from the frame drawn on top.
        assertEquals(frame.getPixel(0, 0), picture.getPixel(1, 1));
        // No pixel may equal the centre colour of any handle icon, which shows the handles were
        // hidden before the capture.
        int[] handles = {R.mipmap.ic_remove, R.mipmap.ic_rotate, R.mipmap.ic_resize};
        for (int handle : handles) {
            Bitmap icon = BitmapFactory.decodeResource(edit.getResources(), handle);
            int color = icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
            for (int y = 0; y < picture.getHeight(); y++) {
                for (int x = 0; x < picture.getWidth(); x++) {
                    assertNotEquals(color, picture.getPixel(x, y));
                }
            }
        }

        Save_Preview_Activity preview = AppDriver.next(edit, Save_Preview_Activity.class);
        ImageView shown = preview.findViewById(R.id.preview_image);
        // The preview must show the same pixels as the file, so it has read AppLinks.savedPath.
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(picture));
    }

    @Test
    public void doneThatCannotWriteTheFileSaysSoAndOpensNoPreview() throws Exception {
        Photo_Edit_Activity edit = AppDriver.openEditScreen(0);
        // Cleared so the check below shows that a failed save leaves it unset.
        AppLinks.savedPath = null;
        // A file where the folder should be, so the picture cannot be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), AppLinks.folderName).createNewFile());
        // Drops activities started earlier, so the last check sees only what Done starts.
        shadowOf(edit).clearNextStartedActivities();
        edit.doneButton.performClick();

        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        assertNull(AppLinks.savedPath);
        assertNull(shadowOf(edit).getNextStartedActivity());
    }
}
