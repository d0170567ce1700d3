/*
 * Renders chips for a ChipView, every position with the same layout.
 */
package app.common;

import android.content.Context;
import android.view.View;

import com.dratara.app.R;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipViewAdapter;

/**
 * Read-only chips of an ad's tags, in the tag layout.
 */
public class PrimaryTagAdapter extends ChipViewAdapter {

    public PrimaryTagAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_tag;
    }

    /**
     * Left empty, so chips are only displayed: no click handler or per-chip styling is added.
     */
    @Override
    public void onLayout(View view, Chip chip, int position) {
    }
}
