/*
 * Binds the views of UpdatePhoneActivity's layout into that activity's fields and sends clicks on
 * its get-code button and its next text to the activity's onViewClicked. The constructor looks up
 * every view under source, keeps the two clickable views in fields of its own, and attaches a
 * listener to each. unbind undoes this once: it nulls the activity's view fields and detaches both
 * listeners, and a second call throws IllegalStateException.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its being null marks the bindings as already
   * released.
   */
  private UpdatePhoneActivity target;

  private View view2131296372;

  private View view2131296375;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window. The content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's Utils throws if the id is absent under source or the view is not of the given
    // class. A layout missing any of these views fails here at bind time, not later at use.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.aupTvPhone = Utils.findRequiredViewAsType(source, R.id.aup_tv_phone, "field 'aupTvPhone'", TextView.class);
    target.aupTv = Utils.findRequiredViewAsType(source, R.id.aup_tv, "field 'aupTv'", TextView.class);
    target.rlInput = Utils.findRequiredViewAsType(source, R.id.rl_input, "field 'rlInput'", RelativeLayout.class);
    target.aupEtInputcode = Utils.findRequiredViewAsType(source, R.id.aup_et_inputcode, "field 'aupEtInputcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aup_bt_getcode, "field 'aupBtGetcode' and method 'onViewClicked'");
    target.aupBtGetcode = Utils.castView(view, R.id.aup_bt_getcode, "field 'aupBtGetcode'", Button.class);
    // The button is also kept here because unbind has to reach it after the activity's own fields
    // have been nulled.
    view2131296372 = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aupTvPrompt = Utils.findRequiredViewAsType(source, R.id.aup_tv_prompt, "field 'aupTvPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aup_tv_next, "field 'aupTvNext' and method 'onViewClicked'");
    target.aupTvNext = Utils.castView(view, R.id.aup_tv_next, "field 'aupTvNext'", TextView.class);
    view2131296375 = view;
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
    UpdatePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields are nulled makes a repeated unbind hit the
    // exception above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.aupTvPhone = null;
    target.aupTv = null;
    target.rlInput = null;
    target.aupEtInputcode = null;
    target.aupBtGetcode = null;
    target.aupTvPrompt = null;
    target.aupTvNext = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity through target.
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
  }
}
