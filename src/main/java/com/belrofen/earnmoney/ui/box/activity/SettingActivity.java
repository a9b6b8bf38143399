/*
 * Builds the settings screen, which shows either the stored profile or a not-logged-in prompt, the
 * notification switch, the cache size and the app version, and routes every row click through one
 * id-based handler. Profile data comes from SPUtils and is re-read when a "loginSuccess" event
 * arrives. The activity registers with EventBus in init and unregisters in onDestroy. The ispush
 * flag links toStopOrOpenPush to onResume, so the switch icon is refreshed after the user comes
 * back from system settings. Logout wipes the stored account values, posts a "logout" event and
 * replaces this screen with the login screen.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionParams;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.ui.box.activity.appUpdate.CheckUpDialogActivity;
import com.belrofen.earnmoney.ui.box.activity.appUpdate.UpAppService;
import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.utils.AppUtils;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.glide.CacheUtil;
import com.belrofen.earnmoney.utils.image.MyGlideUtils;
import com.belrofen.earnmoney.utils.log.Logs;
import com.belrofen.earnmoney.wight.headimg.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：设置
 */

public class SettingActivity extends BaseActivity {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_confirm)
    TextView tvTitleConfirm;
    @BindView(R.id.rl_h5_title)
    RelativeLayout rlH5Title;
    @BindView(R.id.as_head)
    CircleImageView asHead;
    @BindView(R.id.as_tv_name)
    TextView asTvName;
    @BindView(R.id.as_tv_id)
    TextView asTvId;
    @BindView(R.id.as_ll_login)
    LinearLayout asLlLogin;
    @BindView(R.id.as_tv_nologin)
    TextView asTvNologin;
    @BindView(R.id.fm_rl_headinfo)
    RelativeLayout fmRlHeadinfo;
    @BindView(R.id.as_iv_push)
    ImageView asIvPush;
    @BindView(R.id.as_rl_push)
    RelativeLayout asRlPush;
    @BindView(R.id.as_rl_remind)
    RelativeLayout asRlRemind;
    @BindView(R.id.as_rl_about)
    RelativeLayout asRlAbout;
    @BindView(R.id.as_rl_agreement)
    RelativeLayout asRlAgreement;
    @BindView(R.id.as_rl_privacy_policy)
    RelativeLayout asRlPrivacyPolicy;
    @BindView(R.id.as_tv_cachesize)
    TextView asTvCachesize;
    @BindView(R.id.as_rl_clear_cache)
    RelativeLayout asRlClearCache;
    @BindView(R.id.as_tv_versionnumber)
    TextView asTvVersionnumber;
    @BindView(R.id.rl_check_update)
    RelativeLayout rlCheckUpdate;
    @BindView(R.id.tv_loginOut)
    TextView tvLoginOut;

    /**
     * Set just before system settings are opened from the push dialog; onResume reads and clears
     * it, so the switch icon is re-checked only on returning from that trip and not on every
     * resume.
     */
    private boolean ispush = false;//是否去开启推送

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        // Must come before any event can arrive; without it onEventMainBus never runs. It is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        setTitleBack();

        setTitleText("设置");

        initView();
    }

    private void initView() {

        // An empty token (null or "") counts as logged out: the logout button and the profile
        // block are hidden and only the not-logged-in text shows.
        if (TextUtils.isEmpty(SPUtils.getToken())) {
            tvLoginOut.setVisibility(View.GONE);
            asTvNologin.setVisibility(View.VISIBLE);
            asLlLogin.setVisibility(View.GONE);
        } else {
            MyGlideUtils.loadRound(this, SPUtils.getHeadImageUrl(), asHead);
            tvLoginOut.setVisibility(View.VISIBLE);
            asTvNologin.setVisibility(View.GONE);
            asLlLogin.setVisibility(View.VISIBLE);
            asTvName.setText(SPUtils.getUserName());
            // The id is shown with a prefix, so a stored user id of 123 reads "ID:123".
            asTvId.setText("ID:" + SPUtils.getUserId());
        }

        //获取App版本号
        String appVersionNumber = AppUtils.getAppVersionNumber();
        asTvVersionnumber.setText(appVersionNumber);

        //是否开启推送
        if (UIUtils.isNotificationEnable()) {
            asIvPush.setBackground(UIUtils.getDrawable(R.mipmap.ic_set_kaiguan_on));
        } else {
            asIvPush.setBackground(UIUtils.getDrawable(R.mipmap.ic_set_kaiguan_off));
        }

        /**
         * 获取缓存
         */
        String cacheSize = CacheUtil.getInstance().getCacheSize();
        asTvCachesize.setText(cacheSize);
    }

    @OnClick({R.id.fm_rl_headinfo, R.id.as_rl_push, R.id.as_rl_remind, R.id.as_rl_about, R.id.as_rl_agreement
            , R.id.as_rl_clear_cache, R.id.rl_check_update, R.id.as_rl_privacy_policy, R.id.tv_loginOut})
    public void onViewClicked(View view) {
        // The header row is wired to this handler but has no case, so clicking it does nothing.
        switch (view.getId()) {
            case R.id.as_rl_push://推送
                String message;
                // Only the confirm button label depends on the current state: "确认关闭" when
                // notifications are on, "确认开启" when off. The dialog text stays the same.
                if (UIUtils.isNotificationEnable()) {
                    message = "确认关闭";

                } else {
                    message = "确认开启";
                }
                new AlertDialog.Builder(this).setMessage("关闭通知后,将无法时时获得收益奖励通知")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // The cancel listener is empty; the dialog just closes and nothing
                            // changes.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setPositiveButton(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming does not toggle anything itself; it sends the user to system
                        // settings, and onResume picks up the result.
                        toStopOrOpenPush();
                    }
                }).create().show();
                break;

            case R.id.as_rl_remind:
                startActivity(new Intent(this, SettingCalendarRemindActivity.class));
                break;

            case R.id.as_rl_about://关于APP
                // The about, agreement and privacy rows all open the same activity and differ only
                // in the BaseNet constant passed under the "url" extra.
                Intent intent = new Intent(this, ActivityTransferActivity.class);
                intent.putExtra("url", BaseNet.ABOUT_ME);
                startActivity(intent);
                break;

            case R.id.as_rl_agreement://用户协议
                Intent intent2 = new Intent(this, ActivityTransferActivity.class);
                intent2.putExtra("url", BaseNet.URSE_PROTOCOL);
                startActivity(intent2);
                break;
            case R.id.as_rl_privacy_policy://隐私协议
                Intent intent3 = new Intent(this, ActivityTransferActivity.class);
                intent3.putExtra("url", BaseNet.PRIVACY_POLICY);
                startActivity(intent3);
                break;

            case R.id.as_rl_clear_cache://清除缓存
                // Three clear calls are made, then the size is read again, so the label shows
                // whatever is left rather than a fixed zero.
                CacheUtil.getInstance().cleanCacheDisk();
                CacheUtil.getInstance().clearCacheDiskSelf();
                CacheUtil.getInstance().clearCacheMemory();

                ToastUtil.showShort("清空成功");

                asTvCachesize.setText(CacheUtil.getInstance().getCacheSize());
                break;

            case R.id.rl_check_update://检查更新
                /**
                 * 检查更新功能实现
                 */
                VersionParams.Builder builder = new VersionParams.Builder()
                        .setRequestUrl("http://www.baidu.com")
                        .setCustomDownloadActivityClass(CheckUpDialogActivity.class)
                        .setService(UpAppService.class)
                        .setForceRedownload(true);
                // The application object is passed as context, not this activity.
                AllenChecker.startVersionCheck(MyApplication.app, builder.build());
                break;

            case R.id.tv_loginOut://退出当前账号
                // Each stored account value is reset to "", 0, 0L or false. The empty token is
                // what later makes initView and other screens treat the user as logged out.
                SPUtils.setHeadImageUrl("");
                SPUtils.setToken("");
                SPUtils.setUserName("");
                SPUtils.setUserId("");
                SPUtils.setInviteCode("");
                SPUtils.setBindZfbName("");
                SPUtils.setBindZfbAccount("");
                SPUtils.setBorn(0L);
                SPUtils.setSex(0);
                SPUtils.setbindPhone("");
                SPUtils.setbindWxName("");
                SPUtils.setBindReliation(false);
                SPUtils.setMentorid(0);
                SPUtils.setIsveteran(false);
                SPUtils.setMentorNickname("");
                SPUtils.setMentorHeadIcon("");
                SPUtils.setInitial(false);
                SPUtils.setOpenHomeTodayCount(0);
                SPUtils.setCreateTime(0L);
                Toast.makeText(mActivityContext, "退出成功", Toast.LENGTH_SHORT).show();
                tvLoginOut.setVisibility(View.GONE);
                // Other subscribers learn of the logout from this event. This activity receives it
                // too, but onEventMainBus has no "logout" case, so it is ignored here.
                MainEventBus mainEventBus = new MainEventBus();
                mainEventBus.setType("logout");
                EventBus.getDefault().post(mainEventBus);
                startActivity(new Intent(this, LoginNoTokenActivity.class));
                // Finishing means Back from the login screen does not return to a settings page
                // that still shows the old account.
                finish();
                break;
        }
    }


    /**
     * 操作推送
     */
    private void toStopOrOpenPush() {
        // The flag is set before leaving, so the next onResume refreshes the switch. Both branches
        // open the general system settings screen, not an app-specific notification page.
        ispush = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0 +
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }


    /**
     * Runs on the main thread because it changes views. The type must not be null, because a
     * String switch throws NullPointerException on null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onEventMainBus(MainEventBus mainEventBus) {
        String type = mainEventBus.getType();
        switch (type) {
            case "checkVersionSuccess":
                Bundle bundle = mainEventBus.getBundle();
                // For "checkVersionSuccess" the bundle must be present. A toast appears only when
                // the flag says the current version is the latest; any other answer produces
                // nothing here.
                if (bundle.getBoolean("isLatestVersion")) {
                    ToastUtil.showShort("当前版本为最新版");
                }
                break;
            case "loginSuccess":
                //登录成功
                MyGlideUtils.loadRound(this, SPUtils.getHeadImageUrl(), asHead);
                tvLoginOut.setVisibility(View.VISIBLE);
                asTvNologin.setVisibility(View.GONE);
                asLlLogin.setVisibility(View.VISIBLE);
                asTvName.setText(SPUtils.getUserName());
                asTvId.setText("ID:" + SPUtils.getUserId());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // The flag is cleared before the icon is refreshed, and super.onResume still runs at the
        // end whether or not the refresh happened.
        if (ispush) {
            Logs.e("开启了推送", UIUtils.isNotificationEnable());
            ispush = false;

            if (UIUtils.isNotificationEnable()) {
                asIvPush.setBackground(UIUtils.getDrawable(R.mipmap.ic_set_kaiguan_on));
            } else {
                asIvPush.setBackground(UIUtils.getDrawable(R.mipmap.ic_set_kaiguan_off));
            }
        }
        super.onResume();
    }

}
