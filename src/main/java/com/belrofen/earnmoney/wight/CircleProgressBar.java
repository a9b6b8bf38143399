/*
 * Ring drawn in onDraw from mProgress: the full circle as a track, then an arc covering mProgress
 * percent of it, starting at 12 o'clock. setProgress stores the value unclamped and redraws.
 */
package com.belrofen.earnmoney.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress, 0..100: a grey track with the done part drawn clockwise from the top.
 */
public class CircleProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // A 3dp stroke, for example 9 px at density 3.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the line inside the view, so it is not clipped at the
        // edges.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(0xFFE5E5E5);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(0xFFF74B4B);
        // Angle 0 is 3 o'clock, so -90 starts at the top. A progress of 25 gives a 90-degree
        // sweep, and the float math turns 33 into 118.8.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
    }
}
