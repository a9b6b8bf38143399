/*
 * Runs a task screen with three lists: beginner tasks, daily tasks, and a seven-column sign-in
 * grid. The fragment owns the backing lists and hands them to adapters in initData, then asks the
 * presenter for task data and sign info. The fragment's TaskView methods, such as
 * getTaskCenterDateSuccess and getSignInfoSuccess, refill those same list objects in place and
 * notify the adapters. Task clicks from both adapters go through zjTaskItemListener, which claims
 * gold, opens another screen or opens the phone-binding dialog. Data is reloaded on resume, on
 * unhide, on a loginSuccess event, after gold claims and after phone binding. EventBus
 * registration in initData is paired with unregistering in onDestroyView, which also cancels the
 * timer and releases the sound player.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.calendar.CalendarEvent;
import com.belrofen.earnmoney.calendar.CalendarProviderManager;
import com.belrofen.earnmoney.interfac.OnRewardVideoInterface;
import com.belrofen.earnmoney.net.RetrofitHelper;
import com.belrofen.earnmoney.ui.box.activity.ActivityTransferActivity;
import com.belrofen.earnmoney.ui.box.activity.BindMasterPopupsActivity;
import com.belrofen.earnmoney.ui.box.activity.JrzWithDrawalActivity;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.ui.box.activity.NiaoGeWebActivity;
import com.belrofen.earnmoney.ui.box.activity.ShareActivity;
import com.belrofen.earnmoney.ui.box.adpater.TaskSignInfoAdapter;
import com.belrofen.earnmoney.ui.box.adpater.ZJTaskAdapter;
import com.belrofen.earnmoney.ui.box.adpater.ZJTaskOldAdapter;
import com.belrofen.earnmoney.ui.box.base.BaseFragment;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.bean.AddGoldBean;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.GoldCountDataBean;
import com.belrofen.earnmoney.ui.box.bean.LocgetADbean;
import com.belrofen.earnmoney.ui.box.bean.SignBean;
import com.belrofen.earnmoney.ui.box.bean.SignInfoBean;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskExpand1Item;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskExpandItem;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskListBean;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskOldExpand1Item;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskOldExpandItem;
import com.belrofen.earnmoney.ui.box.presenter.TaskPresenter;
import com.belrofen.earnmoney.ui.box.view.TaskView;
import com.belrofen.earnmoney.utils.AbScreenUtils;
import com.belrofen.earnmoney.utils.Constant;
import com.belrofen.earnmoney.utils.RewardVideoUtils;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.SpaceItemDecoration;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.UserUtils;
import com.belrofen.earnmoney.utils.WeakHandler;
import com.belrofen.earnmoney.utils.log.Logs;
import com.belrofen.earnmoney.wight.FullyLinearLayoutManager;
import com.belrofen.earnmoney.wight.dialog.BaseDialog;
import com.belrofen.earnmoney.wight.dialog.DiyLoadingDialogUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义任务界面
 */
public class ZJTaskFragment extends BaseFragment<TaskView, TaskPresenter> implements TaskView, WeakHandler.IHandler {


    /**
     * ButterKnife binds these fields by view id from fragment_zjtaskfragment; they must not be
     * private or static for the generated binder to assign them.
     */
    @BindView(R.id.task_ll)
    LinearLayout taskLl;
    /**
     * Container of the sign-in grid; initData hides it, and only getSignInfoSuccess with a
     * non-null bean makes it visible.
     */
    @BindView(R.id.task_ll_sign)
    LinearLayout mLlTaskLlSign;
    /**
     * 新手任务
     */
    @BindView(R.id.taskfragment_rv)
    RecyclerView taskfragmentRv;
    /**
     * 日常任务
     */
    @BindView(R.id.taskfragment_old_rv)
    RecyclerView taskfragmentOldRv;

    /**
     * Sign-in grid, laid out by a GridLayoutManager with seven items per row.
     */
    @BindView(R.id.taskfragment_sign_rv)
    RecyclerView taskfragmentSignRv;

    /**
     * Wraps mSigninfoList itself, so clearing and refilling that list followed by
     * notifyDataSetChanged is how the grid is updated.
     */
    private TaskSignInfoAdapter taskSignInfoAdapter;

    /**
     * 新手任务集合
     */
    private ZJTaskAdapter zjTaskAdapter;
    /**
     * Daily task adapter, built over mTaskOldList in initData.
     */
    private ZJTaskOldAdapter zjTaskOldAdapter;

    /**
     * Handed by reference to the adapters in initData; getTaskCenterDateSuccess clears and refills
     * them instead of assigning new lists, so the adapters keep seeing the current data.
     */
    private List<MultiItemEntity> mTaskNewList = new ArrayList<>();
    private List<MultiItemEntity> mTaskOldList = new ArrayList<>();
    private List<MultiItemEntity> mTaskFlList = new ArrayList<>();


