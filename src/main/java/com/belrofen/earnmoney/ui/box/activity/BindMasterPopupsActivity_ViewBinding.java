/*
 * Connects BindMasterPopupsActivity's four view fields to the views under a root view and routes
 * taps on the close icon and the bind text to onViewClicked. The two clickable views are kept in
 * fields here, so unbind can remove their listeners after it clears the activity's fields.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;

public class BindMasterPopupsActivity_ViewBinding implements Unbinder {
  private BindMasterPopupsActivity target;

  private View view7f0900b2;

  private View view7f0900b4;

  @UiThread
  public BindMasterPopupsActivity_ViewBinding(BindMasterPopupsActivity target) {
    // Uses the window's decor view as the root; the dialog layout must already be set, because
    // every lookup here is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMasterPopupsActivity_ViewBinding(final BindMasterPopupsActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field and method if the id is missing; castView then checks
    // that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.dcs_iv_close, "field 'dcsIvClose' and method 'onViewClicked'");
    target.dcsIvClose = Utils.castView(view, R.id.dcs_iv_close, "field 'dcsIvClose'", ImageView.class);
    view7f0900b2 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on bind sends at most one
    // request per debounce window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dcsTvTitle = Utils.findRequiredViewAsType(source, R.id.dcs_tv_title, "field 'dcsTvTitle'", TextView.class);
    target.dcsTvWx = Utils.findRequiredViewAsType(source, R.id.dcs_tv_wx, "field 'dcsTvWx'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dcs_tv_bind, "field 'dcsTvBind' and method 'onViewClicked'");
    target.dcsTvBind = Utils.castView(view, R.id.dcs_tv_bind, "field 'dcsTvBind'", TextView.class);
    view7f0900b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMasterPopupsActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dcsIvClose = null;
    target.dcsTvTitle = null;
    target.dcsTvWx = null;
    target.dcsTvBind = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity.
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
  }
}
