// Stand-in for MPAndroidChart's LineChart (not served), with the members PageAdDescription calls;
// the axis, data and formatter classes keep the shrunk names r.i.c.a.* the app uses. It draws the
// data set as a plain polyline, revealed left to right by the animator's phaseX.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class LineChart extends View {
    /** mAnimator */
    public r.i.c.a.a.a y = new r.i.c.a.a.a(animation -> postInvalidate());
    public r.i.c.a.e.i_2 data;
    public boolean touchEnabled, pinchZoom;
    private final r.i.c.a.d.a axisLeft = new r.i.c.a.d.a(), axisRight = new r.i.c.a.d.a();
    private final r.i.c.a.d.h xAxis = new r.i.c.a.d.h();
    private final r.i.c.a.d.b legend = new r.i.c.a.d.b(), description = new r.i.c.a.d.b();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The touch and pinch zoom flags are only stored, and this view handles no touches, unlike
     * MPAndroidChart, which pans and zooms when they are on.
     */
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public r.i.c.a.d.a getAxisLeft() { return axisLeft; }
    public r.i.c.a.d.a getAxisRight() { return axisRight; }
    public r.i.c.a.d.h getXAxis() { return xAxis; }
    public r.i.c.a.d.b getLegend() { return legend; }
    public r.i.c.a.d.b getDescription() { return description; }

    public void setData(r.i.c.a.e.i_2 data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the first data set is drawn, placed by entry index, on a y range from 0 to the
        // largest value (at least 1), with no axes, legend or description. MPAndroidChart draws
        // every set by entry x and shows these parts.
        if (data == null || data.sets.isEmpty()) return;
        r.i.c.a.e.j set = data.sets.get(0);
        List<r.i.c.a.e.h> values = set.values;
        if (values.size() < 2) return;
        float max = 1;
        for (r.i.c.a.e.h e : values) max = Math.max(max, e.y);
        paint.setStrokeWidth(4);
        paint.setColor(set.a_4 != null && !set.a_4.isEmpty() ? set.a_4.get(0) : 0xFF000000);
        float w = getWidth(), h = getHeight(), step = w / (values.size() - 1);
        int shown = Math.max(2, Math.round(values.size() * y.getPhaseX()));
        for (int i = 1; i < Math.min(shown, values.size()); i++) {
            canvas.drawLine((i - 1) * step, h - h * values.get(i - 1).y / max, i * step, h - h * values.get(i).y / max, paint);
        }
    }
}
