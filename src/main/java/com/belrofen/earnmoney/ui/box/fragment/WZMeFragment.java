/*
 * Shows the signed-in user's profile header, balance figures, a share-card banner and a
 * three-column grid of account menu actions. With no stored token it shows a login prompt and
 * zeroed figures instead. initData registers with EventBus, fills the header from SPUtils and asks
 * WZMePresenter for gold data and the banner, while loadData builds the menu. Gold data is
 * requested again whenever the fragment resumes or becomes visible with a token, and is drawn when
 * a UserAllGoldBean reaches onSuccess. Bus events update the header, menu or figures until
 * onDestroy releases the registration.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.DownloadManager;
import com.allenliu.versionchecklib.core.VersionParams;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.ui.box.activity.ActivityTransferActivity;
import com.belrofen.earnmoney.ui.box.activity.BindMasterPopupsActivity;
import com.belrofen.earnmoney.ui.box.activity.JrzWithDrawalActivity;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.ui.box.activity.WithDrawalRecordActivity;
import com.belrofen.earnmoney.ui.box.activity.appUpdate.CheckUpDialogActivity;
import com.belrofen.earnmoney.ui.box.activity.appUpdate.UpAppService;
import com.belrofen.earnmoney.ui.box.base.BaseFragment;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.bean.MeFragmentConfigBean;
import com.belrofen.earnmoney.ui.box.bean.MeMenuBean;
import com.belrofen.earnmoney.ui.box.bean.UserAllGoldBean;
import com.belrofen.earnmoney.ui.box.presenter.WZMePresenter;
import com.belrofen.earnmoney.ui.box.view.WZMeView;
import com.belrofen.earnmoney.utils.ListUtils;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.glide.CacheUtil;
import com.belrofen.earnmoney.utils.image.MyGlideUtils;
import com.belrofen.earnmoney.utils.log.Logs;
import com.belrofen.earnmoney.wight.cardcarousel.ShareCardView;
import com.belrofen.earnmoney.wight.headimg.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的（新界面）
 */
public class WZMeFragment extends BaseFragment<WZMeView, WZMePresenter> implements WZMeView {
    @BindView(R.id.fm_tv_allgold_dec)
    TextView fmTvAllgoldDec;
    @BindView(R.id.fm_tv_mymoney_dec)
    TextView fmTvMymoneyDec;
    @BindView(R.id.fm_tv_login)
    TextView fmTvLogin;
    @BindView(R.id.fm_ll_login)
    LinearLayout fmLlLogin;
    @BindView(R.id.fm_iv_head)
    CircleImageView fmIvHead;
    @BindView(R.id.fm_tv_name)
    TextView fmTvName;
    @BindView(R.id.fm_ll_info)
    LinearLayout fmLlInfo;
    @BindView(R.id.tv_current_money_w)
    TextView mTvCurrentMoneyW;
    @BindView(R.id.fm_tv_mymoney)
    TextView fmTvMymoney;
    @BindView(R.id.fm_rl_exchange)
    TextView fmRlExchange;
    @BindView(R.id.fm_ll_mymoney)
    RelativeLayout fmLlMymoney;
    @BindView(R.id.tv_current_gold_w)
    TextView mTvCurrentGoldW;
    @BindView(R.id.fm_tv_mygold)
    TextView fmTvMygold;
    @BindView(R.id.app_me_tv_gold_des)
    TextView mTvGoldDes;
    @BindView(R.id.app_me_tv_today_money_w)
    TextView mTvTodayMoneyW;
    @BindView(R.id.app_me_tv_today_money_des)
    TextView mTvTodayMoneyDes;
    @BindView(R.id.fm_tv_invi_number)
    TextView fmTvInviNumber;
    @BindView(R.id.app_me_rl_menu)
    RecyclerView mRyMenu;
    @BindView(R.id.fm_share_cardview)
    ShareCardView fmShareCardview;

    /**
     * Rows built by initMenu and handed to the adapter; the bind-relation event checks that this
     * list is non-empty before it edits the adapter's data.
     */
    private List<MeMenuBean> mMeMenuBeanList;

