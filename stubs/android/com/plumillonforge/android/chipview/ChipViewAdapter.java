// Stand-in for ChipView's ChipViewAdapter (not served): gives each chip its layout and binds the inflated view.
package com.plumillonforge.android.chipview;

import android.content.Context;
import android.view.View;

public abstract class ChipViewAdapter {
    protected final Context context;

    public ChipViewAdapter(Context context) {
        this.context = context;
    }

    /** The layout of the chip at this position; 0 uses the ChipView's own chip layout. */
    public abstract int getLayoutRes(int position);

    public abstract void onLayout(View view, Chip chip, int position);
}
