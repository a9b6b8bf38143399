/*
 * Binds UserActivity's views and click handlers from a given root view, and releases them again.
 * The constructor looks up each required view by id and throws if one is missing or of the wrong
 * type, with a message naming the field. It stores each view in the activity's fields. For the
 * seven clickable rows it installs a debouncing listener that forwards to target.onViewClicked.
 * Those rows are also kept here so unbind can detach their listeners; unbind may run only once,
 * after which the activity's view fields are null.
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

public class UserActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private UserActivity target;

  /**
   * Kept only so unbind can detach listeners; auRlDrawView is the only reference to the draw row,
   * since the activity has no field for it.
   */
  private View auRlUserNameView;
  private View idLlPhotoLayoutView;
  private View auRlUserSexView;
  private View auRlAgeView;
  private View auRlPhoneView;
  private View auRlBindwxView;
  private View auRlDrawView;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; call
    // it after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source; the quoted text is what that
    // exception message names.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // For clickable rows the view is looked up once and kept in a local, so the field and the
    // listener use the same instance.
    view = Utils.findRequiredView(source, R.id.au_rl_UserName, "field 'auRlUserName' and method 'onViewClicked'");
    target.auRlUserName = Utils.castView(view, R.id.au_rl_UserName, "field 'auRlUserName'", RelativeLayout.class);
    auRlUserNameView = view;
    // The debouncing listener ignores a second click that arrives before the first one's handling
    // has finished, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven rows call the same method, passing the clicked view.
        target.onViewClicked(p0);
      }
    });
    target.auTvUserName = Utils.findRequiredViewAsType(source, R.id.au_tv_UserName, "field 'auTvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_PhotoLayout, "field 'idLlPhotoLayout' and method 'onViewClicked'");
    target.idLlPhotoLayout = Utils.castView(view, R.id.id_ll_PhotoLayout, "field 'idLlPhotoLayout'", LinearLayout.class);
    idLlPhotoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idIvUserPhoto = Utils.findRequiredViewAsType(source, R.id.id_iv_UserPhoto, "field 'idIvUserPhoto'", CircleImageView.class);
    target.auTvUserSex = Utils.findRequiredViewAsType(source, R.id.au_tv_UserSex, "field 'auTvUserSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.au_rl_UserSex, "field 'auRlUserSex' and method 'onViewClicked'");
    target.auRlUserSex = Utils.castView(view, R.id.au_rl_UserSex, "field 'auRlUserSex'", RelativeLayout.class);
    auRlUserSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.auTvAge = Utils.findRequiredViewAsType(source, R.id.au_tv_Age, "field 'auTvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.au_rl_Age, "field 'auRlAge' and method 'onViewClicked'");
    target.auRlAge = Utils.castView(view, R.id.au_rl_Age, "field 'auRlAge'", RelativeLayout.class);
    auRlAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.auTvPhone = Utils.findRequiredViewAsType(source, R.id.au_tv_phone, "field 'auTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.au_rl_phone, "field 'auRlPhone' and method 'onViewClicked'");
    target.auRlPhone = Utils.castView(view, R.id.au_rl_phone, "field 'auRlPhone'", RelativeLayout.class);
    auRlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.auTvBindwx = Utils.findRequiredViewAsType(source, R.id.au_tv_bindwx, "field 'auTvBindwx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.au_rl_bindwx, "field 'auRlBindwx' and method 'onViewClicked'");
    target.auRlBindwx = Utils.castView(view, R.id.au_rl_bindwx, "field 'auRlBindwx'", RelativeLayout.class);
    auRlBindwxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.au_tv_draw_realname, "field 'mTvRealName'", TextView.class);
    // The draw row is bound for its click only; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.au_rl_draw, "method 'onViewClicked'");
    auRlDrawView = view;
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
    UserActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity object is still
    // referenced.
    target.statusBarView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.auRlUserName = null;
    target.auTvUserName = null;
    target.idLlPhotoLayout = null;
    target.idIvUserPhoto = null;
    target.auTvUserSex = null;
    target.auRlUserSex = null;
    target.auTvAge = null;
    target.auRlAge = null;
    target.auTvPhone = null;
    target.auRlPhone = null;
    target.auTvBindwx = null;
    target.auRlBindwx = null;
    target.mTvRealName = null;

    // Listeners are removed before the references are dropped, so a view still held elsewhere
    // can't call back into the released activity.
    auRlUserNameView.setOnClickListener(null);
    auRlUserNameView = null;
    idLlPhotoLayoutView.setOnClickListener(null);
    idLlPhotoLayoutView = null;
    auRlUserSexView.setOnClickListener(null);
    auRlUserSexView = null;
    auRlAgeView.setOnClickListener(null);
    auRlAgeView = null;
    auRlPhoneView.setOnClickListener(null);
    auRlPhoneView = null;
    auRlBindwxView.setOnClickListener(null);
    auRlBindwxView = null;
    auRlDrawView.setOnClickListener(null);
    auRlDrawView = null;
  }
}
