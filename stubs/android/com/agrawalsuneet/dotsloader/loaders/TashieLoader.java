// Stand-in for DotsLoader's TashieLoader (com.agrawalsuneet.dotsloader, not served), with the members the
// lanterix listeners use: l the dots, m whether the dots are shrinking this cycle, a(loader) runs one cycle.
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import lanterix.dot.DotView;
import lanterix.listener.DotVisibilityListener;
import lanterix.listener.LoaderAnimationListener;

public class TashieLoader extends LinearLayout {

    public DotView[] l = new DotView[0];
    public boolean m;

    public TashieLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void a(TashieLoader loader) {
        loader.m = !loader.m;
        for (int i = 0; i < loader.l.length; i++) {
            Animation dot = loader.m ? new AlphaAnimation(1f, 0f) : new AlphaAnimation(0f, 1f);
            dot.setDuration(300);
            dot.setStartOffset(i * 100L);
            dot.setAnimationListener(new DotVisibilityListener(loader, i));
            loader.l[i].startAnimation(dot);
        }
        Animation cycle = new AlphaAnimation(1f, 1f);
        cycle.setDuration(loader.l.length * 100L + 300);
        cycle.setAnimationListener(new LoaderAnimationListener(loader));
        loader.startAnimation(cycle);
    }
}