        /**
         * Parallel to icons: entry i of titles is drawn with icon i, and the click handler
         * switches on these exact strings, so renaming an entry here also needs the matching case
         * label changed. initMenu loops over titles.length, so icons must be at least as long or
         * the lookup throws ArrayIndexOutOfBoundsException.
         */
        private String[] titles = {"明细记录", "提现记录", "常见问题", "新闻公告", "使用攻略", "关于我们", "商务合作", "联系客服", "用户协议",  "清除缓存", "检查更新", "账户退出"};
       private int[]    icons = {R.drawable.me_icon_history_des, R.drawable.me_icon_draw_history, R.drawable.me_icon_question, R.drawable.me_icon_news, R.drawable.me_icon_use_fun, R.drawable.me_icon_about_us, R.drawable.me_icon_job_together,
            R.drawable.me_icon_kefu_mm, R.drawable.me_icon_protocol,R.drawable.me_icon_clear, R.drawable.me_icon_check_update, R.drawable.me_icon_logout};

    /**
     * Stays null until initMenu runs, which is why the event handler checks it before touching its
     * data.
     */
    private BaseQuickAdapter baseQuickAdapter;

    @SuppressLint("StringFormatMatches")
    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so events reach onEvenainBus for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        // An empty token means signed out: the info block is swapped for the login block and the
        // three figures are set to zero text without calling the presenter.
        if (SPUtils.getToken().isEmpty()) {
            fmLlInfo.setVisibility(View.GONE);
            fmLlLogin.setVisibility(View.VISIBLE);
            fmTvMygold.setText("0");
            fmTvMymoney.setText("0.00");
            mTvTodayMoneyDes.setText("0.00");
        } else {
            fmLlInfo.setVisibility(View.VISIBLE);
            fmLlLogin.setVisibility(View.GONE);
            MyGlideUtils.loadRound(ctx, SPUtils.getHeadImageUrl(), fmIvHead);
            fmTvName.setText(SPUtils.getUserName());
            fmTvInviNumber.setText("ID:\t" + SPUtils.getUserId());
            // Requested only when a token exists; the result is rendered in onSuccess.
            mPresenter.loadGoldData();
        }

