package com.dratara.app.utility;

import android.content.Context;
import android.util.AttributeSet;

import com.gauravk.bubblenavigation.BubbleNavigationLinearView;

/**
 * The bottom bar of PageMain: items 4 (home) down to 0 (settings).
 */
public class MyBubbleNavigationLinearView extends BubbleNavigationLinearView {

    public MyBubbleNavigationLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
