// Stand-in for ChipView (com.plumillonforge.android.chipview, not served): a plain row of chips. Each chip is
// inflated from the adapter's layout (or the chip layout), its text put into the layout's TextView and the
// adapter's onLayout called; add/remove/setChipList redraw the row.
package com.plumillonforge.android.chipview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ChipView extends LinearLayout {
    private final List<Chip> chipList = new ArrayList<>();
    private ChipViewAdapter adapter;
    private int chipLayoutRes;
    private int chipSidePadding;
    private int chipTextSize;

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Chips stay on this one horizontal row and never wrap to another line, unlike the
        // library's ChipView, which lays them out over several lines.
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(ChipViewAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setChipLayoutRes(int chipLayoutRes) {
        this.chipLayoutRes = chipLayoutRes;
        refresh();
    }

    public void setChipSidePadding(int padding) {
        chipSidePadding = padding;
        refresh();
    }

    public void setChipTextSize(int size) {
        chipTextSize = size;
        refresh();
    }

    public List<Chip> getChipList() {
        return chipList;
    }

    public void setChipList(List<? extends Chip> chips) {
        chipList.clear();
        chipList.addAll(chips);
        refresh();
    }

    public void add(Chip chip) {
        chipList.add(chip);
        refresh();
    }

    public void remove(Chip chip) {
        chipList.remove(chip);
        refresh();
    }

    private void refresh() {
        removeAllViews();
        for (int i = 0; i < chipList.size(); i++) {
            Chip chip = chipList.get(i);
            int layout = adapter != null && adapter.getLayoutRes(i) != 0 ? adapter.getLayoutRes(i) : chipLayoutRes;
            View view;
            if (layout != 0) {
                view = LayoutInflater.from(getContext()).inflate(layout, this, false);
            } else {
                view = new TextView(getContext());
            }
            TextView text = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.text1);
            if (text != null) {
                text.setText(chip.getText());
                if (chipTextSize > 0) text.setTextSize(TypedValue.COMPLEX_UNIT_SP, chipTextSize);
                if (chipSidePadding > 0) text.setPadding(chipSidePadding, text.getPaddingTop(), chipSidePadding, text.getPaddingBottom());
            }
            if (adapter != null) adapter.onLayout(view, chip, i);
            addView(view);
        }
    }
}
