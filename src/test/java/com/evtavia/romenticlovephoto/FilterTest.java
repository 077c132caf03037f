/*
 * Checks the edit screen's filters under Robolectric. The factory must map positions 0 to 20 each
 * to its own filter and give null outside that range. Tapping a thumbnail in the filter list must
 * set that filter on the screen's GPUImage and move the selection border to that thumbnail.
 */
package com.evtavia.romenticlovephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @Test
    public void factoryGivesEachPositionItsFilter() {
        // Exact classes are compared, so position 0 must be the plain GPUImageFilter itself and
        // not a subclass.
        Photo_Edit_Activity edit = AppDriver.openEditScreen(0);
        assertEquals(GPUImageFilter.class, FilterFactory.createFilter(edit, 0).getClass());
        Class<?>[] custom = {FirstCustomFilter.class, SecondCustomFilter.class, ThirdCustomFilter.class,
                FourthCustomFilter.class, FifthCustomFilter.class, SixthCustomFilter.class, SeventhCustomFilter.class};
        Set<Integer> lookupColors = new HashSet<>();
        for (int position = 1; position <= 20; position++) {
            GPUImageFilter filter = FilterFactory.createFilter(edit, position);
            // Positions 1 to 7 map to custom[position - 1], so position 4 gives
            // FourthCustomFilter, and 8 to 20 must be plain GPUImageLookupFilter. The cast on the
            // next line means the seven custom filters must be lookup filters too.
            assertEquals(position <= 7 ? custom[position - 1] : GPUImageLookupFilter.class, filter.getClass());
            lookupColors.add(((GPUImageLookupFilter) filter).getBitmap().getPixel(0, 0));
        }
        // Every effect looks up through a lookup image of its own.
        assertEquals(20, lookupColors.size());
        // 21 and -1 are one step past each end of the valid range.
        assertNull(FilterFactory.createFilter(edit, 21));
        assertNull(FilterFactory.createFilter(edit, -1));
    }

    @Test
    public void tappingAThumbnailMarksItAndAppliesItsFilter() throws Exception {
        Photo_Edit_Activity edit = AppDriver.openEditScreen(0);
        RecyclerView list = edit.findViewById(R.id.rvselect);
        assertEquals(21, list.getAdapter().getItemCount());
        // Adapter position 4 is the fifth item and matches factory position 4, so its filter is
        // FourthCustomFilter.
        View fifth = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("B&W", ((TextView) fifth.findViewById(R.id.txtName)).getText().toString());

        // The filter is set on GPUImage, whose rendering needs EGL, which this host lacks.
        assertThrows(UnsatisfiedLinkError.class, () -> fifth.findViewById(R.id.imgFilter).performClick());
        // The filter is read back by reflection from GPUImage's private field, because the click
        // threw before anything could be drawn.
        Field filter = GPUImage.class.getDeclaredField("mFilter");
        filter.setAccessible(true);
        assertTrue(filter.get(edit.gpuImage) instanceof FourthCustomFilter);

        // Runs the main looper's pending work before the borders are read, and the holders are
        // looked up again afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.border).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.border).getVisibility());
    }
}
