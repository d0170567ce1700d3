/*
 * An EditText that draws its String tag as a fixed prefix in front of the typed text. onMeasure
 * measures the tag once and widens the left padding by that width. onDraw then paints the tag at
 * the original left inset, on the baseline that getLineBounds returns for the first line.
 */
package com.dratara.app.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {

    /**
     * -1 means not yet computed; after the first measure it holds the original compound left
     * padding.
     */
    public float textOffset = -1f;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws the tag text as a fixed prefix in front of the input
        canvas.drawText((String) this.getTag(), this.textOffset, this.getLineBounds(0, null), this.getPaint());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only once, so later measures do not add the tag width again. With a left inset of
        // 16 and a tag width of 30, the padding becomes 46 and the tag is drawn at x 16.
        if (this.textOffset == -1f) {
            // The tag must be a String set before the first measure.
            String callTag = (String) this.getTag();
            float[] callTagWidthArr = new float[callTag.length()];
            this.getPaint().getTextWidths(callTag, callTagWidthArr);
            float tagWidth = 0;
            for (float callTagWidth : callTagWidthArr) tagWidth += callTagWidth;
            // Shift the typed text right by the width of the prefix
            this.textOffset = this.getCompoundPaddingLeft();
            this.setPadding((int) (tagWidth + this.textOffset), this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
        }
    }
}
