/*
 * Wraps a dialog's root view and looks views up by id on every call, with no caching. getView's
 * unchecked cast throws ClassCastException at the caller for a wrong view type. setOnClickListener
 * throws when the id is absent.
 */
package com.belrofen.earnmoney.wight.dialog.niceDialog;

import android.support.annotation.IdRes;
import android.view.View;

/**
 * The views of a nice dialog's layout, looked up by id.
 */
public class ViewHolder {

    private final View mConvertView;

    private ViewHolder(View view) {
        mConvertView = view;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    public <T extends View> T getView(@IdRes int viewId) {
        return mConvertView.findViewById(viewId);
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
