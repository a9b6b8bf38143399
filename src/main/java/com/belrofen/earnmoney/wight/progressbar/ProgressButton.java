/*
 * Callers drive the button with a state and a progress, and each setter invalidates the view. When
 * state is 1, onDraw paints a translucent fill proportional to progress under the text, so the
 * label stays readable on top.
 */
package com.belrofen.earnmoney.wight.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Task button that doubles as a download bar: in state 1 (downloading) the done part (0..100) is
 * filled behind the text; state 0 is a plain button.
 */
public class ProgressButton extends TextView {

    private final Paint mProgressPaint = new Paint();
    /**
     * Kept apart from getText so callers read back the label they last gave setCurrentText; text
     * set through setText directly does not change it.
     */
    private CharSequence mCurrentText = "";
    private int mState;
    private int mProgress;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black at alpha 0x33 gives a light tint over whatever background the button has.
        mProgressPaint.setColor(0x33000000);
    }

    public void setCurrentText(CharSequence text) {
        mCurrentText = text;
        setText(text);
    }

    public CharSequence getCurrentText() {
        return mCurrentText;
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mState == 1) {
            // The filled width is width times progress over 100. A progress of 40 on a 250 px
            // button fills 100 px. The fill is drawn before super.onDraw so the text lands above
            // it.
            canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mProgressPaint);
        }
        super.onDraw(canvas);
    }
}
