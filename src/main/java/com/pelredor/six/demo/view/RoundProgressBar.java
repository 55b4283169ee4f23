/*
 * Draws a full background ring, a colored arc for a 0–100 progress value from the top, and the
 * percentage centered in the middle. Every size is derived from the view's smaller side.
 */
package com.pelredor.six.demo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.pelredor.six.demo.R;

/**
 * 圆环进度条，中间显示百分比
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 进度 0-100，在主线程调用
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 shows 100% and -5 shows 0%.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is centered on the circle, so taking one stroke width off keeps its outer
        // edge inside the view: a 120-pixel side gives stroke 10, radius 55 and an outer edge 60
        // from the center.
        float stroke = size / 12;
        float radius = (size - stroke) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.image_bg_color));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starting at -90 degrees puts the arc's start at the top. It sweeps clockwise 3.6 degrees
        // per percent, so 25 draws a quarter ring.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 5);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text's vertical middle sits on cy.
        canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
