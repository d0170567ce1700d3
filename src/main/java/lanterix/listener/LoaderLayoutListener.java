/*
 * Global layout listener that runs its work only once for a loader view. It first unregisters
 * itself from the loader's ViewTreeObserver, so later layout passes do not call it, then passes
 * the loader to the static TashieLoader.a.
 */
package lanterix.listener;

import android.view.ViewTreeObserver;

import com.agrawalsuneet.dotsloader.loaders.TashieLoader;

public final class LoaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TashieLoader loader;

    @Override
    public void onGlobalLayout() {
        this.loader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        TashieLoader.a(this.loader);
    }

    public LoaderLayoutListener(TashieLoader loader) {
        this.loader = loader;
    }
}
