/*
 * The Builder inflates the layout and sets texts and listeners on it before any dialog exists.
 * show() then creates the BaseDialog with the BaseDialog style, applies the flags and shows it.
 * The constructor is private, so the Builder is the only way to create one. The returned dialog's
 * getView and setOnclickListener look views up after it is shown.
 */
package com.belrofen.earnmoney.wight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrofen.earnmoney.R;

/**
 * Dialog built from a layout with its Builder: texts and click listeners are set by view id,
 * show() creates, shows and returns the dialog.
 */
public class BaseDialog extends Dialog {

    private BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public <T extends View> T getView(@IdRes int viewId) {
        // Unchecked cast to T: asking for the wrong view type throws ClassCastException at the
        // caller.
        return findViewById(viewId);
    }

    public void setOnclickListener(@IdRes int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
    }

    public static class Builder {
        private final Context mContext;
        private View mContentView;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private boolean mFullWidth;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Call this first: setText and setOnClickListener look up views in this inflated view and
         * throw while it is null.
         */
        public Builder setContentView(@LayoutRes int layoutId) {
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder fullWidth() {
            mFullWidth = true;
            return this;
        }

        public Builder setText(@IdRes int viewId, CharSequence text) {
            ((TextView) mContentView.findViewById(viewId)).setText(text);
            return this;
        }

        public Builder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
            mContentView.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.setContentView(mContentView);
            // Dialog.setCanceledOnTouchOutside(true) also makes a dialog cancelable, so
            // setCancelable(false) holds only together with setCanceledOnTouchOutside(false).
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            if (mFullWidth) {
                // Only the width changes, to match the parent; the height still wraps its content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.show();
            return dialog;
        }
    }
}
