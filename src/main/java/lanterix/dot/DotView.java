/*
 * A View that draws a single circle whose size is fixed by radius and stroke width. The
 * constructor sets up the Paint once from the current field values; onMeasure and onDraw then use
 * circleRadius, strokeWidth and the precomputed center. The setters only change fields.
 */
package lanterix.dot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class DotView extends View {

    public int strokeWidth;
    /**
     * Field default of 30, replaced by the constructor argument.
     */
    public int circleRadius = 30;
    public int circleColor;
    public boolean drawOnlyStroke;
    public boolean antiAlias = true;
    /**
     * Same value for x and y, so the circle sits on the diagonal of the square view.
     */
    public float center;
    public final Paint paint = new Paint();

    public final int getCircleColor() {
        return this.circleColor;
    }

    public final int getCircleRadius() {
        return this.circleRadius;
    }

    public final boolean getDrawOnlyStroke() {
        return this.drawOnlyStroke;
    }

    public final int getStrokeWidth() {
        return this.strokeWidth;
    }

    public final void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public final void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public final void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    public final void setDrawOnlyStroke(boolean drawOnlyStroke) {
        this.drawOnlyStroke = drawOnlyStroke;
    }

    public final void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = this.center;
        canvas.drawCircle(center, center, (float)this.circleRadius, this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is a square that ignores the parent's measure specs, e.g. radius 30 and stroke
        // 4 give 64 by 64 pixels.
        int size = this.circleRadius * 2 + this.strokeWidth;
        this.setMeasuredDimension(size, size);
    }

    public DotView(Context context, int circleRadius, int circleColor, boolean antiAlias, int defaultsMask) {
        super(context);
        // Bit 8 of the mask means antiAlias was left at its default value
        if ((defaultsMask & 8) != 0) {
            antiAlias = true;
        }

        this.circleRadius = circleRadius;
        this.circleColor = circleColor;
        this.antiAlias = antiAlias;
        // The paint takes its style, stroke width and color here, from the field values at this
        // point in construction.
        this.paint.setAntiAlias(this.antiAlias);
        if (this.drawOnlyStroke) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth((float)this.strokeWidth);
        } else {
            this.paint.setStyle(Paint.Style.FILL);
        }

        this.paint.setColor(this.circleColor);
        // Integer division of the stroke width: radius 30 with stroke 5 gives 30 + 2 = 32.
        this.center = (float)(this.circleRadius + this.strokeWidth / 2);
    }
}
