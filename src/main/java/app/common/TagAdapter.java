/*
 * Attaches a click handler to each chip view as ChipView lays it out. The handler reads
 * tagSelectListener at tap time, so the listener may be set after the chips are shown.
 */
package app.common;

import android.content.Context;
import android.view.View;

import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipViewAdapter;

/**
 * Chips of the ad form's tags: tapping a tag reports it to tagSelectListener (the form removes it).
 */
public class TagAdapter extends ChipViewAdapter {

    public interface TagSelectListener {
        void onTagSelected(ChipItem tag);
    }

    public TagSelectListener tagSelectListener;

    public TagAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int position) {
        return 0;
    }

    @Override
    public void onLayout(View view, final Chip chip, int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set. Every chip given to this adapter must
                // be a ChipItem, or the cast throws.
                if (tagSelectListener != null)
                    tagSelectListener.onTagSelected((ChipItem) chip);
            }
        });
    }
}
