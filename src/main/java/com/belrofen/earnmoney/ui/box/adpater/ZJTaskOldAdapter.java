/*
 * Binds a two-level expandable task list: header rows show a task's name, reward text, icon and an
 * up or down arrow, and tapping a header expands or collapses the child rows beneath it. Child
 * rows show the task description and an action button whose look and click behaviour depend on the
 * task's status and config type. Each button click is either handled here by starting an activity,
 * or handed to the ZJTaskItemClickListener set by the host with a task URL or action key and the
 * task ids. Items must report TYPE_LEVEL_0 or TYPE_LEVEL_1, and the casts in convert require them
 * to be ZjTaskOldExpandItem or ZjTaskOldExpand1Item respectively.
 */
package com.belrofen.earnmoney.ui.box.adpater;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.activity.ActivityTransferActivity;
import com.belrofen.earnmoney.ui.box.activity.WithDrawActivity;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskFlExpandItem;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskItemBean;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskOldExpand1Item;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskOldExpandItem;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.image.MyGlideUtils;
import com.belrofen.earnmoney.utils.log.Logs;

import java.util.List;

//多布局类型 展开与收起
public class ZJTaskOldAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private String name;
    private ZjTaskFlExpandItem mItem;

    /**
     * Each item type is tied to its own layout, so every item's getItemType must return one of the
     * two TYPE_LEVEL constants or it has no layout here.
     */
    public ZJTaskOldAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_taskcenter_title);
        addItemType(TYPE_LEVEL_1, R.layout.item_taskcenter_content);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final ZjTaskOldExpandItem titleItem = (ZjTaskOldExpandItem) item;
                name = titleItem.getZjTaskItemBean().getName();

                helper.setText(R.id.tasktitle_type, "日常任务");
                // The position is captured at bind time and reused by the click listener below for
                // expand or collapse.
                final int pos = helper.getAdapterPosition();
                // The first row and every later header set opposite visibility flags on
                // tasktitle_top, so only the top of the list differs.
                if (pos == 0) {
                    helper.setGone(R.id.tasktitle_top, true);
                } else {
                    helper.setGone(R.id.tasktitle_top, false);
                }

                // Status 1 (completed) shows the completion marker and hides the icon and reward
                // text; any other status does the reverse.
                if (titleItem.getZjTaskItemBean().getTaskStatus() == 1) {
                    helper.setGone(R.id.tasktitle_complete, true);
                    helper.setGone(R.id.tasktitle_img, false);
                    helper.setGone(R.id.tasktitle_money, false);
                } else {
                    helper.setGone(R.id.tasktitle_complete, false);
                    helper.setGone(R.id.tasktitle_img, true);
                    helper.setGone(R.id.tasktitle_money, true);
                }

                helper.setText(R.id.tasktitle_name,titleItem.getZjTaskItemBean().getName());
                helper.setText(R.id.tasktitle_money,titleItem.getZjTaskItemBean().getSubName());
                MyGlideUtils.load(mContext, titleItem.getZjTaskItemBean().getIcon(), helper.getView(R.id.tasktitle_img));
                // The arrow only reflects the expanded state as of the last bind, so it changes
                // after expand or collapse rebinds this header.
                helper.setImageResource(R.id.tasktitle_arrow, titleItem.isExpanded() ? R.mipmap.ic_task_up : R.mipmap.ic_task_down);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Toggles on the item's current expanded flag, so repeated taps alternate
                        // between collapse and expand at the same position.
                        if (titleItem.isExpanded()){
                            Logs.e("<<<ZJTaskAdapte","点击了关闭");
                            collapse(pos, false);
                        }else {

                            Logs.e("<<<ZJTaskAdapte","点击了展开");
                            expand(pos, false);
                        }
                    }
                });

                break;
            case TYPE_LEVEL_1:

                final ZjTaskItemBean taskBean = ((ZjTaskOldExpand1Item) item).getZjTaskItemBean();

                helper.setText(R.id.taskcontent_dec, taskBean.getTaskDesc());
                helper.setText(R.id.taskcontent_button, taskBean.getButtonName() + "");

                // Status 0 means a reward is waiting to be claimed, 1 means done, and every other
                // value falls through to the server-supplied button label and the default
                // background.
                if (taskBean.getTaskStatus() == 0) {
                    helper.setTextColor(R.id.taskcontent_button, UIUtils.getColor(R.color.color_9C6000));
                    helper.getView(R.id.taskcontent_button).setBackground(UIUtils.getDrawable(R.drawable.taskcenter_button_bg3));
                    helper.setText(R.id.taskcontent_button, "待领取");
                } else if (taskBean.getTaskStatus() == 1) {
                    helper.setTextColor(R.id.taskcontent_button, UIUtils.getColor(R.color.color_ffffff));
                    helper.getView(R.id.taskcontent_button).setBackground(UIUtils.getDrawable(R.drawable.taskcenter_button_bg2));
                    helper.setText(R.id.taskcontent_button, "已完成");
                } else {
                    helper.setTextColor(R.id.taskcontent_button, UIUtils.getColor(R.color.color_ffffff));
                    helper.getView(R.id.taskcontent_button).setBackground(UIUtils.getDrawable(R.drawable.taskcenter_button_bg1));
                    helper.setText(R.id.taskcontent_button, taskBean.getButtonName());
                }

                helper.getView(R.id.taskcontent_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Status 0 only reports "buttonclick" with the task ids so the host can
                        // claim the reward; all other statuses, including completed, go on to the
                        // config-type routing.
                        if (taskBean.getTaskStatus() == 0) {
                            if (mzjTaskItemClickListener != null) {
                                mzjTaskItemClickListener.onTaskListener("buttonclick", taskBean.getTaskIds());//领取按钮
                            }
                        } else {
                            // Config type 10 means a native action identified by taskUrl; config
                            // type 20 opens a web page; other config types make the click do
                            // nothing.
                            if (taskBean.getConfigType() == 10) {
                                String taskUrl = taskBean.getTaskUrl();

                                // For the two game keys, the ad click and time limits from the
                                // task are saved to preferences before the key is forwarded, so
                                // the game screen can read them.
                                if (taskUrl.equals("to_cmgame") || taskUrl.equals("swz-cmgame")) {
                                    int adClickTimesLimit = taskBean.getAdClickTimesLimit();
                                    int adTimeLimit = taskBean.getAdTimeLimit();
                                    SPUtils.setCmgameCount(adClickTimesLimit);
                                    SPUtils.setCmgameTime(adTimeLimit);
                                }

                                // A withdraw task opens WithDrawActivity directly only when this
                                // row sits at adapter position 1 (the first child under the first
                                // header); at any other position the key goes to the listener.
                                // Both paths require a listener to be set.
                                if ("towithdraw".equals(taskUrl)){
                                    if (mzjTaskItemClickListener != null) {
                                        Logs.e("<<<<000",helper.getAdapterPosition());

                                        if (helper.getAdapterPosition() == 1){
                                            Intent intent = new Intent(mContext, WithDrawActivity.class);
                                            intent.putExtra("url", BaseNet.NEW_DRAW_MONEY);
                                            mContext.startActivity(intent);
                                        }else {
                                            mzjTaskItemClickListener.onTaskListener(taskUrl, taskBean.getTaskIds());
                                        }
                                    }
                                }else {

                                if (mzjTaskItemClickListener != null) {
                                    mzjTaskItemClickListener.onTaskListener(taskUrl, taskBean.getTaskIds());
                                }
                                }
                            } else if (taskBean.getConfigType() == 20) {

                                // Relative URLs get the H5 host and a "v1" segment, e.g. taskUrl
                                // "/sign" becomes h5UrlHead() + "v1/sign"; a URL starting with
                                // "http" is used unchanged.
                                String urlHead = BaseNet.h5UrlHead();

                                String newUrl = urlHead + "v1" + taskBean.getTaskUrl();

                                if (taskBean.getTaskUrl().startsWith("http")) {
                                    newUrl = taskBean.getTaskUrl();
                                }

                                Intent intent = new Intent(mContext, ActivityTransferActivity.class);
                                intent.putExtra("url", newUrl);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Set by the host through setZJTaskItemClickListener; while it is null, claim clicks and
     * forwarded task actions are dropped.
     */
    private ZJTaskItemClickListener mzjTaskItemClickListener;

    public void setZJTaskItemClickListener(ZJTaskItemClickListener mzjTaskItemClickListener) {
        this.mzjTaskItemClickListener = mzjTaskItemClickListener;
    }

    /**
     * Receives either "buttonclick" (claim a reward) or the task's taskUrl key, together with the
     * task ids string.
     */
    public interface ZJTaskItemClickListener {
        void onTaskListener(String taskUrl, String taskIds);
    }

    /**
     * Item view types that the constructor maps to the title and content layouts.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
}
