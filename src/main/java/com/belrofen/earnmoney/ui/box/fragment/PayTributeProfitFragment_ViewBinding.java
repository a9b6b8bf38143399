/*
 * Binds PayTributeProfitFragment's single RecyclerView field to the view with id golddetail_rv
 * under the given root. unbind clears that field once and throws if called again.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;

public class PayTributeProfitFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value means the binding was already released.
   */
  private PayTributeProfitFragment target;

  @UiThread
  public PayTributeProfitFragment_ViewBinding(PayTributeProfitFragment target, View source) {
    this.target = target;

    target.golddetailRv = Utils.findRequiredViewAsType(source, R.id.golddetail_rv, "field 'golddetailRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTributeProfitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.golddetailRv = null;
  }
}
