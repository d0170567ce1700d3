// Stand-in for BubbleNavigation's BubbleToggleView (com.gauravk.bubblenavigation, not served): one item of the
// bottom bar, a text label that shows whether it is the active item.
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class BubbleToggleView extends TextView {

    public BubbleToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setActive(boolean active) {
        setSelected(active);
        setAlpha(active ? 1f : 0.5f);
    }
}