    //分享点击进入视屏要加这三个变量
    public boolean mIsHit = false;
    /**
     * Becomes true only when a video is clicked while mIsHit is true; reset in onResume.
     */
    public boolean mIsClickAD = false;
    /**
     * Overwritten by getVideo as "spz" plus the channel number, e.g. channel 3 gives "spz3".
     */
    private String spzType = "2";
    /**
     * Delivers its messages to this fragment through handleMsg; onDestroyView removes all its
     * pending callbacks and messages.
     */
    private WeakHandler mWeakHandler = new WeakHandler(this);
    private boolean mHasShowDownloadActive = false;
    private boolean mInteractionHasShowDownloadActive = false;
    /**
     * Label for the current reward source, set before gold claims in zjTaskItemListener and before
     * the sign success dialog.
     */
    private String mTypeDes = "";
    /**
     * Created in initData, started on sign-in and gold success, then stopped, released and set to
     * null in onDestroyView.
     */
    private MediaPlayer mediaPlayer;
    private boolean isGdtVideoLoad = false;
    /**
     * Reassigned by each sign success dialog builder; click listeners dismiss whichever dialog it
     * holds at click time.
     */
    private BaseDialog mSignSuccessDialog;//签到成功弹窗
    private BaseDialog mBindPhoneDialog;
    /**
     * Only the most recently created timer is kept here, and that is the one onDestroyView
     * cancels.
     */
    private CountDownTimer countDownTimer;
    /**
     * Same view as the button captured in bindPhone; countDownTime changes its text, enabled state
     * and background each tick.
     */
    private Button mBtnSend;
    private BaseDialog mSignRemind;
    private BaseDialog gettipDialog;
    private Dialog loadingDialog;
    /**
     * Set to true once a reward video reports it is showing.
     */
    private boolean videoStart;
    private BaseDialog getTaskGetGoldDialog;


