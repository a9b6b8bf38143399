/*
 * Connects TaskFragment's annotated fields to views in its inflated layout, following
 * ButterKnife's Unbinder contract. The constructor looks up each required view by id and casts it
 * to the field's type; if a view is missing, the lookup throws with the quoted field description.
 * unbind sets those fields and the stored target to null. A second unbind therefore throws
 * IllegalStateException, and fragment code must null-check views such as tvTitle after unbinding.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.belrofen.earnmoney.R;

public class TaskFragment_ViewBinding implements Unbinder {
    private TaskFragment target;

    @UiThread
    public TaskFragment_ViewBinding(TaskFragment target, View source) {
        this.target = target;

        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitleConfirm =
                Utils.findRequiredViewAsType(source, R.id.tv_title_confirm, "field 'tvTitleConfirm'", TextView.class);
        target.rlH5Title = Utils.findRequiredViewAsType(source, R.id.rl_h5_title, "field 'rlH5Title'", RelativeLayout.class);
        target.fmTaskWeb = Utils.findRequiredViewAsType(source, R.id.fm_task_web, "field 'fmTaskWeb'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.tvTitle = null;
        target.tvTitleConfirm = null;
        target.rlH5Title = null;
        target.fmTaskWeb = null;
    }
}
