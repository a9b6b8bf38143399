/*
 * Shows a pull-to-refresh list of tasks for one channel. The channel title is turned into a type
 * code, the presenter fetches that type, and onSuccess refills the row list behind the adapter.
 * Tapping a row in review state 0 or 2 only shows a notice. A type 5 row opens its detail screen
 * directly, and other rows go through the presenter's robTask, whose response comes back to this
 * class's robTask. That callback either offers to abandon an already-claimed task or opens the
 * detail screen, and a 20001 result from it reloads the list.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.activity.GaoeDetailActivity;
import com.belrofen.earnmoney.ui.box.adpater.ScreenShotTaskAdapter;
import com.belrofen.earnmoney.ui.box.base.BaseFragment;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.bean.TaskCenterChannelListBean;
import com.belrofen.earnmoney.ui.box.presenter.ScreenShotTaskListPresenter;
import com.belrofen.earnmoney.ui.box.view.ScreenShotTaskListView;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.log.Logs;
import com.belrofen.earnmoney.wight.MyRVLinearLayoutManager;
import com.belrofen.earnmoney.wight.dialog.BaseDialog;
import com.belrofen.earnmoney.wight.divideritem.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenShotTaskListFragment extends BaseFragment<ScreenShotTaskListView, ScreenShotTaskListPresenter> implements ScreenShotTaskListView {

    /**
     * Channel title from the one-argument constructor. initData, the refresh callback and
     * onActivityResult map it to a type code, and robTask's give-up button passes it to
     * giveUpTask. It is null when the no-argument constructor was used.
     */
    private String mChanelname;
    @BindView(R.id.rv_screenshottask)
    RecyclerView rvScreenshottask;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it; each code "9" response
     * replaces it.
     */
    private BaseDialog giveUpDialog;

    /**
     * Leaves mChanelname null, so initData sets up an empty list and stops before requesting tasks
     * or wiring pull-to-refresh.
     */
    public ScreenShotTaskListFragment() {

    }
    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_screenshottask_list;
    }

    /**
     * Lint flags fragments with non-default constructors because the system recreates them through
     * the no-argument one, which drops this title.
     */
    @SuppressLint("ValidFragment")
    public ScreenShotTaskListFragment(String title) {
        this.mChanelname = title;

    }

    @Override
    protected void loadData() {

    }

    /**
     * Rows shown by the adapter. onSuccess refills this same list in place, and onItemClick reads
     * the tapped row from it by position.
     */
    private List<TaskCenterChannelListBean.DatalistBean> mDetailList = new ArrayList<>();
    private ScreenShotTaskAdapter screenShotTaskAdapter;

    @Override
    protected void initData() {
        rvScreenshottask.setLayoutManager(new MyRVLinearLayoutManager(ctx));
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.line_divider_f4f4f4);
        rvScreenshottask.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), dividerDrawable, UIUtils.dip2Px(12), UIUtils.dip2Px(10), LinearLayoutManager.VERTICAL));
        screenShotTaskAdapter = new ScreenShotTaskAdapter(R.layout.screenshottasklist_item, mDetailList);
        screenShotTaskAdapter.setEmptyView(R.layout.item_task_empty, rvScreenshottask);
        rvScreenshottask.setAdapter(screenShotTaskAdapter);
        // Without a channel name nothing is requested, and the refresh header and listener are
        // never installed.
        if (mChanelname == null) return;
        Logs.e("<<<dev", "taskchanel=" + mChanelname);
        // The channel-to-type mapping is repeated in onRefresh and onActivityResult: "下载注册" gives
        // "2", "关注" gives "1", "常规任务" gives "5", and any other title falls through to "3".
        // Changing one copy alone makes a refresh load a different list than the first load.
        if (mChanelname.equals("下载注册")) {
            mPresenter.getTaskList("2");
        } else if (mChanelname.equals("关注")) {
            //关注任务
            mPresenter.getTaskList("1");
        } else if (mChanelname.equals("常规任务")) {
            //ASO任务
            mPresenter.getTaskList("5");
        } else {
            mPresenter.getTaskList("3");
        }

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reload runs one second later on the layout's view, and the spinner keeps
                // running until onSuccess or onFailed calls finishRefresh. mChanelname is non-null
                // here because this listener is only installed past the null check.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mChanelname.equals("下载注册")) {
                            mPresenter.getTaskList("2");
                        } else if (mChanelname.equals("关注")) {
                            //关注任务
                            mPresenter.getTaskList("1");
                        } else if (mChanelname.equals("常规任务")) {
                            //ASO任务
                            mPresenter.getTaskList("5");
                        } else {
                            mPresenter.getTaskList("3");
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void initListener() {
        // Uses the adapter created in initData, so initData must run first.
        screenShotTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskCenterChannelListBean.DatalistBean  taskDetail = mDetailList.get(position);
                // Record states 0 and 2 only get the under-review notice, with no request or
                // navigation.
                if(taskDetail.getRecordState()==0||taskDetail.getRecordState()==2){
                    showTipLoginDialog();
                }else {
                    // Task type 5 opens the ASO detail URL with type "0". Every other type is
                    // robbed first; robTask then opens the GAOE detail URL with type "1". Both use
                    // request code 10001, which onActivityResult checks.
                    if(taskDetail.getTaskType()==5){
                        Intent intent = new Intent(getActivity(), GaoeDetailActivity.class);
                        intent.putExtra("url", BaseNet.ASO_TASK_DETAIL);
                        intent.putExtra("taskId", taskDetail.getTaskId());
                        intent.putExtra("type", "0");
                        intent.putExtra("packageName", taskDetail.getPackageName());
                        startActivityForResult(intent, 10001);
                    }else {
                        mPresenter.robTask(taskDetail.getTaskId(), taskDetail.getPackageName());
                    }
                }
            }
        });
    }

    private BaseDialog mDialog;

    /**
     * Builds a new notice on each call and keeps it in mDialog so both the confirm text and the
     * close icon can dismiss it. Taps outside the dialog don't close it.
     */
    private void showTipLoginDialog() {
        mDialog = new BaseDialog.Builder(getActivity()).setContentView(R.layout.dialog_home_tasktip_2)
                .setCancelable(true)
                .setText(R.id.dsyt_tv_title, "提示")
                .setText(R.id.dsyt_tv_binddec, "该任务正在审核中，请等待审核完成")
                .setText(R.id.dsyt_tv_bind, "好的，知道了")
                .setCanceledOnTouchOutside(false)
                .fullWidth()
                .setOnClickListener(R.id.dsyt_tv_bind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }).setOnClickListener(R.id.dsyt_iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                })
                .show();
    }


    @Override
    protected ScreenShotTaskListPresenter createPresenter() {
        return new ScreenShotTaskListPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return carrying result code 20001 from a request made with code 10001 reloads the
        // list, and only with a channel name (none after recreation, as in initData). Any other
        // result leaves it as it was.
        if (requestCode == 10001 && resultCode == 20001 && mChanelname != null) {
            //去做任务再回来要刷新下
            if (mChanelname.equals("下载注册")) {
                mPresenter.getTaskList("2");
            } else if (mChanelname.equals("关注")) {
                //关注任务
                mPresenter.getTaskList("1");
            } else if (mChanelname.equals("常规任务")) {
                //ASO任务
                mPresenter.getTaskList("5");
            } else {
                mPresenter.getTaskList("3");
            }
        }
    }

    @Override
    public void onSuccess(Object bean) {
        // Only a TaskCenterChannelListBean is handled. A null datalist keeps the rows already
        // shown, so three visible tasks stay. An empty datalist clears them, and the adapter's
        // empty view appears.
        if (bean instanceof TaskCenterChannelListBean) {
            TaskCenterChannelListBean taskCenterChannelListBean = (TaskCenterChannelListBean) bean;
            if(taskCenterChannelListBean.getDatalist()!=null){
                mDetailList.clear();
                mDetailList.addAll(taskCenterChannelListBean.getDatalist());
                screenShotTaskAdapter.notifyDataSetChanged();
            }
            // Ends the refresh animation for a list response whether or not its datalist was null.
            if(refreshLayout!=null){
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void onFailed(Throwable e) {
        // A failed request only stops the spinner, and the rows already shown stay.
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
        }
    }




    /**
     * Receives the raw rob-task response plus the tapped task's id and package. "code" is compared
     * as a string, and "data" is read as a string and then parsed again as its own JSON object.
     */
    @Override
    public void robTask(String json,int taskId,String packageName) {
        try {
            JSONObject  jsonObj = new JSONObject(json);
            if(jsonObj.getString("code").equals("9")){
                String data = jsonObj.getString("data");
                JSONObject  obj = new JSONObject(data);
                // recordId and taskId come from the response, not from the tapped row, and the
                // give-up button uses them.
                String mRecordId = obj.getString("recordId");
                String mTaskId = obj.getString("taskId");
                giveUpDialog = new BaseDialog.Builder(getActivity()).setContentView(R.layout.dialog_exit)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(false)
                        .setText(R.id.dialog_title, "提示")
                        .setText(R.id.dialog_content, "您有已领取任务未完成")
                        .setText(R.id.giveup_confirm, "我知道了")
                        .setText(R.id.giveup_cacel, "放弃任务")
                        .fullWidth().setOnClickListener(R.id.giveup_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                giveUpDialog.dismiss();
                            }
                        }).setOnClickListener(R.id.giveup_cacel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                giveUpDialog.dismiss();
                                // Dismisses first, then asks the presenter to abandon the
                                // already-claimed record named by the response's ids, along with
                                // this channel title.
                                mPresenter.giveUpTask(mRecordId,mTaskId,mChanelname);
                            }
                        }).setOnClickListener(R.id.tocomment_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                giveUpDialog.dismiss();
                            }
                        })
                        .show();
            }else {
                // Any code other than "9" opens the detail screen for the tapped task itself,
                // using the id and package passed in rather than anything from the response.
                Intent intent = new Intent(getActivity(), GaoeDetailActivity.class);
                intent.putExtra("url", BaseNet.GAOE_DETAIL);
                intent.putExtra("taskId", taskId);
                intent.putExtra("type", "1");
                intent.putExtra("packageName", packageName);
                startActivityForResult(intent, 10001);
            }

        } catch (JSONException e) {
            // A missing field or a body that isn't JSON ends here: the trace is printed, and
            // neither the dialog nor the detail screen opens.
            e.printStackTrace();
        }

    }
}
