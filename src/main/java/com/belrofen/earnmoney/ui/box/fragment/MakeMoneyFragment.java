/*
 * Drives the earn-money home screen: it wires three task lists, a balance header, a scrolling
 * notice strip and pull-to-refresh to a presenter, and renders whatever the presenter hands back.
 * initData has to run before initListener, because the listeners attach to the adapters that
 * initData creates. Results arrive through onSuccess, which tells them apart by type. A
 * task-center payload is split into in-hand, recommended and today's lists, a gold payload
 * animates the balance, and a news payload fills the notice strip. Event-bus messages, a
 * detail-page result code and ToUserData all trigger reloads through the same presenter calls.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.ui.box.activity.GaoeDetailActivity;
import com.belrofen.earnmoney.ui.box.activity.JrzWithDrawalActivity;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.ui.box.adpater.GetRecommendTaskListAdapter;
import com.belrofen.earnmoney.ui.box.adpater.HomeTadayMustTaskListAdapter;
import com.belrofen.earnmoney.ui.box.adpater.HomehaveInHandTaskListAdpater;
import com.belrofen.earnmoney.ui.box.base.BaseFragment;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.bean.NewsTitlesBean;
import com.belrofen.earnmoney.ui.box.bean.RobTaskBean;
import com.belrofen.earnmoney.ui.box.bean.TaskCenterChannelListBean;
import com.belrofen.earnmoney.ui.box.bean.TittleList;
import com.belrofen.earnmoney.ui.box.bean.UserAllGoldBean;
import com.belrofen.earnmoney.ui.box.presenter.MakeMoneyFragmentPresenter;
import com.belrofen.earnmoney.ui.box.view.MakeMoneyFragmentView;
import com.belrofen.earnmoney.utils.BigDecimalUtil;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.log.Logs;
import com.belrofen.earnmoney.wight.MyRVLinearLayoutManager;
import com.belrofen.earnmoney.wight.PublicNoticeView;
import com.belrofen.earnmoney.wight.dialog.BaseDialog;
import com.belrofen.earnmoney.wight.divideritem.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the fragment and as the view interface the presenter reports to; createPresenter
 * supplies the presenter that is used here as mPresenter.
 */
public class MakeMoneyFragment extends BaseFragment<MakeMoneyFragmentView, MakeMoneyFragmentPresenter> implements MakeMoneyFragmentView {

