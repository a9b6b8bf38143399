/*
 * Binds ReadProfitFragment's RecyclerView field to the view with id golddetail_rv under the given
 * root. unbind clears that field and throws on a second call.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;

public class ReadProfitFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the binding is already released.
   */
  private ReadProfitFragment target;

  @UiThread
  public ReadProfitFragment_ViewBinding(ReadProfitFragment target, View source) {
    this.target = target;

    target.golddetailRv = Utils.findRequiredViewAsType(source, R.id.golddetail_rv, "field 'golddetailRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadProfitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.golddetailRv = null;
  }
}
