/*
 * Applies ButterKnife bindings for InvitedProfitFragment: it finds golddetail_rv in the layout and
 * assigns it to golddetailRv, and unbind clears it.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;

public class InvitedProfitFragment_ViewBinding implements Unbinder {
    private InvitedProfitFragment target;

    @UiThread
    public InvitedProfitFragment_ViewBinding(InvitedProfitFragment target, View source) {
        this.target = target;

        target.golddetailRv = Utils.findRequiredViewAsType(source, R.id.golddetail_rv, "field 'golddetailRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitedProfitFragment target = this.target;
        // target is cleared on the first call, so unbinding twice throws instead of touching a
        // released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.golddetailRv = null;
    }
}
