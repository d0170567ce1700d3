// Stand-in for BubbleNavigation's BubbleNavigationLinearView (com.gauravk.bubblenavigation, not served): a row of
// BubbleToggleView items, one active; a click on an item, or setCurrentActiveItem, makes it active and tells the
// listener, as the library does.
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BubbleNavigationLinearView extends LinearLayout {

    private final List<BubbleToggleView> items = new ArrayList<>();
    private r.h.a.j.a navigationChangeListener;
    private int currentActiveItemPosition = 0;

    public BubbleNavigationLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BubbleToggleView) {
                final BubbleToggleView item = (BubbleToggleView) getChildAt(i);
                final int position = items.size();
                items.add(item);
                item.setActive(position == currentActiveItemPosition);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(position);
                    }
                });
            }
        }
    }

    private void select(int position) {
        if (position == currentActiveItemPosition) return;
        currentActiveItemPosition = position;
        for (int i = 0; i < items.size(); i++) items.get(i).setActive(i == position);
        if (navigationChangeListener != null) navigationChangeListener.a(items.get(position), position);
    }

    public void setNavigationChangeListener(r.h.a.j.a listener) {
        this.navigationChangeListener = listener;
    }

    public void setCurrentActiveItem(int position) {
        if (position < 0 || position >= items.size()) {
            currentActiveItemPosition = position;
            return;
        }
        items.get(position).performClick();
    }

    public int getCurrentActiveItemPosition() {
        return currentActiveItemPosition;
    }
}
