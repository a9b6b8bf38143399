/*
 * ViewFlipper that rebuilds its children from the shared static TittleList.tittleList on each
 * bindNotices call, one single-line TextView per title. The new title slides in from one view
 * height below while the old one slides up and out. Each slide takes 500 ms within the 3000 ms
 * interval.
 */
package com.belrofen.earnmoney.wight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belrofen.earnmoney.ui.box.bean.TittleList;

/**
 * One-line notice bar: shows the titles in TittleList.tittleList one at a time, scrolling up to
 * the next every 3 s.
 */
public class PublicNoticeView extends ViewFlipper {

    public PublicNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void bindNotices() {
        // Stopping and clearing first lets bindNotices be called again without keeping the old
        // titles.
        stopFlipping();
        removeAllViews();
        for (String title : TittleList.tittleList) {
            TextView tv = new TextView(getContext());
            tv.setText(title);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(0xFF333333);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single title stays in place and an empty list shows nothing; flipping starts only from
        // two titles.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
