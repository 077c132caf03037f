/*
 * Adds two emoji stickers through the emoji picker, then drives the sticker layout with raw touch
 * events. A drag on the selected sticker moves it, its top-right handle rotates it and the handle
 * now at bottom left zooms it. A tap selects the other sticker, and that sticker's top-left handle
 * removes it. A touch that hits nothing is not consumed.
 */
package sticker;

import static com.evtavia.romenticlovephoto.AppDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.AdapterView;

import com.evtavia.romenticlovephoto.AppDriver;
import com.evtavia.romenticlovephoto.Emojis_Selector_Activity;
import com.evtavia.romenticlovephoto.Photo_Edit_Activity;
import com.evtavia.romenticlovephoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StickerLayoutTest {

    /** Taps the sticker button, then the emoji at {@code position}, and hands the result back. */
    private static void addEmoji(Photo_Edit_Activity edit, int position, int expectedRes) {
        // Robolectric records started activities without running them, so the picker is built from
        // the recorded intent and its result is fed back with receiveResult.
        edit.findViewById(R.id.bsticker).performClick();
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(200, request.requestCode);
        Emojis_Selector_Activity emojis = Robolectric.buildActivity(Emojis_Selector_Activity.class, request.intent).setup().get();
        AdapterView<?> grid = emojis.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(position), position, position);
        assertTrue(emojis.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(emojis).getResultCode());
        // The tapped grid position must map to its drawable, so position 2 gives emoji3, returned
        // as the res extra.
        assertEquals(expectedRes, shadowOf(emojis).getResultIntent().getIntExtra("res", 0));
        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(emojis).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drag(StickerLayout layout, float fromX, float fromY, float toX, float toY) {
        // Only the down must be consumed, and a single move jumps straight to the target.
        assertTrue(layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, fromY)));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, toY));
    }

    @Test
    public void emojiStickersMoveTurnZoomAndRemoveWithTheirHandles() {
        Photo_Edit_Activity edit = AppDriver.openEditScreen(0);
        addEmoji(edit, 2, R.drawable.emoji3);
        addEmoji(edit, 0, R.drawable.emoji1);
        StickerLayout layout = Photo_Edit_Activity.stickerLayout;
        assertEquals(2, layout.getChildCount());
        // Index 0 is the first sticker added, emoji3. The newest sticker is selected and the
        // earlier one deselected.
        StickerLayout.Sticker other = (StickerLayout.Sticker) layout.getChildAt(0);
        StickerLayout.Sticker moved = (StickerLayout.Sticker) layout.getChildAt(1);
        assertTrue(moved.selected);
        assertFalse(other.selected);

        // Both stickers start centred. A drag from the middle by (-100, +80) moves the selected
        // one, whose centre corners()[8..9] must land at (cx-100, cy+80). Indices 0–1, 2–3 and 4–5
        // are the top-left, top-right and, after the turn, bottom-left handles.
        float cx = layout.getWidth() / 2f;
        float cy = layout.getHeight() / 2f;
        drag(layout, cx, cy, cx - 100, cy + 80);
        float[] c = moved.corners();
        assertEquals(cx - 100, c[8], 0.01f);
        assertEquals(cy + 80, c[9], 0.01f);
        // The rotate handle, top right, goes a quarter turn round the middle.
        drag(layout, c[2], c[3], c[2], c[3] + 96);
        // The drag above turns exactly 90° with the scale kept at 1 only if the handle sits 48 px
        // right of and above the centre. That means the sticker is 96 px square.
        c = moved.corners();
        // The zoom handle, now bottom left, goes half as far again from the middle.
        drag(layout, c[4], c[5], c[8] + 1.5f * (c[4] - c[8]), c[9] + 1.5f * (c[5] - c[9]));
        float[] values = new float[9];
        moved.matrix.getValues(values);
        // For rotation with uniform scale, MSCALE_X = s·cos θ and MSKEW_Y = s·sin θ. atan2
        // therefore gives θ, 90 here, and hypot gives s, 1.5 here.
        assertEquals(90, Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X])), 0.5);
        assertEquals(1.5, Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]), 0.01);

        // A tap on the other sticker selects it; its remove handle, top left, then removes it.
        drag(layout, cx + 30, cy - 30, cx + 30, cy - 30);
        // The zero-length drag at (cx+30, cy-30) is a tap on the still-centred other sticker, away
        // from the moved one.
        assertTrue(other.selected);
        assertFalse(moved.selected);
        c = other.corners();
        drag(layout, c[0], c[1], c[0], c[1]);
        assertEquals(1, layout.getChildCount());
        assertSame(moved, layout.getChildAt(0));
        c = moved.corners();
        // Removing the other sticker leaves the moved one at its new centre.
        assertEquals(cx - 100, c[8], 0.01f);
        assertEquals(cy + 80, c[9], 0.01f);

        // A touch that hits no sticker is left to the photo below.
        assertFalse(layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, layout.getWidth() - 5, 5)));
    }
}
