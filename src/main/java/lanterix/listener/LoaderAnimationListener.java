/*
 * Animation listener that passes its loader to the static TashieLoader.a each time an animation
 * ends. Start and repeat events are ignored.
 */
package lanterix.listener;

import android.view.animation.Animation;

import com.agrawalsuneet.dotsloader.loaders.TashieLoader;

public final class LoaderAnimationListener implements Animation.AnimationListener {

    public final TashieLoader loader;

    @Override
    public void onAnimationEnd(Animation animation) {
        TashieLoader.a(this.loader);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public LoaderAnimationListener(TashieLoader loader) {
        this.loader = loader;
    }
}
