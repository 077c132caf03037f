/*
 * Keeps each sticker as a child view that covers the whole layout and draws its bitmap through its
 * own matrix. Adding a sticker fits it, centres it and selects it. Only the selected sticker draws
 * its border and handles and answers touches on them. Handle icons come from the three set...Res
 * methods; until they are set, handles are not drawn but are still hit-tested within 24 pixels.
 * getPreview deselects every sticker so a capture shows no handles.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the stickers placed over the photo. The selected sticker shows a border and three handles:
 * remove at its top left corner, rotate at its top right and zoom at its bottom right. A touch
 * that hits no sticker is left to the views below.
 */
public class StickerLayout extends FrameLayout {
    /**
     * Null until the matching set...Res call.
     */
    private Bitmap zoomIcon;
    private Bitmap removeIcon;
    private Bitmap rotateIcon;

    public StickerLayout(Context context) {
        super(context);
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomRes(int resId) {
        zoomIcon = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setRemoveRes(int resId) {
        removeIcon = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setRotateRes(int resId) {
        rotateIcon = BitmapFactory.decodeResource(getResources(), resId);
    }

    /** Adds the bitmap as a new selected sticker in the middle of the layout. */
    public void addBitmapSticker(Bitmap bitmap) {
        Sticker sticker = new Sticker(getContext(), bitmap);
        // A sticker larger than the layout is scaled down to fit, so that its handles stay in reach.
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
        sticker.matrix.postScale(scale, scale);
        // The translation comes after the scale, so it centres the scaled size: in the example,
        // (500 - 500) / 2 = 0 across and (800 - 250) / 2 = 275 down.
        sticker.matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        // Filling the layout makes the sticker's coordinates the layout's coordinates, so touches
        // anywhere are offered to it.
        addView(sticker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        select(sticker);
    }

    public void addResourceSticker(int resId) {
        addBitmapSticker(BitmapFactory.decodeResource(getResources(), resId));
    }

    /** Hides every handle and border, so that a capture of the layout shows only the stickers. */
    public void getPreview() {
        select(null);
    }

    /**
     * Null deselects every sticker; each one is redrawn so its border shows or goes away at once.
     */
    private void select(Sticker selected) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Sticker) {
                ((Sticker) child).selected = child == selected;
                child.invalidate();
            }
        }
    }

    /** One sticker: its bitmap drawn through its matrix over the whole layout. */
    class Sticker extends View {
        private static final int NONE = 0;
        private static final int DRAG = 1;
        private static final int ZOOM = 2;
        private static final int ROTATE = 3;

        /**
         * Maps bitmap pixels to layout pixels. Each drag, zoom and rotate is added to it
         * afterwards, so the changes build on each other.
         */
        final Bitmap bitmap;
        final Matrix matrix = new Matrix();
        boolean selected;
        private int mode = NONE;
        /**
         * The previous touch point; each move applies only the step from it.
         */
        private final PointF last = new PointF();
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Sticker(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(3f);
        }

        /** The corners top left, top right, bottom right, bottom left and the centre, as drawn. */
        float[] corners() {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
            matrix.mapPoints(points);
            return points;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, null);
            if (!selected) {
                return;
            }
            float[] c = corners();
            // Joins each corner to the next, and % 8 takes the last one back to the first, which
            // closes the outline even when the sticker is rotated.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            drawHandle(canvas, removeIcon, c[0], c[1]);
            drawHandle(canvas, rotateIcon, c[2], c[3]);
            drawHandle(canvas, zoomIcon, c[4], c[5]);
        }

        private void drawHandle(Canvas canvas, Bitmap icon, float x, float y) {
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
            }
        }

        private boolean onHandle(Bitmap icon, float x, float y, float cx, float cy) {
            // The hit radius is half the icon's longer side, for example 24 for a 48 by 32 icon.
            float radius = icon == null ? 24f : Math.max(icon.getWidth(), icon.getHeight()) / 2f;
            return Math.hypot(x - cx, y - cy) <= radius;
        }

        private boolean onBitmap(float x, float y) {
            // Maps the touch back into bitmap pixels through the inverse matrix, so the test
            // follows the sticker's real outline at any rotation.
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // Computed from the matrix before this event changes it, so zoom and rotate turn about
            // the centre as it was last drawn.
            float[] c = corners();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Handles are tried before the bitmap, and only on the selected sticker, in
                    // the order remove, rotate, zoom; where two overlap, the earlier one wins.
                    if (selected && onHandle(removeIcon, x, y, c[0], c[1])) {
                        removeView(this);
                        return true;
                    } else if (selected && onHandle(rotateIcon, x, y, c[2], c[3])) {
                        mode = ROTATE;
                    } else if (selected && onHandle(zoomIcon, x, y, c[4], c[5])) {
                        mode = ZOOM;
                    } else if (onBitmap(x, y)) {
                        mode = DRAG;
                        select(this);
                    } else {
                        // A miss returns false so the touch falls through to a sticker below or to
                        // the views under the layout.
                        return false;
                    }
                    last.set(x, y);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float cx = c[8];
                    float cy = c[9];
                    if (mode == DRAG) {
                        // Example: last (100, 100) and now (110, 95) move the sticker 10 right and
                        // 5 up.
                        matrix.postTranslate(x - last.x, y - last.y);
                    } else if (mode == ZOOM) {
                        float before = (float) Math.hypot(last.x - cx, last.y - cy);
                        if (before > 0f) {
                            // The scale is the ratio of the finger's distance from the centre now
                            // to its distance before: 50 and then 75 pixels enlarge the sticker
                            // 1.5 times. A previous distance of zero is skipped so there is no
                            // division by zero.
                            float scale = (float) Math.hypot(x - cx, y - cy) / before;
                            matrix.postScale(scale, scale, cx, cy);
                        }
                    } else if (mode == ROTATE) {
                        // Turns by the change in the finger's angle about the centre: from
                        // straight right (0) to straight down (pi/2) turns the sticker 90 degrees
                        // clockwise on screen.
                        double turn = Math.atan2(y - cy, x - cx) - Math.atan2(last.y - cy, last.x - cx);
                        matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                    }
                    last.set(x, y);
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mode = NONE;
                    return true;
                default:
                    // Other actions, such as a second finger, are consumed only while a gesture is
                    // running.
                    return mode != NONE;
            }
        }
    }
}
