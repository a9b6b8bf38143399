/*
 * Wires UpdatePhoneTwoActivity's layout views into its fields and routes clicks on the get-code
 * button and the confirm text to its onViewClicked. The constructor finds each view under source,
 * stores the two clickable ones in view2131296378 and view2131296382, and attaches a debouncing
 * listener to each. unbind nulls every bound field on the activity and removes both listeners. It
 * can run only once; calling it again throws IllegalStateException.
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

public class UpdatePhoneTwoActivity_ViewBinding implements Unbinder {
  private UpdatePhoneTwoActivity target;

  private View view2131296378;

  private View view2131296382;

  @UiThread
  public UpdatePhoneTwoActivity_ViewBinding(UpdatePhoneTwoActivity target) {
    // With no root given, the binding searches the activity's decor view, which requires
    // setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneTwoActivity_ViewBinding(final UpdatePhoneTwoActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // If the layout lacks an id or holds a different view class, Utils throws here during binding.
    target.auptEtInputphone = Utils.findRequiredViewAsType(source, R.id.aupt_et_inputphone, "field 'auptEtInputphone'", EditText.class);
    target.aupTv = Utils.findRequiredViewAsType(source, R.id.aup_tv, "field 'aupTv'", TextView.class);
    target.rlInput = Utils.findRequiredViewAsType(source, R.id.rl_input, "field 'rlInput'", RelativeLayout.class);
    target.auptEtInputcode = Utils.findRequiredViewAsType(source, R.id.aupt_et_inputcode, "field 'auptEtInputcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aupt_bt_getcode, "field 'auptBtGetcode' and method 'onViewClicked'");
    target.auptBtGetcode = Utils.castView(view, R.id.aupt_bt_getcode, "field 'auptBtGetcode'", Button.class);
    // This reference outlives the activity's field so unbind can detach the listener.
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.auptTvPrompt = Utils.findRequiredViewAsType(source, R.id.aupt_tv_prompt, "field 'auptTvPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aupt_tv_sure, "field 'auptTvSure' and method 'onViewClicked'");
    target.auptTvSure = Utils.castView(view, R.id.aupt_tv_sure, "field 'auptTvSure'", TextView.class);
    view2131296382 = view;
    // Both listeners call the same onViewClicked, which tells them apart by view id.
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
    UpdatePhoneTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any second unbind into the exception above instead of a silent
    // repeat.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.auptEtInputphone = null;
    target.aupTv = null;
    target.rlInput = null;
    target.auptEtInputcode = null;
    target.auptBtGetcode = null;
    target.auptTvPrompt = null;
    target.auptTvSure = null;

    // Detaching the listeners releases the activity that the anonymous classes capture.
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
  }
}
