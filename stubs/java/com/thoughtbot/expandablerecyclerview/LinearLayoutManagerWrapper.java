/*
 * Stand-in for LinearLayoutManagerWrapper of the thoughtbot expandable-recyclerview library (not
 * served by any registry): a LinearLayoutManager for the expandable list.
 */
package com.thoughtbot.expandablerecyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
