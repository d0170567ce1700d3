// Stand-in for CardSlider's CardSliderIndicator (com.github.islamkhsh, not served): the page dots under a
// slider, a plain view here.
package com.github.islamkhsh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CardSliderIndicator extends LinearLayout {

    public CardSliderIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
