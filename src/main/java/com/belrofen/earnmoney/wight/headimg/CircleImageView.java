/*
 * The circle path is rebuilt on every size change and then clips each draw, so the image is masked
 * to a circle but never reshaped.
 */
package com.belrofen.earnmoney.wight.headimg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Head image: draws its image clipped to the largest centred circle.
 */
public class CircleImageView extends ImageView {

    private final Path mCircle = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCircle.reset();
        // The radius is half the shorter side. A 200x120 view gets a circle of radius 60 centred
        // at (100, 60), and the side strips stay transparent.
        mCircle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip must be set before super.onDraw, or the image would paint outside the circle.
        canvas.clipPath(mCircle);
        super.onDraw(canvas);
    }
}
