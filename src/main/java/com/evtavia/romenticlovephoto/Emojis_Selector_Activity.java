/*
 * Reuses the frame grid screen with the emoji drawables. A tap answers the caller with the chosen
 * drawable instead of opening the edit screen.
 */
package com.evtavia.romenticlovephoto;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A grid of the emojis; a tap returns the chosen drawable id in the extra "res".
 */
public class Emojis_Selector_Activity extends GridView_Frame_Activity {

    static int[] emojiResIds = {R.drawable.emoji1, R.drawable.emoji2, R.drawable.emoji3,
            R.drawable.emoji4, R.drawable.emoji5, R.drawable.emoji6};

    @Override
    protected int[] gridResIds() {
        return emojiResIds;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same array the grid was built from, so it is always in range.
        setResult(RESULT_OK, new Intent().putExtra("res", emojiResIds[position]));
        finish();
    }
}
