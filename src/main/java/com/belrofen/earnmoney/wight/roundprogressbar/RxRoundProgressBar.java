/*
 * Adds no behaviour of its own. Drawing and progress handling come entirely from
 * CircleProgressBar.
 */
package com.belrofen.earnmoney.wight.roundprogressbar;

import android.content.Context;
import android.util.AttributeSet;

import com.belrofen.earnmoney.wight.CircleProgressBar;

/**
 * The round download progress of the app-update dialog, 0..100.
 */
public class RxRoundProgressBar extends CircleProgressBar {

    public RxRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