    /**
     * Layout id for the base fragment to inflate.
     */
    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_zjtaskfragment;
    }

    /**
     * Creates the three adapters that initListener dereferences, so initListener depends on this
     * having run first.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Uses the application context, so the player is not tied to the hosting activity.
        mediaPlayer = MediaPlayer.create(MyApplication.getContext(), R.raw.gold);
        //新手任务
        taskfragmentRv.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        zjTaskAdapter = new ZJTaskAdapter(mTaskNewList);
        taskfragmentRv.setAdapter(zjTaskAdapter);
        // Tells RecyclerView that adapter changes do not change its own size, which saves a full
        // relayout on each notify.
        taskfragmentRv.setHasFixedSize(true);
        taskfragmentRv.setNestedScrollingEnabled(false);
        //日常任务
        taskfragmentOldRv.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        zjTaskOldAdapter = new ZJTaskOldAdapter(mTaskOldList);
        taskfragmentOldRv.setAdapter(zjTaskOldAdapter);
        taskfragmentOldRv.setHasFixedSize(true);
        taskfragmentOldRv.setNestedScrollingEnabled(false);

        //签到信息

        int dp_width = (AbScreenUtils.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.dp_34) * 2) - (int) (getActivity().getResources().getDimension(R.dimen.dp_38) * 7))/42;
        // The column count of 7 must match the column count passed to SpaceItemDecoration on the
        // next lines.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 7) ;
        taskfragmentSignRv.setLayoutManager(manager);
        // Adds the spacing computed above; the 7 is the grid's column count.
        taskfragmentSignRv.addItemDecoration(new SpaceItemDecoration(dp_width,7));//dp
        taskSignInfoAdapter = new TaskSignInfoAdapter(R.layout.item_tasksigninfo, mSigninfoList);
        taskfragmentSignRv.setAdapter(taskSignInfoAdapter);


        // First load of both the task lists and the sign-in grid.
        mPresenter.getTaskDate();
        mPresenter.getSignInfo();

        initTTad();
        // Kept hidden until getSignInfoSuccess has data to show.
        mLlTaskLlSign.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        // Sign-in grid taps: a missing token or a guest account opens the login screen instead of
        // signing in.
        taskSignInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.isEmpty(SPUtils.getToken())) {
                    Intent intent = new Intent(getActivity(), LoginNoTokenActivity.class);
                    startActivity(intent);
                    return;
                }
                if (SPUtils.getIsGuest()) {
                    Intent intent = new Intent(getActivity(), LoginNoTokenActivity.class);
                    startActivity(intent);
                    return;
                }
                // Only items whose sign flag is 0 start a sign-in; any other flag does nothing.
                // The item's gold is stored before doSign because signInSuccess reads mSignGold to
                // show the reward.
                if ((mSigninfoList.get(position).getSignFlag() == 0)) {
                    mSignGold = mSigninfoList.get(position).getGold();
                    mPresenter.doSign();
                }
            }
        });

        /**
         * 日常任务点击事件
         */
        zjTaskOldAdapter.setZJTaskItemClickListener(new ZJTaskOldAdapter.ZJTaskItemClickListener() {
            // The daily list tags its clicks "old"; zjTaskItemListener uses that tag to choose
            // reward type 1.
            @Override
            public void onTaskListener(String itemType, String taskId) {
                zjTaskItemListener("old", itemType, taskId);
            }
        });

        /**
         * 新手任务点击事件
         */
        zjTaskAdapter.setZJTaskItemClickListener(new ZJTaskAdapter.ZJTaskItemClickListener() {
            // The beginner list tags its clicks "new", which maps to reward type 0.
            @Override
            public void onTaskListener(String itemType, String taskId) {
                zjTaskItemListener("new", itemType, taskId);
            }
        });

    }

    /**
     * Gold of the grid item last tapped; read by signInSuccess. A second tap before the reply
     * arrives overwrites it.
     */
    private int mSignGold = 0;

    /**
     * @param listType 列表分类
     * @param itemType 分类
     * @param taskId   任务id
     */
    private void zjTaskItemListener(String listType, String itemType, String taskId) {
        // Invite share data is read from preferences on every call, even when the branch taken
        // does not share.
        String linkurl = SPUtils.getInviteBaseUrl();
        String sharetext = SPUtils.getInviteContente();
        String sharetitle = SPUtils.getInviteTitle();
        String shareimage = SPUtils.getInviteImageUrl();
        // Dispatches on itemType, which must not be null; a type that matches no branch does
        // nothing.
        if (itemType.equals("buttonclick")) {
            // "new" claims with type 0 and "old" with type 1, matching the note on getTaskGold;
            // any other listType sends no request. The result comes back through getTaskGold.
            if ("new".equals(listType)) {
                mTypeDes = "新手红包";
                mPresenter.getGold(taskId, 0);
            } else if ("old".equals(listType)) {
                mTypeDes = "日常任务";
                mPresenter.getGold(taskId, 1);
            }
        } else if (itemType.equals("to_share")) {//新手分享好友
            Intent intent_share = new Intent();
            intent_share.putExtra("url", linkurl);
            intent_share.putExtra("image", shareimage);
            intent_share.putExtra("text", sharetext);
            intent_share.putExtra("title", sharetitle);
            intent_share.putExtra("wxurl", "http://www.baidu.com");
            intent_share.putExtra("sharewechat", "weixintext");
            intent_share.setClass(getActivity(), ShareActivity.class);
            getActivity().startActivity(intent_share);
            upDateDailyTask(taskId);//更新每日任务
        } else if (itemType.equals("sharefriend")) {//日常分享好友，不做处理
        } else if (itemType.equals("to_home_tab_app")) {//去完成
            // The three home-tab branches differ only in the doWhat extra passed along with flag
            // "homeflag".
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("flag", "homeflag");
            intent.putExtra("doWhat", "toApp");
            startActivity(intent);
        } else if (itemType.equals("to_game_tab")) {
            Intent intent_game = new Intent(getActivity(), MainActivity.class);
            intent_game.putExtra("flag", "gameflag");
            startActivity(intent_game);
        } else if (itemType.equals("to_home_tab_jt")) {//去完成
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("flag", "homeflag");
            intent.putExtra("doWhat", "toJt");
            startActivity(intent);
        } else if (itemType.equals("to_home_tab_mg")) {//去完成
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("flag", "homeflag");
            intent.putExtra("doWhat", "toMg");
            startActivity(intent);
        } else if (itemType.equals("to_tribute")) {//去完成
            // Same login guards as the sign-in grid. The page URL is BaseNet.H5URL_SHOUTU with the
            // token appended.
            if (TextUtils.isEmpty(SPUtils.getToken())) {
                Intent intent = new Intent(getActivity(), LoginNoTokenActivity.class);
                startActivity(intent);
                return;
            }
            if (SPUtils.getIsGuest()) {
                Intent intent = new Intent(getActivity(), LoginNoTokenActivity.class);
                startActivity(intent);
                return;
            }
            Intent intent = new Intent(getActivity(), ActivityTransferActivity.class);
            intent.putExtra("url", BaseNet.H5URL_SHOUTU + SPUtils.getToken());
            startActivity(intent);
        } else if (itemType.equals("to_bind_master")) {//去完成
            Intent intent = new Intent(getActivity(), BindMasterPopupsActivity.class);
            startActivity(intent);
        } else if (itemType.equals("to_withdraw")) {//去提现
            Intent intent = new Intent(getActivity(), JrzWithDrawalActivity.class);
            startActivity(intent);
        } else if (itemType.equals("to_bind_phone")) {//绑定手机号
            bindPhone();
        } else if (itemType.equals("to_wx_login")) {//去登录
            Intent op_intent = new Intent(getActivity(), LoginNoTokenActivity.class);
            startActivity(op_intent);
        }
    }

    /**
     * Opens NiaoGeWebActivity only after camera permission is granted; a denial does nothing.
     */
    public void niaogebiji() {
        AndPermission.with(this)
                .permission(
                        Manifest.permission.CAMERA)
                .onGranted(new Action() {

                    @Override
                    public void onAction(List<String> permissions) {
                        Intent intent = new Intent(getActivity(), NiaoGeWebActivity.class);
                        startActivity(intent);
                    }
                }).onDenied(new Action() {

            @Override
            public void onAction(List<String> permissions) {
            }
        }).start();
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        // Builds a new dialog on every call and replaces the field. It cannot be cancelled by back
        // or by touching outside, so the close icon is the only way to dismiss it by hand.
        mBindPhoneDialog = new BaseDialog.Builder(getActivity())
                .setContentView(R.layout.dialog_new_user_task_bind_phone)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .fullWidth()
                .show();
        EditText etPhone = mBindPhoneDialog.getView(R.id.dialog_et_phone);
        EditText etCode = mBindPhoneDialog.getView(R.id.dialog_et_verify_code);
        // Both button and mBtnSend look up dialog_btn_send_code, so countDownTime updates the same
        // view through both references.
        Button button = mBindPhoneDialog.getView(R.id.dialog_btn_send_code);
        mBtnSend = mBindPhoneDialog.getView(R.id.dialog_btn_send_code);

        /**
         * 保存绑定手机
         */
        mBindPhoneDialog.setOnclickListener(R.id.dialog_save_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If phone or code is empty, nothing is sent and no message is shown. Otherwise
                // the presenter submits them and the outcome arrives at verificationCodeSuccess or
                // verificationCodeFailed.
                String phone = etPhone.getEditableText().toString();
                String code = etCode.getEditableText().toString();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    return;
                } else {
                    mPresenter.toSavePhoneWithAccount(phone, code);//验证码绑定手机
                }
            }
        });


        /**
         * 获取验证码
         */
        mBindPhoneDialog.setOnclickListener(R.id.dialog_btn_send_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty input, then length exactly 11, then
                // UserUtils.isMobileNO. A 10-digit entry stops at the length check with a toast.
                String phone = etPhone.getEditableText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    if (phone.length() != 11) {
                        ToastUtil.showShort("手机号应为11位数！");
                        return;
                    }
                    //验证手机号是否有效
                    if (UserUtils.isMobileNO(phone)) {
                        // The countdown starts before the request, so the button stays disabled
                        // for 60 seconds whatever the request returns.
                        countDownTime(button);
                        mPresenter.loadSenCode(phone);
                    } else {
                        ToastUtil.showShort("不支持的手机号！");
                    }
                } else {
                    ToastUtil.showShort("手机号不能为空！");
                }
            }
        });

        /**
         * 关闭弹窗
         */
        mBindPhoneDialog.setOnclickListener(R.id.dialog_iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBindPhoneDialog.dismiss();
            }
        });
    }

    //验证码绑定手机成功
    @Override
    public void verificationCodeSuccess(String phone) {
        // The null check lets this run even if no dialog was created. The task list is reloaded so
        // the binding task's state updates, and the phone is saved to preferences.
        if (mBindPhoneDialog != null) {
            mBindPhoneDialog.dismiss();
        }
        mPresenter.getTaskDate();//刷新数据
        SPUtils.setbindPhone(phone);
        ToastUtil.showLong("手机号绑定成功");
    }

    //验证码绑定手机失败
    @Override
    public void verificationCodeFailed(String message) {
        // Shows the failure message only when it is non-empty.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showShort(message);
        }
    }

    @Override
    public void getLocAd(Response<String> response) {
        if (response != null && response.body() != null) {
            LocgetADbean locgetADbean = new Gson().fromJson(response.body(), LocgetADbean.class);
            if (locgetADbean.getData() != null && locgetADbean.getData().size() > 0 && locgetADbean.getCode() == 1) {
                LocgetADbean.DataBean dataBean = locgetADbean.getData().get(0);
                if (dataBean.getId() == Constant.AD_CHANNEL_BAIDU) {//百度

                } else if (dataBean.getId() == Constant.AD_CHANNEL_RUISHI) {//瑞狮

                } else if (dataBean.getId() == Constant.AD_CHANNEL_TX) {

                } else if (dataBean.getId() == Constant.AD_CHANNEL_CSJ) {

                }
            }
        }
    }

    @Override
    public void getLocAdError() {

    }

    /**
     * Counts down 60000 ms in 1000 ms ticks. Each tick shows whole seconds left: 59400 ms left
     * shows 59, since integer division floors. onFinish re-enables the button and restores its
     * enabled background.
     */
    private void countDownTime(final Button button) {
        countDownTimer = new CountDownTimer(60000, 1000) { // 参数依次为总时长,和计时的时间间隔
            @Override
            public void onTick(long millisUntilFinished) {
                button.setEnabled(false);
                mBtnSend.setText(millisUntilFinished / 1000 + "秒");
                mBtnSend.setEnabled(false);
                mBtnSend.setBackgroundResource(R.drawable.shape_countdown_unable_bg);
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                mBtnSend.setText("重新获取");
                mBtnSend.setEnabled(true);
                mBtnSend.setBackgroundResource(R.drawable.shape_countdown_enable_bg);
            }
        };
        countDownTimer.start();
    }

    //eventBus通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainBus(MainEventBus mainEventBus) {
        String event = mainEventBus.getType();
        switch (event) {
            case "addghb":
                break;

        }
    }


    //显示登录提示
    private void showTipLoginDialog() {
        // Both click listeners read gettipDialog, which show() has assigned before any click can
        // be delivered on the main thread.
        gettipDialog = new BaseDialog.Builder(getActivity())
                .setContentView(R.layout.dialog_home_tasktip)
                .setCancelable(true)
                .setText(R.id.dsyt_tv_title, "温馨提示")
                .setText(R.id.dsyt_tv_binddec, "完成前面所有任务并领取\n奖励，即可提现1元")
                .setText(R.id.dsyt_tv_bind, "好的")
                .setCanceledOnTouchOutside(true)
                .fullWidth()
                .setOnClickListener(R.id.dsyt_tv_bind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gettipDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.dsyt_iv_close, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gettipDialog.dismiss();
                    }
                })
                .show();
    }


    @Override
    protected TaskPresenter createPresenter() {
        // Gives the base fragment the presenter that mPresenter refers to.
        return new TaskPresenter();
    }


    /**
     * 更新每日任务
     *
     * @param taskid
     */
    private void upDateDailyTask(final String taskid) {
        // new Handler() binds to the calling thread's looper, so the request runs there after 3000
        // ms. This is a separate Handler, so onDestroyView's removeCallbacksAndMessages on
        // mWeakHandler does not cancel it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("taskId", taskid);
                // UIUtils.getAppSign turns the parameter map into signed headers and a request
                // body; the response and any failure are ignored.
                AppSignBean signBean = UIUtils.getAppSign(map);
                RetrofitHelper.getInstance().getServer().upDateDailyTask(signBean.headParams, signBean.mRequestBody).enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                    }
                });
            }
        }, 3000);

    }

    /**
     * 获取用户数据
     */
    @Override
    protected void ToUserData() {
        // Sends the same two requests as initData.
        mPresenter.getTaskDate();
        mPresenter.getSignInfo();
    }

    @Override
    protected void loadData() {

    }

    /**
     * 签到成功
     */
    @Override
    public void signInSuccess(SignBean signBean) {
        // The amount shown is mSignGold, captured when the grid item was tapped, not a value from
        // signBean. Sign info is then reloaded so the grid's flags refresh.
        mediaPlayer.start();
        showGoldDialog(mSignGold, "签到奖励", 2000);
        mPresenter.getSignInfo();
    }

    /**
     * 签到失败
     *
     * @param e
     */
    @Override
    public void signInFailed(Throwable e) {
    }


    /**
     * Declared after initData, but field initializers run at construction, so the list exists
     * before initData passes it to the adapter.
     */
    private List<SignInfoBean.SignConfigListBean> mSigninfoList = new ArrayList<>();

    /**
     * 任务列表
     *
     * @param list
     */
    @Override
    public void getTaskCenterDateSuccess(ZjTaskListBean list) {
        List<MultiItemEntity> newtaskdatas = new ArrayList<>();
        List<MultiItemEntity> oldtaskdatas = new ArrayList<>();
        //新手任务
        if (list.getRookie() != null) {
            for (int i = 0; i < list.getRookie().size(); i++) {
                ZjTaskExpandItem extractionItem = new ZjTaskExpandItem(list.getRookie().get(i));
                extractionItem.addSubItem(new ZjTaskExpand1Item(list.getRookie().get(i)));
                newtaskdatas.add(extractionItem);
            }
        }
        //日常任务
        if (list.getQd() != null) {
            for (int i = 0; i < list.getQd().size(); i++) {
                ZjTaskOldExpandItem extractionItem = new ZjTaskOldExpandItem(list.getQd().get(i));
                extractionItem.addSubItem(new ZjTaskOldExpand1Item(list.getQd().get(i)));
                oldtaskdatas.add(extractionItem);
            }
        }


        //刷新新手任务
        mTaskNewList.clear();
        mTaskNewList.addAll(newtaskdatas);
        zjTaskAdapter.notifyDataSetChanged();
        //刷新日常任务
        mTaskOldList.clear();
        mTaskOldList.addAll(oldtaskdatas);
        zjTaskOldAdapter.notifyDataSetChanged();

        //展开items
        try {
            // Parents whose taskStatus is 0 are expanded only when the list is idle and not
            // mid-layout; otherwise none are expanded on this refresh. Expanding inserts the child
            // right after the parent, and the loop re-reads the size each pass. For example, [A,
            // B] with both at 0: i=0 expands A into [A, a, B], i=1 skips child a, and i=2 expands
            // B into [A, a, B, b].
            if (taskfragmentRv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !taskfragmentRv.isComputingLayout()) {
                for (int i = 0; i < zjTaskAdapter.getData().size(); i++) {
                    if (zjTaskAdapter.getData().get(i) instanceof ZjTaskExpandItem) {
                        ZjTaskExpandItem item = (ZjTaskExpandItem) zjTaskAdapter.getData().get(i);
                        if (item.getZjTaskItemBean().getTaskStatus() == 0) {
                            zjTaskAdapter.expand(i);
                        }
                    }
                }
            }
            if (taskfragmentOldRv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !taskfragmentOldRv.isComputingLayout()) {
                for (int i = 0; i < zjTaskOldAdapter.getData().size(); i++) {
                    if (zjTaskOldAdapter.getData().get(i) instanceof ZjTaskOldExpandItem) {
                        ZjTaskOldExpandItem item = (ZjTaskOldExpandItem) zjTaskOldAdapter.getData().get(i);
                        if (item.getZjTaskItemBean().getTaskStatus() == 0) {
                            zjTaskOldAdapter.expand(i);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception from expanding is only printed; the lists have already been refreshed
            // above.
            e.printStackTrace();
        }


    }

    /**
     * 签到情况
     * @param bean
     */
    @Override
    public void getSignInfoSuccess(SignInfoBean bean) {
        // A null bean leaves the grid unchanged and hidden. A non-null bean must have a non-null
        // config list, because addAll throws on null.
        if (bean != null) {
            mLlTaskLlSign.setVisibility(View.VISIBLE);
            mSigninfoList.clear();
            mSigninfoList.addAll(bean.getSignConfigList());
            taskSignInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 领取任务金币结果
     * 0 是新手  1是日常
     */
    @Override
    public void getTaskGold(AddGoldBean addgoldbean) {
        // Plays the coin sound, toasts the reward and remark, then reloads the tasks so the
        // claimed task's state updates.
        mediaPlayer.start();
        showGoldDialog(addgoldbean.getReward_gold(), addgoldbean.getRemark(), 2000);
        mPresenter.getTaskDate();
    }

    /**
     * 签到提醒
     */
    private void showSignRemind() {
        // Html.fromHtml does not turn raw line breaks into new lines, so "\r\n" is replaced with
        // <br /> before the text is parsed.
        SPUtils.setSignRemindEveryDay(true);
        String text = "连续签到<font color=\"#F74B4B\">7</font>天,即可\r\n领取<font color=\"#F74B4B\">7700</font>金币 ";
        String text1 = text.replace("\r\n", "<br />");
        mSignRemind = new BaseDialog.Builder(getActivity())
                .setContentView(R.layout.dialog_sign_remind)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .fullWidth()
                .setText(R.id.sign_remind_detail, Html.fromHtml(text1))
                .setOnClickListener(R.id.sign_remind_iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils.setSignRemindEveryDay(true);//每天提醒
                        mSignRemind.dismiss();
                    }
                })
                .setOnClickListener(R.id.sign_remind_tv_open, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for both calendar permissions; denial only closes the dialog.
                        AndPermission.with(getActivity())
                                .permission(
                                        Manifest.permission.WRITE_CALENDAR
                                        , Manifest.permission.READ_CALENDAR)
                                .onGranted(new Action() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        // If a matching event already exists, no second one is
                                        // added and the reminder is only marked as on.
                                        if (queryCalendarRemind()) {
                                            SPUtils.setSignRemindOpen(true);
                                            ToastUtil.showShort("开启成功，再也不用担心错过签到");
                                            mSignRemind.dismiss();
                                            return;
                                        }

                                        // The event lasts 10 * 60 * 1000 = 600000 ms from
                                        // getStartEveryDay, and the rule FREQ=DAILY;INTERVAL=1
                                        // repeats it each day. Its title must keep the prefix that
                                        // queryCalendarRemind searches for.
                                        CalendarEvent calendarEvent = new CalendarEvent("【红包盒子】快来签到吧，大把金币等你拿", "", "",
                                                CalendarProviderManager.getStartEveryDay(), CalendarProviderManager.getStartEveryDay() + 10 * 60 * 1000,
                                                0, "FREQ=DAILY;INTERVAL=1");
                                        int addresult = CalendarProviderManager.addCalendarEvent(getActivity(), calendarEvent);
                                        // A result of 0 marks the reminder as on. -1 and -2 show
                                        // the same permission toast, and any other value shows
                                        // nothing. The dialog closes in every granted path.
                                        if (addresult == 0) {
                                            SPUtils.setSignRemindOpen(true);
                                            ToastUtil.showShort("开启成功，再也不用担心错过签到");
                                        } else if (addresult == -1) {
                                            ToastUtil.showShort("没有相关权限，请到设置中开启");
                                        } else if (addresult == -2) {
                                            ToastUtil.showShort("没有相关权限，请到设置中开启");
                                        }
                                        mSignRemind.dismiss();
                                    }
                                })
                                .onDenied(new Action() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        mSignRemind.dismiss();
                                    }
                                })
                                .start();
                    }
                })
                .show();
    }

    /**
     * 查询是否已添加签到日历提醒
     *
     * @return
     */
    private boolean queryCalendarRemind() {
        // Finds an existing reminder by checking whether any event title on the calendar account
        // contains the same prefix used in showSignRemind. A null query result is logged and
        // counts as not found.
        long account_id = CalendarProviderManager.obtainCalendarAccountID(getActivity());
        //查询结果
        List<CalendarEvent> lists = CalendarProviderManager.queryAccountEvent(getActivity(), account_id);

        if (lists != null) {
            for (CalendarEvent calendarEvent : lists) {
                if (calendarEvent.getTitle().contains("【红包盒子】快来签到吧")) {
                    return true;
                }
            }
        } else {
            Logs.i("benny", "查询失败");
        }
        return false;
    }

    @Override
    public void addGoldXCXSuccess(GoldCountDataBean bean) {
    }

    @Override
    public void showpopgoldwindow(int num, String lable_create) {
        // A count of zero or less shows no toast.
        if (num > 0) {
            showGoldDialog(num, lable_create, 2000);
        }
    }


    private void showTaskJlOrShare(int extRewardGold, int tomorrowGold, int videoGold, String title, int isshare, int channel, boolean videoAd, int remindFlag, String rewardCode) {
        // isshare == 1 gives the video offer: a button showing videoGold and a tip line. Any other
        // value gives the invite button with an empty tip. The large gold line shows tomorrowGold.
        getTaskGetGoldDialog = new BaseDialog.Builder(getActivity())
                .setContentView(R.layout.dialog_taskcenter_getgold)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .fullWidth()
                .setText(R.id.task_getgold_title, title)
                .setText(R.id.task_getgold_gold, Html.fromHtml("<big><big>+" + tomorrowGold + "</big></big>金币"))
                .setText(R.id.task_getgold_button, isshare == 1 ? (Html.fromHtml("看小视频再领<font color=#FFF000>" + videoGold + "金币</font>")) : "邀请好友赚钱")
                .setText(R.id.task_getgold_tip, isshare == 1 ? "看小视频过程中,不能退出" : "")
                .setOnClickListener(R.id.task_getgold_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first. mIsHit is set before getVideo so the
                        // video callbacks know whether to show the extra-reward prompt.
                        getTaskGetGoldDialog.dismiss();
                        Logs.i("benny", "是否命中：" + extRewardGold);
                        if (isshare == 1) {//看视频
                            mIsHit = extRewardGold > 0;
                            getVideo(rewardCode, channel, title);
                        } else {
                            Intent intent_share = new Intent();
                            intent_share.putExtra("url", SPUtils.getInviteBaseUrl());
                            intent_share.putExtra("image", SPUtils.getInviteImageUrl());
                            intent_share.putExtra("text", SPUtils.getInviteContente());
                            intent_share.putExtra("title", SPUtils.getInviteTitle());
                            intent_share.putExtra("wxurl", "http://www.baidu.com");
                            intent_share.putExtra("sharewechat", "weixintext");
                            intent_share.setClass(getActivity(), ShareActivity.class);
                            startActivity(intent_share);
                        }
                    }
                })
                .setOnClickListener(R.id.dcs_iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getTaskGetGoldDialog.dismiss();
                        // Closing requests position "14"; its result arrives at getLocAd.
                        mPresenter.getLocAd("14");//获取弹窗广告
                    }
                })
                .show();
    }

    private void getVideo(String rewardCode, int channel, String title) {
        // Records the channel, then loads the video through the RewardVideoUtils singleton. Its
        // callbacks drive the mIsHit, mIsClickAD and videoStart flags.
        spzType = "spz" + channel;
        RewardVideoUtils.getInstance().loadVideo(getActivity(), channel, rewardCode, title, new OnRewardVideoInterface() {
            @Override
            public void onVideoLoad() {

            }

            @Override
            public void onVideoShow() {
                // Both onVideoShow overloads do the same thing: mark the video as started and show
                // the prompt while mIsHit holds.
                videoStart = true;
                if (mIsHit) {
                    ToastUtil.showAlways(getActivity(), "点击广告，奖励即可再增加300金币");
                }
            }

            @Override
            public void onVideoShow(String ad, String code) {
                videoStart = true;
                if (mIsHit) {
                    ToastUtil.showAlways(getActivity(), "点击广告，奖励即可再增加300金币");
                }
            }

            @Override
            public void onVideoClick() {
                // A click counts for mIsClickAD only while mIsHit holds. Clearing mIsHit
                // afterwards stops onVideoComplete from showing the prompt again.
                if (mIsHit) {
                    mIsClickAD = true;
                }
                mIsHit = false;
            }

            @Override
            public void onVideoComplete() {
                if (mIsHit) {
                    ToastUtil.showAlways(getActivity(), "点击广告，奖励即可再增加300金币");
                }
            }

            @Override
            public void onVideoFailed() {

            }

            @Override
            public void onVideoClosed() {

            }

            @Override
            public void onInstanlled() {
                // An app installed from the ad is rewarded through the presenter with type 1 and
                // the "dianke_download" key.
                mPresenter.InteracttaskAdAddGold(1, "dianke_download", "安装APP奖励");
            }
        });
    }

    private void showSignSuccessDialog(SignBean signBean, int rewardGold, int tomorrowGold, int videoGold, int isshare, boolean videoAd, int remindFlag) {
        mTypeDes = "任务签到";
        mediaPlayer.start();
        // Choice of dialog: isshare == 1 gives the video-or-share dialog. Otherwise videoAd true
        // gives the ad layout, and videoAd false gives the video-or-share dialog again, now in
        // invite mode.
        if (isshare == 1) {
            signDialogJlOrShare(signBean, rewardGold, tomorrowGold, videoGold, isshare, videoAd, remindFlag);
        } else {//视屏广告被关闭了
            if (videoAd) {//看广告
                mSignSuccessDialog = new BaseDialog.Builder(getActivity())
                        .setContentView(R.layout.dialog_signsuccess_ad)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .fullWidth()
                        .setText(R.id.sign_gold, Html.fromHtml("<font <big><big><big>+" + rewardGold + "</big></big></big>金币"))
                        .setText(R.id.sign_dec, "明天签到可获得" + tomorrowGold + "金币")
                        .setOnClickListener(R.id.dcs_iv_close_ad, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mSignSuccessDialog.dismiss();
                                mPresenter.getLocAd("14");//获取弹窗广告
                            }
                        })
                        .show();

                // Looked up from the dialog just shown, so show() must come before these getView
                // calls.
                RelativeLayout rl_ad_sign = mSignSuccessDialog.getView(R.id.rl_ad_sign);
                RelativeLayout rl_content = mSignSuccessDialog.getView(R.id.rl_content);
                switch (remindFlag) {
                    default:
                        break;
                }
            } else {
                signDialogJlOrShare(signBean, rewardGold, tomorrowGold, videoGold, isshare, videoAd, remindFlag);
            }
        }
    }

    private void signDialogJlOrShare(SignBean signBean, int rewardGold, int tomorrowGold, int videoGold, int isshare, boolean videoAd, int remindFlag) {
        // Same flow as showTaskJlOrShare, but the video's code and channel come from
        // signBean.getVideoAd(), which must be non-null when isshare == 1.
        mSignSuccessDialog = new BaseDialog.Builder(getActivity())
                .setContentView(R.layout.dialog_signsuccess)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .fullWidth()
                .setText(R.id.sign_gold, Html.fromHtml("<font <big><big><big>+" + rewardGold + "</big></big></big>金币"))
                .setText(R.id.sign_dec, "明天签到可获得" + tomorrowGold + "金币")
                .setText(R.id.sign_tip, isshare == 1 ? "看小视频过程中,不能退出" : "")
                .setText(R.id.sign_button, isshare == 1 ? (Html.fromHtml("看小视频再领<big><big>" + videoGold + "</big></big>金币")) : "邀请好友赚钱")
                .setOnClickListener(R.id.sign_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSignSuccessDialog.dismiss();
                        if (isshare == 1) {//看视频
                            // Any extra-reward gold above zero turns on the in-video click prompt.
                            mIsHit = signBean.getVideoAd().getExtRewardGold() > 0;
                            String code = signBean.getVideoAd().getCode();
                            getVideo(code, signBean.getVideoAd().getChannelId(), "任务签到");
                        } else {
                            Intent intent_share = new Intent();
                            intent_share.putExtra("url", SPUtils.getInviteBaseUrl());
                            intent_share.putExtra("image", SPUtils.getInviteImageUrl());
                            intent_share.putExtra("text", SPUtils.getInviteContente());
                            intent_share.putExtra("title", SPUtils.getInviteTitle());
                            intent_share.putExtra("wxurl", "http://www.baidu.com");
                            intent_share.putExtra("sharewechat", "weixintext");
                            intent_share.setClass(getActivity(), ShareActivity.class);
                            startActivity(intent_share);
                        }
                    }
                })
                .setOnClickListener(R.id.dcs_iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSignSuccessDialog.dismiss();
                        mPresenter.getLocAd("14");//获取弹窗广告
                    }
                })
                .show();
    }

    /**
     * 显示金币气泡弹窗
     *
     * @param gold_num
     * @param label_create
     * @param delayMillis
     */
    private void showGoldDialog(int gold_num, String label_create, int delayMillis) {
        //吐司提示
        ToastUtil.GoldToast(getActivity(), gold_num, label_create);


    }

    /**
     * A "loginSuccess" event reloads both the tasks and the sign info so they reflect the new
     * account; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenainBus(MainEventBus mainEventBus) {
        String type = mainEventBus.getType();
        switch (type) {
            case "loginSuccess":
                //刷新数据
                mPresenter.getTaskDate();
                mPresenter.getSignInfo();
                break;
            default:
                break;
        }
    }

    public void showDialog(String content) {
        // Keeps only the last created dialog, which is the one dismissDialog closes.
        loadingDialog = DiyLoadingDialogUtils.createLoadingDialog(getActivity(), content);
    }

    public void dismissDialog() {
        DiyLoadingDialogUtils.closeDialog(loadingDialog);
    }

    @Override
    public void onDestroyView() {
        // Drops pending handler messages before the view goes away, so none reach handleMsg
        // afterwards.
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
        }

        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // release frees the native player, and setting the field to null stops later code from
            // touching a released instance.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Matches the register call in initData, so a recreated view registers again without a
        // duplicate subscription.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // Reloads tasks each time the fragment resumes and clears both ad flags, so a video's hit
        // or click state does not carry over.
        super.onResume();
        //重新获取到焦点后，进行数据的更新
        mPresenter.getTaskDate();
        mIsClickAD = false;
        mIsHit = false;
    }

    /**
     * 显示->隐藏 回调
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fragments switched with show and hide do not get onResume, so the task list is also
        // reloaded here when the fragment becomes visible.
        super.onHiddenChanged(hidden);
        if (!hidden) {//false是可见，true是不可见
            //重新获取到焦点后，进行数据的更新
            mPresenter.getTaskDate();
        }
    }


    private void createView() {

    }

    private void initTTad() {

    }

    /**
     * IHandler callback through which mWeakHandler delivers messages.
     */
    @Override
    public void handleMsg(Message msg) {

    }
}
