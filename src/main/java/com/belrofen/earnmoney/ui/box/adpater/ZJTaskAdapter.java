/*
 * Renders an expandable task-center list made of header rows for task groups and child rows that
 * each carry one task's description and action button. Tapping a header expands or collapses its
 * children through the base adapter. A child's button either hands a tag and task ids to a
 * registered listener or starts an activity directly. convert casts by view type, so headers must
 * be ZjTaskExpandItem reporting TYPE_LEVEL_0 and children must be ZjTaskExpand1Item reporting
 * TYPE_LEVEL_1.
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
import com.belrofen.earnmoney.ui.box.bean.ZjTaskExpand1Item;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskExpandItem;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskFlExpandItem;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskItemBean;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.image.MyGlideUtils;
import com.belrofen.earnmoney.utils.log.Logs;

import java.util.List;

public class ZJTaskAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public ZJTaskAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each view type is tied to its own layout; an item reporting any other type has no layout
        // registered here.
        addItemType(TYPE_LEVEL_0, R.layout.item_taskcenter_title);
        addItemType(TYPE_LEVEL_1, R.layout.item_taskcenter_content);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final ZjTaskExpandItem zjTaskExpandItem = (ZjTaskExpandItem) item;
                // Keeps the name of the header bound most recently in a field.
                name = zjTaskExpandItem.getZjTaskItemBean().getName();
                // Captured at bind time and reused by the click listener below as the row to
                // expand or collapse.
                final int pos = helper.getAdapterPosition();

                helper.setText(R.id.tasktitle_type, "新手任务");
                // Only the row at adapter position 0 shows tasktitle_top.
                if (pos == 0) {
                    helper.setGone(R.id.tasktitle_top, true);

                } else {
                    helper.setGone(R.id.tasktitle_top, false);
                }

                // Task status 1 shows the completed marker and hides the icon and subtitle. Any
                // other status does the reverse.
                if (zjTaskExpandItem.getZjTaskItemBean().getTaskStatus() == 1) {
                    helper.setGone(R.id.tasktitle_complete, true);
                    helper.setGone(R.id.tasktitle_img, false);

                    helper.setGone(R.id.tasktitle_money, false);
                } else {
                    helper.setGone(R.id.tasktitle_complete, false);
                    helper.setGone(R.id.tasktitle_img, true);
                    helper.setGone(R.id.tasktitle_money, true);
                }


                helper.setText(R.id.tasktitle_name, zjTaskExpandItem.getZjTaskItemBean().getName());

                helper.setText(R.id.tasktitle_money, zjTaskExpandItem.getZjTaskItemBean().getSubName());

                MyGlideUtils.load(mContext, zjTaskExpandItem.getZjTaskItemBean().getIcon(), helper.getView(R.id.tasktitle_img));

                // The arrow points up while the header is expanded and down while it is collapsed.
                helper.setImageResource(R.id.tasktitle_arrow, zjTaskExpandItem.isExpanded() ? R.mipmap.ic_task_up : R.mipmap.ic_task_down);



                //点击切换展开和收起
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (zjTaskExpandItem.isExpanded()) {
                            // The second argument false turns off the expand and collapse
                            // animation.
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });

                break;

            case TYPE_LEVEL_1:
                helper.addOnClickListener();
                final ZjTaskExpand1Item zjTaskExpand1Item = (ZjTaskExpand1Item) item;
                final ZjTaskItemBean taskBean = zjTaskExpand1Item.getZjTaskItemBean();
                helper.setText(R.id.taskcontent_dec, taskBean.getTaskDesc());

                // Status 0 means the reward can be claimed and 1 means done. Every other status
                // shows the task's own button name.
                if (taskBean.getTaskStatus() == 0) {
                    //待领取
                    helper.setTextColor(R.id.taskcontent_button, UIUtils.getColor(R.color.color_9C6000));
                    helper.getView(R.id.taskcontent_button).setBackground(UIUtils.getDrawable(R.drawable.taskcenter_button_bg3));
                    helper.setText(R.id.taskcontent_button, "待领取");
                } else if (taskBean.getTaskStatus() == 1) {
                    //已完成

                    helper.setTextColor(R.id.taskcontent_button, UIUtils.getColor(R.color.color_ffffff));
                    helper.getView(R.id.taskcontent_button).setBackground(UIUtils.getDrawable(R.drawable.taskcenter_button_bg2));
                    helper.setText(R.id.taskcontent_button, "已完成");
                } else {
                    //去完成
                    helper.setTextColor(R.id.taskcontent_button, UIUtils.getColor(R.color.color_ffffff));
                    helper.getView(R.id.taskcontent_button).setBackground(UIUtils.getDrawable(R.drawable.taskcenter_button_bg1));
                    helper.setText(R.id.taskcontent_button, taskBean.getButtonName());
                }

                helper.getView(R.id.taskcontent_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only status 0 takes the claim path. Every other status, including
                        // completed, goes through the config type routing below.
                        if (taskBean.getTaskStatus() == 0) {
                            if (mzjTaskItemClickListener != null)
                                //点击待领取，调领取接口
                                mzjTaskItemClickListener.onTaskListener("buttonclick", taskBean.getTaskIds());
                        } else {
                            //去完成

                            if (taskBean.getConfigType() == 10) {
                                // Config type 10 routes by taskUrl: "towithdraw" leads to
                                // withdrawal, and any other value is passed to the listener as its
                                // tag.
                                String taskUrl = taskBean.getTaskUrl();
                                //跳转到提现
                                if ("towithdraw".equals(taskUrl)) {
                                    // Both withdrawal paths, including the direct activity start,
                                    // run only when a listener is set.
                                    if (mzjTaskItemClickListener != null) {
                                        Logs.e("<<<<000", helper.getAdapterPosition());
                                        // At adapter position 1 the withdrawal screen opens
                                        // directly, with NEW_DRAW_MONEY as its url extra. At any
                                        // other position the listener receives "towithdraw".
                                        if (helper.getAdapterPosition() == 1) {
                                            Intent intent = new Intent(mContext, WithDrawActivity.class);
                                            intent.putExtra("url", BaseNet.NEW_DRAW_MONEY);
                                            mContext.startActivity(intent);
                                        } else {
                                            mzjTaskItemClickListener.onTaskListener("towithdraw", taskBean.getTaskIds());
                                        }
                                    }

                                } else {
                                    //==========跳转到h5
                                    if (mzjTaskItemClickListener != null) {
                                        mzjTaskItemClickListener.onTaskListener(taskUrl, taskBean.getTaskIds());
                                    }
                                }

                            } else if (taskBean.getConfigType() == 20) {
                                String url;
                                // Any url starting with http, which also covers https, is used
                                // unchanged.
                                if (taskBean.getTaskUrl().startsWith("http") || taskBean.getTaskUrl().startsWith("https")) {
                                    url = taskBean.getTaskUrl();
                                } else {
                                    // A relative path gets the H5 base and "v1" in front, so
                                    // "/task" becomes h5UrlHead() + "v1/task".
                                    url = BaseNet.h5UrlHead() + "v1" + taskBean.getTaskUrl();//加上头
                                }
                                // The resolved url goes to ActivityTransferActivity in the url
                                // extra. Config types other than 10 and 20 do nothing on click.
                                Intent intent = new Intent(mContext, ActivityTransferActivity.class);
                                intent.putExtra("url", url);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });

                break;


            default:
                break;

        }
    }

    /**
     * Holds a single listener, and a later call replaces it. With none set, claim clicks and
     * config type 10 clicks do nothing.
     */
    public void setZJTaskItemClickListener(ZJTaskItemClickListener zjTaskItemClickListener) {
        mzjTaskItemClickListener = zjTaskItemClickListener;
    }

    /**
     * item点击事件
     */
    private ZJTaskItemClickListener mzjTaskItemClickListener;
    /**
     * Written on every header bind and not read anywhere in this class.
     */
    private String name;
    private ZjTaskFlExpandItem mItem;

    /**
     * clickItemUrlTag is "buttonclick" for a claim, "towithdraw" for withdrawal, or otherwise the
     * task's raw url.
     */
    public interface ZJTaskItemClickListener {
        /**
         * 任务按钮点击事件
         */
        void onTaskListener(String clickItemUrlTag, String taskIds);
    }

    /**
     * View type for header rows; child rows use TYPE_LEVEL_1.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

}