        // The banner is requested whether or not the user is signed in; its data arrives in
        // setBanner.
        mPresenter.getBanner();
    }

    /**
     * Rebuilds the menu list from titles and icons and attaches a fresh adapter to the grid. When
     * hideBindMaster is true, any "绑定师傅" entry is left out.
     */
    private void initMenu(boolean hideBindMaster) {
        mMeMenuBeanList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            MeMenuBean bean = new MeMenuBean();
            if (hideBindMaster && titles[i].equals("绑定师傅")) {
                continue;
            }
            // "使用攻略" is always skipped, and because i still advances for both arrays the icons
            // stay aligned. For example, 12 titles minus this one give 11 tiles, laid out in rows
            // of 3, 3, 3 and 2.
            if (titles[i].equals("使用攻略")) continue;
            bean.setName(titles[i]);
            bean.setIcon(icons[i]);
            mMeMenuBeanList.add(bean);
        }
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mRyMenu.setLayoutManager(manager);
        baseQuickAdapter = new BaseQuickAdapter<MeMenuBean, BaseViewHolder>(R.layout.app_me_item_menu_list, mMeMenuBeanList) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, MeMenuBean bean) {
                baseViewHolder.setText(R.id.me_men_item_tv_name, bean.getName());
                // The icon is a drawable resource id loaded through Glide tied to this fragment,
                // so the request follows the fragment's lifecycle.
                Glide.with(WZMeFragment.this).load(bean.getIcon()).into((ImageView) baseViewHolder.getView(R.id.me_menu_item_iv));
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guests are sent to login before any action runs or any analytics event is
                // logged.
                if (SPUtils.getIsGuest()) {
                    startActivity(new Intent(getActivity(), LoginNoTokenActivity.class));
                    return;
                }

                MeMenuBean item = (MeMenuBean) adapter.getItem(position);
                HashMap<String, Object> map = new HashMap<>();
                // One analytics event name covers every tile; the tile's title distinguishes them.
                map.put("function_name", item.getName());
                MobclickAgent.onEventObject(getActivity(), "me_all_button_function", map);
                // Stays null for actions handled in place (cache clearing, update check, logout)
                // and for names with no case. Only a non-null intent is started after the switch.
                Intent intent = null;
                switch (item.getName()) {
                    case "绑定师傅":
                        intent = new Intent(getActivity(), BindMasterPopupsActivity.class);
                        break;
                    case "明细记录":
                        // This entry also needs a token even when the user is not a guest; without
                        // one the user is redirected to login instead.
                        if(TextUtils.isEmpty(SPUtils.getToken())){
                           intent = new Intent(getActivity(),LoginNoTokenActivity.class);
                            break;
                        }
                        intent = new Intent(getContext(), ActivityTransferActivity.class);
                        intent.putExtra("url", BaseNet.H5URL_INCOME_DETAIL);
                        break;
                    case "提现记录":
                        intent = new Intent(getContext(), WithDrawalRecordActivity.class);
                        break;
                    case "常见问题":
                        intent = new Intent(getContext(), ActivityTransferActivity.class);
                        intent.putExtra("url", BaseNet.COMMONPROBLEM);
                        break;
                    case "新闻公告":
                        intent = new Intent(getContext(), ActivityTransferActivity.class);
                        intent.putExtra("url", BaseNet.NEWS_LIST);
                        break;
                    case "使用攻略":
                        intent = new Intent(getContext(), ActivityTransferActivity.class);
                        intent.putExtra("url", BaseNet.USE_FUN);
                        break;
                    case "关于我们":
                        intent = new Intent(getContext(), ActivityTransferActivity.class);
                        intent.putExtra("url", BaseNet.ABOUT_ME);
                        break;
                    case "商务合作":
                        intent = new Intent(getContext(), ActivityTransferActivity.class);
                        intent.putExtra("url", BaseNet.COOPERATION);
                        break;
                    case "联系客服":
                        Uri uri = Uri.parse("https://chatlink.mstatik.com/widget/standalone.html?eid=EID_PLACEHOLDER");
                        // Opens the chat page in whatever app handles ACTION_VIEW for that URI,
                        // normally a browser.
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        break;
                    case "清除缓存":
                        // Clears both disk and memory caches, then shows the success toast
                        // unconditionally.
                        CacheUtil.getInstance().cleanCacheDisk();
                        CacheUtil.getInstance().clearCacheDiskSelf();
                        CacheUtil.getInstance().clearCacheMemory();
                        ToastUtil.showShort("清除成功");
                        break;
                    case "用户协议":
                        intent = new Intent(getContext(), ActivityTransferActivity.class);
                        intent.putExtra("url", BaseNet.URSE_PROTOCOL);
                        break;
                    case "检查更新":
                        //检查更新
                        isCheck = true;
                        // isCheck records that the user asked, so a later checkVersionSuccess
                        // event may show the latest-version toast. A new check starts only while
                        // DownloadManager.isLoading is false.
                        if (!DownloadManager.isLoading) {
                            VersionParams.Builder builder = new VersionParams.Builder().
                                    setRequestUrl("http://www.baidu.com").
                                    setCustomDownloadActivityClass(CheckUpDialogActivity.class).//设置自定义版本更新提示界面的activity
                                    setService(UpAppService.class).//设置下载的service
                                    setForceRedownload(false);
                            try {
                                // Any exception from starting the check is logged and swallowed,
                                // so the tap cannot crash the fragment.
                                AllenChecker.startVersionCheck(MyApplication.app, builder.build());
                            } catch (Exception e) {
                                Logs.i("CheckUpdate", "CheckUpdate: " + e.getMessage());
                            }

                        }
                        break;
                    case "账户退出":
                        //账户退出
                        SPUtils.setHeadImageUrl("");
                        // Every stored profile field is reset, including the token. This makes the
                        // token checks in this class treat the user as signed out from now on.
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
                        ToastUtil.showShort("退出成功");
                        //通知其他页面已退出登录
                        MainEventBus bus = new MainEventBus();
                        bus.setType("logout");
                        // Posted before the activity finishes so other subscribers can react. This
                        // class's own handler has no "logout" case and ignores it.
                        EventBus.getDefault().post(bus);
                        //调转到登录界面
                        startActivity(new Intent(getActivity(), LoginNoTokenActivity.class));
                        // The host activity is finished after launching login. The null check
                        // covers a fragment that is already detached.
                        if (getActivity() != null) getActivity().finish();
                        break;
                }
                if (intent != null) startActivity(intent);
            }
        });
        mRyMenu.setAdapter(baseQuickAdapter);
    }


    @Override
    protected WZMePresenter createPresenter() {
        return new WZMePresenter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {
        // The menu is built here rather than in initData, using the stored bind-relation flag to
        // decide whether to hide the bind entry.
        initMenu(SPUtils.getBindReliation());
    }

    @Override
    protected void ToUserData() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Failures change nothing on screen, so previously shown figures stay as they were.
     */
    @Override
    public void onFailed(Throwable e) {

    }

    @Override
    public void setBanner(MeFragmentConfigBean bean) {
        // Only a null datalist hides the card view; any non-null list, even an empty one, shows
        // it.
        if (bean.getDatalist() != null) {
            fmShareCardview.setVisibility(View.VISIBLE);
            fmShareCardview.setCardData(bean.getDatalist());
        } else {
            fmShareCardview.setVisibility(View.GONE);
        }
    }

    /**
     * Set by the update-check tile and read by the checkVersionSuccess case to decide whether the
     * toast may appear.
     */
    private boolean isCheck = false;

    /**
     * Delivered on the main thread so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenainBus(MainEventBus bus) {
        // bus.getType() must not be null, because a switch on a null String throws
        // NullPointerException. Types without a case are ignored.
        switch (bus.getType()) {
            case "loginSuccess":
                // Mirrors the signed-in branch of initData so the header switches without
                // recreating the fragment.
                fmLlInfo.setVisibility(View.VISIBLE);
                fmLlLogin.setVisibility(View.GONE);
                MyGlideUtils.loadRound(ctx, SPUtils.getHeadImageUrl(), fmIvHead);
                fmTvName.setText(SPUtils.getUserName());
                fmTvInviNumber.setText("我的ID:" + SPUtils.getUserId());
                mPresenter.loadGoldData();
                break;
            case "drawsuccess":
                mPresenter.loadGoldData();
                break;
            case "addGoldSuccess":
                mPresenter.loadGoldData();
                break;
            case "updateHeadImageUrl":
                MyGlideUtils.loadRound(ctx, SPUtils.getHeadImageUrl(), fmIvHead);
                break;
            case "updateheadusername":
                MyGlideUtils.loadRound(ctx, SPUtils.getHeadImageUrl(), fmIvHead);
                fmTvName.setText(SPUtils.getUserName());
                break;
            case "bindreliationsuccess":
                // Removes the "绑定师傅" row from the adapter's own list once a relation is bound. It
                // is skipped if the menu has not been built yet.
                if (baseQuickAdapter != null && ListUtils.length(mMeMenuBeanList) > 0) {
                    Iterator<MeMenuBean> iterator = baseQuickAdapter.getData().iterator();
                    while (iterator.hasNext()) {
                        MeMenuBean menuBean = iterator.next();
                        if (menuBean.getName().equals("绑定师傅")) {
                            iterator.remove();
                        }
                    }
                }
                break;
            case "checkVersionSuccess":
                // The toast appears only if the user started a check from the menu and the event's
                // bundle reports isLatestVersion as true.
                if (isCheck) {
                    Bundle bundle = bus.getBundle();
                    if (bundle.getBoolean("isLatestVersion")) {
                        ToastUtil.showShort("当前版本为最新版");
                    }
                }
                break;
        }
    }

    @OnClick({R.id.fm_rl_exchange})
    public void onViewClicked(View view) {
        // Guests go to login before the withdrawal screen or the analytics event.
        if (SPUtils.getIsGuest()) {
            startActivity(new Intent(getActivity(), LoginNoTokenActivity.class));
            return;
        }
        if(view.getId()==R.id.fm_rl_exchange){
            HashMap<String,Object> map = new HashMap<>();
            // Logged under the same event name as the menu tiles, with a fixed function name for
            // this button.
            map.put("function_name","去提现");
            MobclickAgent.onEventObject(getActivity(), "me_all_button_function", map);
            startActivity(new Intent(getContext(), JrzWithDrawalActivity.class));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the figures on every resume while signed in, for example after returning from
        // the withdrawal screen.
        if (!SPUtils.getToken().isEmpty()) {
            mPresenter.loadGoldData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers show and hide through fragment transactions, where onResume does not fire; the
        // figures refresh only when shown with a token.
        if (!hidden) {
            if (!SPUtils.getToken().isEmpty()) {
                mPresenter.loadGoldData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers pager-style visibility changes, refreshing the figures when the page becomes
        // visible with a token.
        if (isVisibleToUser) {
            if (!SPUtils.getToken().isEmpty()) {
                mPresenter.loadGoldData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the bus stops holding this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof UserAllGoldBean) {
            UserAllGoldBean bean = (UserAllGoldBean) data;
            // Large values show extra marker views. Money above 999999 shows mTvCurrentMoneyW.
            // Gold above 9999 shows mTvCurrentGoldW and mTvGoldDes with the raw count, so 12345
            // gold gives "12345枚".
            if (bean.getCurrentMoney() > 999999) {
                mTvCurrentMoneyW.setVisibility(View.VISIBLE);
            } else {
                mTvCurrentMoneyW.setVisibility(View.GONE);
            }
            if (bean.getCurrentGold() > 9999) {
                mTvCurrentGoldW.setVisibility(View.VISIBLE);
                mTvGoldDes.setVisibility(View.VISIBLE);
                mTvGoldDes.setText(bean.getCurrentGold() + "枚");
            } else {
                mTvCurrentGoldW.setVisibility(View.GONE);
                mTvGoldDes.setVisibility(View.GONE);
            }

            if (bean.getTodayMoney() > 999999) {
                mTvTodayMoneyW.setVisibility(View.VISIBLE);
            } else {
                mTvTodayMoneyW.setVisibility(View.GONE);
            }
            //钱
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, bean.getCurrentMoney());
            // The money text counts up from 0 to currentMoney over 2000 ms. Each frame formats the
            // current value through UIUtils.getGlodUnitNoW, and the view is null-checked because
            // frames can run after the views unbind.
            valueAnimator.setDuration(2000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (fmTvMymoney != null) {
                        fmTvMymoney.setText(UIUtils.getGlodUnitNoW((int) animation.getAnimatedValue()));
                    }
                }
            });
            // This later interpolator replaces the linear one, so the count slows as it nears the
            // final amount.
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.start();
            //金币
            fmTvMygold.setText(UIUtils.getGlod(bean.getCurrentGold()));
            // The sign is added here and the absolute value is formatted. For example, -150 gives
            // "-" followed by the formatted 150, and exactly 0 gives "0.00".
            if (bean.getTodayMoney() > 0) {
                mTvTodayMoneyDes.setText("+" + UIUtils.getGlodUnitNoW(Math.abs(bean.getTodayMoney())));
            } else if (bean.getTodayMoney() < 0) {
                mTvTodayMoneyDes.setText("-" + UIUtils.getGlodUnitNoW(Math.abs(bean.getTodayMoney())));
            } else {
                mTvTodayMoneyDes.setText("0.00");
            }
        }
    }

    @Override
    protected int provideContentViewId() {
        // Layout resource returned to the base class for this fragment's view.
        return R.layout.fargment_wzme;
    }

}
