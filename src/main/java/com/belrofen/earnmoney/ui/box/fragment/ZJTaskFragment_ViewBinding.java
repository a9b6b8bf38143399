/*
 * Binds five views of ZJTaskFragment's layout to its fields: three RecyclerViews and two
 * LinearLayouts, with no listeners. The constructor must run on the UI thread with the layout
 * already inflated. unbind nulls the fields again and may be called only once.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;

public class ZJTaskFragment_ViewBinding implements Unbinder {
    private ZJTaskFragment target;

    @UiThread
    public ZJTaskFragment_ViewBinding(ZJTaskFragment target, View source) {
        this.target = target;
        // A missing id or wrong view type throws IllegalStateException, and the quoted field name
        // appears in the message.
        target.taskfragmentRv = Utils.findRequiredViewAsType(source, R.id.taskfragment_rv, "field 'taskfragmentRv'", RecyclerView.class);
        target.taskfragmentOldRv = Utils.findRequiredViewAsType(source, R.id.taskfragment_old_rv, "field 'taskfragmentOldRv'", RecyclerView.class);
        target.taskfragmentSignRv = Utils.findRequiredViewAsType(source, R.id.taskfragment_sign_rv, "field 'taskfragmentSignRv'", RecyclerView.class);
        target.taskLl = Utils.findRequiredViewAsType(source, R.id.task_ll, "field 'taskLl'", LinearLayout.class);
        target.mLlTaskLlSign = Utils.findRequiredViewAsType(source, R.id.task_ll_sign, "field 'mLlTaskLlSign'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZJTaskFragment target = this.target;
        // this.target is null only after an earlier unbind, so calling unbind twice fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.taskfragmentRv = null;
        target.taskfragmentOldRv = null;
        target.taskfragmentSignRv = null;
        target.taskLl = null;
        target.mLlTaskLlSign = null;
    }
}