    @BindView(R.id.rv_home_taday_must_task)
    RecyclerView rvHomeTadayMustTask;
    @BindView(R.id.recommend_rv)
    RecyclerView recommendRv;
    @BindView(R.id.home_tv_money)
    TextView homeTvMoney;
    @BindView(R.id.home_tv_withdrawal)
    TextView homeTvWithdrawal;
    @BindView(R.id.noticeView)
    PublicNoticeView noticeView;
    @BindView(R.id.home_tv_today)
    TextView homeTvToday;
    @BindView(R.id.palytask_title)
    TextView palytaskTitle;
    @BindView(R.id.rl_home_taday_must_task)
    RelativeLayout rlHomeTadayMustTask;
    @BindView(R.id.fm_iv_pv)
    ImageView fmIvPv;
    @BindView(R.id.fm_rl_ad)
    RelativeLayout fmRlAd;
    @BindView(R.id.have_in_hand_rv)
    RecyclerView haveInHandRv;
    @BindView(R.id.rl_nocomplete_task)
    RelativeLayout rlNocompleteTask;
    @BindView(R.id.palytask_title_right)
    TextView palytaskTitleRight;
    @BindView(R.id.palytask_top)
    RelativeLayout palytaskTop;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_confirm)
    TextView tvTitleConfirm;
    @BindView(R.id.rl_h5_title)
    RelativeLayout rlH5Title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Each adapter keeps a reference to one of the list fields below. A refresh therefore clears
     * and refills those lists in place and then notifies, instead of assigning new lists.
     */
    private GetRecommendTaskListAdapter getRecommendTaskListAdapter;
    private HomehaveInHandTaskListAdpater homehaveInHandTaskListAdpater;
    private HomeTadayMustTaskListAdapter homeTadayMustTaskListAdapter;

    /**
     * Holds the current notice entries. onSuccess rebuilds it in step with the static
     * TittleList.tittleList before calling noticeView.bindNotices.
     */
    private ArrayList<NewsTitlesBean.DatalistBean> worldList = new ArrayList<>();
    private BaseDialog mDialog;
    /**
     * Filled by onSuccess with every task record whose recordState is not -1, 0 or 2.
     */
    private List<TaskCenterChannelListBean.DatalistBean> mDetailList = new ArrayList();  // 推荐任务列表

    /**
     * Receives the records whose recordState is -1, 0 or 2; each of these states changes what a
     * tap does.
     */
    private List<TaskCenterChannelListBean.DatalistBean> mhaveInHandList = new ArrayList();  // 手中任务列表
    private List<TaskCenterChannelListBean.TodaylistBean> mtadaymustTaskList = new ArrayList();  // 今日必做任务

    /**
     * Set only in initData, so ToUserData skips reloading until the views and adapters exist.
     */
    private boolean isInit;
    private BaseDialog giveUpDialog;
    /**
     * Unit label beside the balance; onSuccess picks it from the size of the current money value.
     */
    @BindView(R.id.home_tv_money_2)
    TextView mTvMoneyW;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_makemoney;
    }

    /**
     * Left empty because the first requests are issued at the end of initData.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        isInit = true;
        // Registration lasts until onDestroy rather than onDestroyView, so bus events can still
        // reach this fragment after its view is gone.
        EventBus.getDefault().register(this);
        // The three lists take no part in nested scrolling, so they move with the enclosing
        // layout.
        recommendRv.setNestedScrollingEnabled(false);
        haveInHandRv.setNestedScrollingEnabled(false);
        rvHomeTadayMustTask.setNestedScrollingEnabled(false);
        recommendRv.setLayoutManager(new MyRVLinearLayoutManager(getActivity()));
        getRecommendTaskListAdapter = new GetRecommendTaskListAdapter(R.layout.item_recommendtask, mDetailList);
        // Only the recommended list gets an empty-state layout; the other two sections are hidden
        // entirely when empty.
        getRecommendTaskListAdapter.setEmptyView(R.layout.item_task_empty, recommendRv);
        recommendRv.setAdapter(getRecommendTaskListAdapter);

        haveInHandRv.setLayoutManager(new MyRVLinearLayoutManager(getActivity()));
        homehaveInHandTaskListAdpater = new HomehaveInHandTaskListAdpater(R.layout.item_recommendtask, mhaveInHandList);
        haveInHandRv.setAdapter(homehaveInHandTaskListAdpater);

        // Four columns; the divider decoration below is given the same count of 4, and the two
        // values must stay equal.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        rvHomeTadayMustTask.setLayoutManager(manager);
        homeTadayMustTaskListAdapter = new HomeTadayMustTaskListAdapter(R.layout.item_rv_home_today_must_task, mtadaymustTaskList);
        rvHomeTadayMustTask.setAdapter(homeTadayMustTaskListAdapter);

        rvHomeTadayMustTask.addItemDecoration(new GridDividerItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_0_5), getResources().getDimensionPixelSize(R.dimen.dp_10), 4));

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reload is delayed one second. The header keeps spinning until a task-center
                // result or a failure calls finishRefresh.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A pull reloads tasks and gold only; news titles and the update check run
                        // once, at start-up.
                        mPresenter.getRecommendTask();
                        mPresenter.loadGoldData();
                    }
                }, 1000);

            }
        });
        // Initial load. Each response comes back through onSuccess or onFailed.
        mPresenter.getRecommendTask();
        mPresenter.loadGoldData();
        mPresenter.getNewsTitles();
        mPresenter.CheckUpdate();


    }

    @Override
    protected void initListener() {

        getRecommendTaskListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guests are sent to the login screen rather than into a task.
                if (SPUtils.getIsGuest()) {
                    startActivity(new Intent(getActivity(), LoginNoTokenActivity.class));
                } else {
                    // taskType 5 opens the ASO detail page with type "0". Every other taskType
                    // is robbed first; robTask then opens the GAOE detail page with type "1".
                    if (mDetailList.get(position).getTaskType() == 5) {
                        GotoGaoeDetail("0", mDetailList.get(position).getTaskId(), mDetailList.get(position).getPackageName(), BaseNet.ASO_TASK_DETAIL);
                    } else {
                        // A rob response whose code is "9" shows the give-up dialog in robTask
                        // below instead of opening the detail page.
                        mPresenter.robTask(mDetailList.get(position).getTaskId(), mDetailList.get(position).getPackageName());
                    }
                }
            }
        });


        //手中任务，继续任务
        homehaveInHandTaskListAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (SPUtils.getIsGuest()) {
                    startActivity(new Intent(getActivity(), LoginNoTokenActivity.class));
                } else {
                    TaskCenterChannelListBean.DatalistBean datalistBean = mhaveInHandList.get(position);
                    // State 0 and state 2 only show a tip dialog. The remaining in-hand state, -1,
                    // opens the detail page; for example, state -1 with taskType 5 opens
                    // ASO_TASK_DETAIL with type "0".
                    if (datalistBean.getRecordState() == 0) {
                        showTipLoginDialog("该任务正在审核中，请等待审核完成");
                    } else if (datalistBean.getRecordState() == 2) {
                        showTipLoginDialog("提交结果不符合要求");
                    } else {
                        if (datalistBean.getTaskType() == 5) {
                            GotoGaoeDetail("0", mhaveInHandList.get(position).getTaskId(), mhaveInHandList.get(position).getPackageName(), BaseNet.ASO_TASK_DETAIL);
                        } else {
                            GotoGaoeDetail("1", mhaveInHandList.get(position).getTaskId(), mhaveInHandList.get(position).getPackageName(), BaseNet.GAOE_DETAIL);
                        }
                    }
                }
            }
        });

        homeTadayMustTaskListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (SPUtils.getIsGuest()) {
                    startActivity(new Intent(getActivity(), LoginNoTokenActivity.class));
                } else {
                    // Same taskType rule as the recommended list, but these tasks open directly
                    // with no rob step.
                    if (mtadaymustTaskList.get(position).getTaskType() == 5) {
                        GotoGaoeDetail("0", mtadaymustTaskList.get(position).getTaskId(), mtadaymustTaskList.get(position).getPackageName(), BaseNet.ASO_TASK_DETAIL);
                    } else {
                        GotoGaoeDetail("1", mtadaymustTaskList.get(position).getTaskId(), mtadaymustTaskList.get(position).getPackageName(), BaseNet.GAOE_DETAIL);
                    }
                }

            }
        });

    }

    /**
     * Request code 10001 pairs with onActivityResult, which reloads tasks when the page returns
     * 20001. The extra keys match those robTask uses.
     */
    private void GotoGaoeDetail(String type, int taskId, String packageName, String url) {
        Intent intent = new Intent(getActivity(), GaoeDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("taskId", taskId);
        intent.putExtra("packageName", packageName);
        startActivityForResult(intent, 10001);
    }


    @Override
    protected MakeMoneyFragmentPresenter createPresenter() {
        return new MakeMoneyFragmentPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 弹出任务状态提示
     */
    private void showTipLoginDialog(String content) {
        mDialog = new BaseDialog.Builder(getActivity()).setContentView(R.layout.dialog_home_tasktip_2)
                .setCancelable(true)
                .setText(R.id.dsyt_tv_title, "提示")
                .setText(R.id.dsyt_tv_binddec, content)
                .setText(R.id.dsyt_tv_bind, "好的，知道了")
                .setCanceledOnTouchOutside(false)
                .fullWidth()
                .setOnClickListener(R.id.dsyt_tv_bind, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();

                    }
                })
                .setOnClickListener(R.id.dsyt_iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                })
                .show();

    }

    @Override
    public void onSuccess(Object object) {

        // Task-center payload: splits the records into sections, tags their positions and
        // refreshes all three adapters.
        if (object instanceof TaskCenterChannelListBean) {
            TaskCenterChannelListBean returnBean = (TaskCenterChannelListBean) object;
            List<TaskCenterChannelListBean.DatalistBean> datalist = returnBean.getDatalist();
            // A null datalist leaves every list and adapter as it was, but the refresh header is
            // still finished below.
            if (returnBean.getDatalist() != null) {

                // All three lists are cleared before refilling, so repeated refreshes do not
                // duplicate entries.
                mDetailList.clear();
                mhaveInHandList.clear();
                mtadaymustTaskList.clear();
                for (int i = 0; i < datalist.size(); i++) {

                    // States -1, 0 and 2 count as in hand; any other value, such as 1, goes to the
                    // recommended list.
                    if (datalist.get(i).getRecordState() == -1 || datalist.get(i).getRecordState() == 0 || datalist.get(i).getRecordState() == 2) {
                        mhaveInHandList.add(datalist.get(i));
                    } else {
                        mDetailList.add(datalist.get(i));
                    }
                }
                //手中任务
                if (mhaveInHandList.size() > 0) {
                    rlNocompleteTask.setVisibility(View.VISIBLE);
                    haveInHandRv.setVisibility(View.VISIBLE);
                } else {
                    rlNocompleteTask.setVisibility(View.GONE);
                    haveInHandRv.setVisibility(View.GONE);
                }
                palytaskTitleRight.setText(" " + returnBean.getTotleGold() + "元");
                // totleGold is passed as hundredths; BigDecimalUtil.div divides it by "100" at 2
                // decimal places.
                palytaskTitleRight.setText(Html.fromHtml("今日可赚:  <font color=\"#FF0000\">" + BigDecimalUtil.div(String.valueOf(returnBean.getTotleGold()), "100", 2) + "</font>元"));
                //今日必做
                mtadaymustTaskList.addAll(returnBean.getTodaylist());
                // The today section's header and grid follow the same all-or-nothing visibility
                // rule.
                if (mtadaymustTaskList.size() > 0) {
                    rlHomeTadayMustTask.setVisibility(View.VISIBLE);
                    rvHomeTadayMustTask.setVisibility(View.VISIBLE);
                } else {
                    rlHomeTadayMustTask.setVisibility(View.GONE);
                    rvHomeTadayMustTask.setVisibility(View.GONE);
                }


                // Tags each in-hand item by position: first 1, last 3, middle 2. With one item it
                // gets only 1, since i == 0 is tested first. Two items get 1 and 3, and four get
                // 1, 2, 2, 3.
                for (int i = 0; i < mhaveInHandList.size(); i++) {
                    TaskCenterChannelListBean.DatalistBean datalistBean = mhaveInHandList.get(i);
                    if (i == 0) {
                        datalistBean.setType(1);
                    } else if (i == (mhaveInHandList.size() - 1)) {
                        datalistBean.setType(3);
                    } else {
                        datalistBean.setType(2);
                    }
                }

                // Same position tagging for the recommended list.
                for (int i = 0; i < mDetailList.size(); i++) {
                    TaskCenterChannelListBean.DatalistBean datalistBean = mDetailList.get(i);
                    if (i == 0) {
                        datalistBean.setType(1);
                    } else if (i == (mDetailList.size() - 1)) {
                        datalistBean.setType(3);
                    } else {
                        datalistBean.setType(2);
                    }
                }


                // Notifies only after all three lists are rebuilt, so no adapter sees a
                // half-filled list.
                getRecommendTaskListAdapter.notifyDataSetChanged();
                homehaveInHandTaskListAdpater.notifyDataSetChanged();
                homeTadayMustTaskListAdapter.notifyDataSetChanged();

            }
            // Only this branch and onFailed end the pull-to-refresh; gold and news results leave
            // it running.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else if (object instanceof UserAllGoldBean) {
            UserAllGoldBean allGoldBean = (UserAllGoldBean) object;
            // The threshold is strict: 1000000 selects the first unit label, while 999999 selects
            // the second.
            if (allGoldBean.getCurrentMoney() > 999999) {
                mTvMoneyW.setText("万");
            } else {
                mTvMoneyW.setText("元");
            }
            ValueAnimator va = new ValueAnimator();
            // Each holder carries only an end value. The names "currenMoney" and "todayMoney" must
            // match the keys read in the update listener.
            va.setValues(
                    PropertyValuesHolder.ofInt("currenMoney", allGoldBean.getCurrentMoney()),
                    PropertyValuesHolder.ofInt("todayMoney", allGoldBean.getTodayMoney()));
            va.setDuration(2000);
            va.setInterpolator(new LinearInterpolator());
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator va) {
                    // Each animation frame re-formats both amounts through UIUtils.getGlodUnitNoW.
                    homeTvMoney.setText(UIUtils.getGlodUnitNoW((Integer) va.getAnimatedValue("currenMoney")));
                    homeTvToday.setText(UIUtils.getGlodUnitNoW((Integer) va.getAnimatedValue("todayMoney")));
                }
            });

            va.setInterpolator(new DecelerateInterpolator());
            va.start();

        } else if (object instanceof NewsTitlesBean) {
            NewsTitlesBean newsTitlesBean = (NewsTitlesBean) object;
            // A null or empty list hides the notice container; otherwise it is shown and refilled.
            if (newsTitlesBean.getDatalist() != null && newsTitlesBean.getDatalist().size() > 0) {

                if (fmRlAd != null) {
                    fmRlAd.setVisibility(View.VISIBLE);
                }
                worldList.clear();
                // The static list is cleared and rebuilt in the same order as worldList, so index
                // i refers to the same entry in both.
                TittleList.tittleList.clear();
                for (int i = 0; i < newsTitlesBean.getDatalist().size(); i++) {
                    worldList.add(newsTitlesBean.getDatalist().get(i));
                    TittleList.tittleList.add(worldList.get(i).getKey());
                }
                noticeView.bindNotices();
            } else {
                if (fmRlAd != null) {
                    fmRlAd.setVisibility(View.GONE);
                }
            }
        } else if (object instanceof RobTaskBean) {


        }


    }


    @Override
    public void onFailed(Throwable e) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }



    @OnClick(R.id.home_tv_withdrawal)
    public void onViewClicked(View view) {
        // Only the withdrawal text is bound here. Guests go to login, and others go to the
        // withdrawal page.
        switch (view.getId()) {
            case R.id.home_tv_withdrawal:
                if (SPUtils.getIsGuest()) {
                    startActivity(new Intent(getActivity(), LoginNoTokenActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), JrzWithDrawalActivity.class));
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so presenter calls and view updates happen there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenainBus(MainEventBus bus) {

        // A "loginSuccess" event reloads gold and tasks. "addGoldSuccess" and "drawsuccess" reload
        // only gold, and any other type is ignored.
        switch (bus.getType()) {
            case "loginSuccess":  //登录成功

                mPresenter.loadGoldData();
                mPresenter.getRecommendTask();
                break;
            case "addGoldSuccess":
            case "drawsuccess":  //提现成功
                mPresenter.loadGoldData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used by GotoGaoeDetail and robTask. Only result 20001 triggers
        // a reload, and only of tasks, not gold.
        if (requestCode == 10001 && resultCode == 20001) {
            mPresenter.getRecommendTask();
            Logs.e("<<<wang", "makefragmeng");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void ToUserData() {
        super.ToUserData();
        // Skipped until initData has set isInit, so no presenter results arrive before the
        // adapters exist.
        if (isInit) {
            mPresenter.getRecommendTask();
            mPresenter.loadGoldData();

        }
    }

    /**
     * Reads the raw rob response as JSON. A code of "9" shows a give-up dialog; any other code
     * opens the detail page. A missing key or malformed JSON throws JSONException, which is only
     * printed, so nothing is shown.
     */
    @Override
    public void robTask(String reponse, int taskId, String packagename) {
        try {
            JSONObject object = new JSONObject(reponse);
            // org.json's getString also turns a numeric 9 into "9", so either form of code
            // matches.
            if (object.getString("code").equals("9")) {
                // "data" is read as a string and parsed again; recordId and taskId come from the
                // response, not from the tapped item.
                String data = object.getString("data");
                JSONObject dataObj = new JSONObject(data);
                String mRecordId = dataObj.getString("recordId");
                String mTaskId = dataObj.getString("taskId");
                // Both the confirm and close buttons only dismiss. The give-up button dismisses
                // and then asks the presenter to give up the task using the ids from the response.
                giveUpDialog = new BaseDialog.Builder(getActivity())
                        .setContentView(R.layout.dialog_exit)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(false)
                        .setText(R.id.dialog_title, "提示")
                        .setText(R.id.dialog_content, "您有已领取任务未完成")
                        .setText(R.id.giveup_confirm, "我知道了")
                        .setText(R.id.giveup_cacel, "放弃任务")
                        .fullWidth()
                        .setOnClickListener(R.id.giveup_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                giveUpDialog.dismiss();

                            }
                        })
                        .setOnClickListener(R.id.giveup_cacel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                giveUpDialog.dismiss();
                                mPresenter.giveUpTask(mRecordId, mTaskId);
                            }
                        })
                        .setOnClickListener(R.id.tocomment_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                giveUpDialog.dismiss();
                            }
                        })
                        .show();



            } else {
                // Same launch as GotoGaoeDetail("1", ..., BaseNet.GAOE_DETAIL), so the 10001
                // result handling applies here too.
                Intent intent = new Intent(getActivity(), GaoeDetailActivity.class);
                intent.putExtra("url", BaseNet.GAOE_DETAIL);
                intent.putExtra("taskId", taskId);
                intent.putExtra("type", "1");
                intent.putExtra("packageName", packagename);
                startActivityForResult(intent, 10001);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
