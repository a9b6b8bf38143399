/*
 * Connects each annotated field of SettingActivity to its view under a root view and forwards
 * clicks on nine rows to onViewClicked. Each clickable view is also kept in this object so its
 * listener can be detached later. unbind reverses everything: it nulls the activity's view fields
 * and removes the listeners. A second call to unbind throws, because the target reference is
 * cleared on the first call.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.wight.headimg.CircleImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private SettingActivity target;

  /**
   * These references to the clickable views are kept only so unbind can remove their click
   * listeners.
   */
  private View fmRlHeadinfoView;
  private View asRlPushView;
  private View asRlRemindView;
  private View asRlAboutView;
  private View asRlAgreementView;
  private View asRlPrivacyPolicyView;
  private View asRlClearCacheView;
  private View rlCheckUpdateView;
  private View tvLoginOutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing from the layout. The quoted text names the
    // field in that error.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleConfirm = Utils.findRequiredViewAsType(source, R.id.tv_title_confirm, "field 'tvTitleConfirm'", TextView.class);
    target.rlH5Title = Utils.findRequiredViewAsType(source, R.id.rl_h5_title, "field 'rlH5Title'", RelativeLayout.class);
    target.asHead = Utils.findRequiredViewAsType(source, R.id.as_head, "field 'asHead'", CircleImageView.class);
    target.asTvName = Utils.findRequiredViewAsType(source, R.id.as_tv_name, "field 'asTvName'", TextView.class);
    target.asTvId = Utils.findRequiredViewAsType(source, R.id.as_tv_id, "field 'asTvId'", TextView.class);
    target.asLlLogin = Utils.findRequiredViewAsType(source, R.id.as_ll_login, "field 'asLlLogin'", LinearLayout.class);
    target.asTvNologin = Utils.findRequiredViewAsType(source, R.id.as_tv_nologin, "field 'asTvNologin'", TextView.class);
    // One lookup serves both the field and the click listener; castView then checks that the view
    // has the declared type.
    view = Utils.findRequiredView(source, R.id.fm_rl_headinfo, "field 'fmRlHeadinfo' and method 'onViewClicked'");
    target.fmRlHeadinfo = Utils.castView(view, R.id.fm_rl_headinfo, "field 'fmRlHeadinfo'", RelativeLayout.class);
    fmRlHeadinfoView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch icon is only a field and is not clickable; taps on it are handled by the
    // surrounding push row below.
    target.asIvPush = Utils.findRequiredViewAsType(source, R.id.as_iv_push, "field 'asIvPush'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.as_rl_push, "field 'asRlPush' and method 'onViewClicked'");
    target.asRlPush = Utils.castView(view, R.id.as_rl_push, "field 'asRlPush'", RelativeLayout.class);
    asRlPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_rl_remind, "field 'asRlRemind' and method 'onViewClicked'");
    target.asRlRemind = Utils.castView(view, R.id.as_rl_remind, "field 'asRlRemind'", RelativeLayout.class);
    asRlRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_rl_about, "field 'asRlAbout' and method 'onViewClicked'");
    target.asRlAbout = Utils.castView(view, R.id.as_rl_about, "field 'asRlAbout'", RelativeLayout.class);
    asRlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_rl_agreement, "field 'asRlAgreement' and method 'onViewClicked'");
    target.asRlAgreement = Utils.castView(view, R.id.as_rl_agreement, "field 'asRlAgreement'", RelativeLayout.class);
    asRlAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_rl_privacy_policy, "field 'asRlPrivacyPolicy' and method 'onViewClicked'");
    target.asRlPrivacyPolicy = Utils.castView(view, R.id.as_rl_privacy_policy, "field 'asRlPrivacyPolicy'", RelativeLayout.class);
    asRlPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cache label only displays text; clicks are taken by the clear-cache row that follows.
    target.asTvCachesize = Utils.findRequiredViewAsType(source, R.id.as_tv_cachesize, "field 'asTvCachesize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.as_rl_clear_cache, "field 'asRlClearCache' and method 'onViewClicked'");
    target.asRlClearCache = Utils.castView(view, R.id.as_rl_clear_cache, "field 'asRlClearCache'", RelativeLayout.class);
    asRlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version label is display-only; the check-update row below carries the click.
    target.asTvVersionnumber = Utils.findRequiredViewAsType(source, R.id.as_tv_versionnumber, "field 'asTvVersionnumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_check_update, "field 'rlCheckUpdate' and method 'onViewClicked'");
    target.rlCheckUpdate = Utils.castView(view, R.id.rl_check_update, "field 'rlCheckUpdate'", RelativeLayout.class);
    rlCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout text is both a bound field and a click source; its visibility is toggled by the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_loginOut, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_loginOut, "field 'tvLoginOut'", TextView.class);
    tvLoginOutView = view;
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
    // The target is copied to a local and then cleared before the fields are nulled, so a repeated
    // call hits the IllegalStateException instead of nulling twice.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references to its views; any use of them after
    // unbind will hit null.
    target.statusBarView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTitleConfirm = null;
    target.rlH5Title = null;
    target.asHead = null;
    target.asTvName = null;
    target.asTvId = null;
    target.asLlLogin = null;
    target.asTvNologin = null;
    target.fmRlHeadinfo = null;
    target.asIvPush = null;
    target.asRlPush = null;
    target.asRlRemind = null;
    target.asRlAbout = null;
    target.asRlAgreement = null;
    target.asRlPrivacyPolicy = null;
    target.asTvCachesize = null;
    target.asRlClearCache = null;
    target.asTvVersionnumber = null;
    target.rlCheckUpdate = null;
    target.tvLoginOut = null;

    // Removing each listener stops the views from keeping the anonymous listeners, which capture
    // the target activity, reachable.
    fmRlHeadinfoView.setOnClickListener(null);
    fmRlHeadinfoView = null;
    asRlPushView.setOnClickListener(null);
    asRlPushView = null;
    asRlRemindView.setOnClickListener(null);
    asRlRemindView = null;
    asRlAboutView.setOnClickListener(null);
    asRlAboutView = null;
    asRlAgreementView.setOnClickListener(null);
    asRlAgreementView = null;
    asRlPrivacyPolicyView.setOnClickListener(null);
    asRlPrivacyPolicyView = null;
    asRlClearCacheView.setOnClickListener(null);
    asRlClearCacheView = null;
    rlCheckUpdateView.setOnClickListener(null);
    rlCheckUpdateView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;
  }
}
