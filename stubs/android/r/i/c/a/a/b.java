// Stand-in for MPAndroidChart's Easing (shrunk name r.i.c.a.a.b, not served): the easing function
// type d and the linear easing a.
package r.i.c.a.a;

import android.animation.TimeInterpolator;

public class b {
    public interface d extends TimeInterpolator {
    }

    public static final d a = input -> input;
}
