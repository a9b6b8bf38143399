/*
 * All settings are gathered on the Builder and applied at once in the private constructor: theme,
 * content view, outside-touch cancel and a window size in pixels. build() only creates the dialog,
 * so the caller still has to call show().
 */
package com.belrofen.earnmoney.wight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Dialog of a given style and size (dimension resources) built from a layout; build() makes it,
 * the caller shows it.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Builder builder) {
        // If mStyle is left at 0, Dialog falls back to the context's default dialog theme.
        super(builder.mContext, builder.mStyle);
        setContentView(builder.mView);
        setCanceledOnTouchOutside(builder.mCancelTouchout);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width and height are always written; one whose dimen was never set stays at 0 px.
        lp.width = builder.mWidth;
        lp.height = builder.mHeight;
        getWindow().setAttributes(lp);
    }

    public static class Builder {
        private final Context mContext;
        private int mStyle;
        private int mWidth;
        private int mHeight;
        private boolean mCancelTouchout;
        private View mView;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder style(@StyleRes int style) {
            mStyle = style;
            return this;
        }

        public Builder heightDimenRes(@DimenRes int dimenRes) {
            // Converted to whole pixels, for example 300dp at density 2 gives 600.
            mHeight = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder widthDimenRes(@DimenRes int dimenRes) {
            mWidth = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder cancelTouchout(boolean cancel) {
            // Defaults to false. The back key still cancels, because cancelable is left at
            // Dialog's default.
            mCancelTouchout = cancel;
            return this;
        }

        public Builder view(@LayoutRes int layoutId) {
            // Call this first: setTextViewContent and addViewOnclick find views in it and throw
            // while it is null.
            mView = LayoutInflater.from(mContext).inflate(layoutId, null);
            return this;
        }

        public Builder setTextViewContent(@IdRes int viewId, String text) {
            ((TextView) mView.findViewById(viewId)).setText(text);
            return this;
        }

        public Builder addViewOnclick(@IdRes int viewId, View.OnClickListener listener) {
            mView.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
