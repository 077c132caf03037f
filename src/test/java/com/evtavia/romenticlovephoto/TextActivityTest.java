/*
 * Tests the text screen opened by the edit screen's text button, which shows a dialog for typing
 * text with a chosen font, colour and alignment. Done turns the text into a bitmap cropped to its
 * letters, adds it as one sticker to the edit screen's sticker layout, and finishes the screen.
 * Empty text only toasts. The three fields are set by openTextScreen, which each test must call
 * before using them.
 */
package com.evtavia.romenticlovephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    private Photo_Edit_Activity edit;
    private Text_Activity text;
    private Dialog dialog;

    /**
     * The dialog is taken as the latest one shown after the text screen starts.
     */
    private void openTextScreen() {
        edit = AppDriver.openEditScreen(0);
        edit.findViewById(R.id.ivtext).performClick();
        text = AppDriver.next(edit, Text_Activity.class);
        dialog = ShadowDialog.getLatestDialog();
    }

    @Test
    public void doneAddsTheTextCroppedToItsLettersAsASticker() {
        openTextScreen();
        EditText input = dialog.findViewById(R.id.edittext);
        input.setText("Hi");
        dialog.findViewById(R.id.iv_fontstyle).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lyfontlist).getVisibility());
        ((GridView) dialog.findViewById(R.id.gvfontlist)).performItemClick(null, 2, 2);
        // Font 2 was picked above with a null view, so the grid's click listener must not need the
        // clicked view. Any non-default typeface counts as the font having been applied.
        assertNotSame(Typeface.DEFAULT, input.getTypeface());
        dialog.findViewById(R.id.iv_color).performClick();
        // The font and colour panels exclude each other: opening colours makes the font list GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.lyfontlist).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lycolorlist).getVisibility());
        ((GridView) dialog.findViewById(R.id.gvcolorlist)).performItemClick(null, 0, 0);
        // Colour item 0 was picked above and must be red, as the pixel check below requires.
        dialog.findViewById(R.id.iv_done).performClick();

        assertTrue(text.isFinishing());
        assertFalse(dialog.isShowing());
        assertEquals(1, Photo_Edit_Activity.stickerLayout.getChildCount());
        Bitmap sticker = Text_Activity.resultBitmap;
        // A sticker narrower than the dialog's text view shows that the blank margin was cut away.
        assertTrue(sticker.getWidth() < dialog.findViewById(R.id.txtEnteredText).getWidth());
        // Cropped: every edge holds a pixel of the letters, and the letters are red.
        int left = sticker.getWidth(), top = sticker.getHeight(), right = -1, bottom = -1;
        // left and top start past the far edge and right and bottom start at -1, so the first
        // visible pixel sets all four. A sticker with no visible pixel fails the edge checks.
        for (int y = 0; y < sticker.getHeight(); y++) {
            for (int x = 0; x < sticker.getWidth(); x++) {
                int pixel = sticker.getPixel(x, y);
                // Only fully opaque pixels are checked for colour, since antialiased edges blend
                // alpha, but any alpha above 0 counts toward the bounds.
                if (Color.alpha(pixel) == 255) {
                    assertEquals(Color.RED, pixel);
                }
                if (Color.alpha(pixel) > 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        assertEquals(0, left);
        assertEquals(0, top);
        assertEquals(sticker.getWidth() - 1, right);
        assertEquals(sticker.getHeight() - 1, bottom);
    }

    @Test
    public void emptyTextShowsAToastAndTheDialogStays() {
        openTextScreen();
        // resultBitmap is static and may still hold a bitmap from an earlier test, so it is
        // cleared first, and the null check then shows that done set nothing.
        Text_Activity.resultBitmap = null;
        dialog.findViewById(R.id.iv_done).performClick();
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(text.isFinishing());
        assertNull(Text_Activity.resultBitmap);
        assertEquals(0, Photo_Edit_Activity.stickerLayout.getChildCount());
    }

    @Test
    public void gravityButtonCyclesRightLeftCentre() {
        openTextScreen();
        ImageView button = dialog.findViewById(R.id.iv_gravity);
        EditText input = dialog.findViewById(R.id.edittext);
        // Starting from the default alignment, three clicks must step through right, left and
        // centre. Only the horizontal bits of the gravity are compared, and the button's icon must
        // follow each step.
        int[] gravities = {Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL};
        int[] icons = {R.drawable.alignright, R.drawable.alignleft, R.drawable.aligncenter};
        for (int i = 0; i < 3; i++) {
            button.performClick();
            assertEquals(gravities[i], input.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            // getCreatedFromResId gives the drawable resource that the button's image was loaded
            // from.
            assertEquals(icons[i], shadowOf(button.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void menuSharesTheAppAndToastsWhenNoMarketApp() {
        openTextScreen();
        shadowOf(Looper.getMainLooper()).idle();
        // Here the menu lives on the support action bar's toolbar.
        Menu menu = ((Toolbar) text.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        menu.performIdentifierAction(R.id.share_app, 0);
        Intent share = shadowOf(text).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(AppLinks.shareTextPrefix + AppLinks.appUrl, share.getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities(true), starting an intent that nothing resolves throws
        // ActivityNotFoundException, as on a device with no market app. The menu must handle that
        // and toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int item : new int[] {R.id.moreapp, R.id.rate_us}) {
            // The reset makes the toast that is read come from this item and not the previous one.
            ShadowToast.reset();
            menu.performIdentifierAction(item, 0);
            // The expected text starts with a space and must match exactly.
            assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        }
    }
}
