/*
 * Test helpers that walk the real screens under Robolectric. They start the launcher activity,
 * follow each started intent to the next activity, answer the picker with a made-up photo and
 * build multi-pointer touches. Each step asserts the intent it follows, so a test fails at the
 * step where the flow goes astray. openEditScreen chains them in the order a person would tap.
 */
package com.evtavia.romenticlovephoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.AdapterView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Drives the app the way a person taps through it, from its launcher activity on. */
public class AppDriver {

    /** Starts the manifest's launcher activity on a device that reports OpenGL ES 2.0. */
    public static Image_Selection_Activity startApp() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        // The shadow ActivityManager is told this before any activity is built, so screens that
        // read the device configuration find it.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Image_Selection_Activity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the activity is laid out
        // and its views can be clicked.
        return Robolectric.buildActivity(Image_Selection_Activity.class, launch).setup().get();
    }

    /** Builds the activity that {@code from} started last, and checks it is of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent is taken off the shadow's queue, so repeated calls on one activity step
        // through what it started, in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A content URI that a picker returns, serving a PNG of one colour. */
    public static Uri photo(String name, int color) {
        // The picture is compressed to PNG so the app decodes it as it would a real file.
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/" + name);
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** Answers the picker that {@code activity} started last with the given photo. */
    public static void pick(Activity activity, Uri photo) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The started intent is the chooser; the real request sits inside it under EXTRA_INTENT,
        // so the checks look there.
        Intent chooser = picker.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("image/*", chooser.getType());
        // Delivers the answer to onActivityResult with the request code the picker was started
        // with.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** From the home screen: picks a photo, taps frame {@code frame} and returns the edit screen. */
    public static Photo_Edit_Activity openEditScreen(int frame) {
        Image_Selection_Activity home = startApp();
        home.findViewById(R.id.btnPickPhoto).performClick();
        pick(home, photo("photo1", 0xFF3366CC));
        GridView_Frame_Activity frames = next(home, GridView_Frame_Activity.class);
        AdapterView<?> grid = frames.findViewById(R.id.gridview);
        // The position is also passed as the id, matching the grid adapter's getItemId.
        grid.performItemClick(grid.getChildAt(frame), frame, frame);
        return next(frames, Photo_Edit_Activity.class);
    }

    /** A touch event with one pointer for each x, y pair. */
    public static MotionEvent touch(int action, float... xy) {
        // Pointer ids run 0, 1, ... in order: touch(ACTION_MOVE, 20, 20, 220, 20) gives two
        // pointers, at (20, 20) and (220, 20). An odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state are 0, x and y precision 1, and device, edge flags, source
        // and flags 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
