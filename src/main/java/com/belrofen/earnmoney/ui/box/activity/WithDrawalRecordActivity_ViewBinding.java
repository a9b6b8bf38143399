/*
 * Binds the activity's RecyclerView field to the view with id apr_rv and clears it again on
 * unbind, under the ButterKnife Unbinder contract. The one-argument constructor searches the
 * window's decor view. unbind may run only once: a second call throws IllegalStateException,
 * because the target reference is nulled on the first.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;

public class WithDrawalRecordActivity_ViewBinding implements Unbinder {
  private WithDrawalRecordActivity target;

  @UiThread
  public WithDrawalRecordActivity_ViewBinding(WithDrawalRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawalRecordActivity_ViewBinding(WithDrawalRecordActivity target, View source) {
    this.target = target;

    // ButterKnife fails here if no view with this id exists in the source.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.apr_rv, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawalRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
  }
}
