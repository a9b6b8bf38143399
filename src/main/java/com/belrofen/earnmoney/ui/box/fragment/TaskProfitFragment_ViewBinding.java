/*
 * Finds the RecyclerView with id golddetail_rv in the source view and stores it in the fragment's
 * golddetailRv field. unbind clears that field and drops the fragment, and may only run once.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;

public class TaskProfitFragment_ViewBinding implements Unbinder {
  private TaskProfitFragment target;

  @UiThread
  public TaskProfitFragment_ViewBinding(TaskProfitFragment target, View source) {
    this.target = target;

    // Butter Knife throws if the id is missing or the view is not a RecyclerView.
    target.golddetailRv = Utils.findRequiredViewAsType(source, R.id.golddetail_rv, "field 'golddetailRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskProfitFragment target = this.target;
    // A second unbind fails here because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.golddetailRv = null;
  }
}
