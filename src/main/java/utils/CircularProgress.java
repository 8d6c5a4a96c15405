/*
 * Draws one arc whose sweep is proportional to value. setPieStyle switches the paint between a
 * filled wedge and a stroked outline, and every setter calls invalidate so that onDraw repaints
 * with the new value, colour or style.
 */
package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round turn timer: the share given by setValue (0 to 100) is drawn as a pie or a ring,
 * starting at twelve o'clock.
 */
public class CircularProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * This value is not clamped: values above 100 sweep past a full turn, and negative ones sweep
     * counter-clockwise.
     */
    private int value;
    private boolean pieStyle;

    public CircularProgress(Context context) {
        this(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An 8-pixel stroke, which is only used when the style is STROKE.
        paint.setStrokeWidth(8f);
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public void setForegroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setPieStyle(boolean pieStyle) {
        this.pieStyle = pieStyle;
        // A pie is filled out to the centre, while a ring is only outlined.
        paint.setStyle(pieStyle ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by half its stroke so that it is not cut at the view's edges. For
        // example, a stroke of 8 on a 100-pixel view gives bounds from 4 to 96.
        float inset = pieStyle ? 0f : paint.getStrokeWidth() / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // An angle of -90 degrees is twelve o'clock, and each unit is 3.6 degrees, so a value of
        // 25 sweeps 90 degrees clockwise. useCenter follows pieStyle, which closes the wedge to
        // the centre only for a pie.
        canvas.drawArc(bounds, -90f, value * 3.6f, pieStyle, paint);
    }
}
