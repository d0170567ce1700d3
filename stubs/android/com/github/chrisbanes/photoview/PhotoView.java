// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served): a plain image view; the app
// only shows pictures in it (ShowPictureAdapter), pinch zoom is not offered.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
