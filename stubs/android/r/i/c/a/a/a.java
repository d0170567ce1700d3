// Stand-in for MPAndroidChart's ChartAnimator (shrunk name r.i.c.a.a.a, not served): holds phaseX for
// an ObjectAnimator and the chart's update listener (field a).
package r.i.c.a.a;

import android.animation.ValueAnimator;

public class a {
    public ValueAnimator.AnimatorUpdateListener a;
    private float phaseX = 1f;

    public a(ValueAnimator.AnimatorUpdateListener listener) {
        a = listener;
    }

    public float getPhaseX() { return phaseX; }
    public void setPhaseX(float phase) { phaseX = phase; }
}
