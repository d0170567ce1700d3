/*
 * Animation listener that, when an animation ends, shows or hides one dot of a loader view. It
 * holds the loader and the position of its dot, reads the loader's m flag and indexes the loader's
 * l array.
 */
package lanterix.listener;

import android.view.View;
import android.view.animation.Animation;

import com.agrawalsuneet.dotsloader.loaders.TashieLoader;

import lanterix.dot.DotView;

public final class DotVisibilityListener implements Animation.AnimationListener {

    public final TashieLoader loader;
    public final int index;

    @Override
    public void onAnimationEnd(Animation animation) {
        TashieLoader loader = this.loader;
        // When m is false the dot at index is made VISIBLE (0); otherwise INVISIBLE (4), which
        // hides it but keeps its space in the layout.
        boolean showDot = !loader.m;
        if (showDot) {
            DotView[] dots = loader.l;
            View dot = dots[this.index];
            dot.setVisibility(0);
        } else if (!showDot) {
            DotView[] dots = loader.l;
            View dot = dots[this.index];
            dot.setVisibility(4);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * The index must be within the loader's l array, or onAnimationEnd throws
     * ArrayIndexOutOfBoundsException.
     */
    public DotVisibilityListener(TashieLoader loader, int index) {
        this.loader = loader;
        this.index = index;
    }
}
