/*
 * Full-width share popup inflated from popup_no_report_share. The caller's listener receives
 * clicks on the six target views and must dismiss the panel itself. The cancel view, a touch
 * outside or the back key also dismiss it. showAtLocation dims the activity window to half alpha,
 * and the dismiss listener restores full alpha however the popup closes.
 */
package com.belrofen.earnmoney.wight;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belrofen.earnmoney.R;

/**
 * Bottom share panel. Clicks on the share targets go to the caller's listener, which switches on
 * the view id; the window behind is dimmed while the panel shows.
 */
public class NoReportSharePopwindow extends PopupWindow {

    private final Activity mActivity;

    public NoReportSharePopwindow(final Activity activity, View.OnClickListener itemsOnClick) {
        // The last argument makes the popup focusable, so it takes key input and the back key
        // closes it.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_no_report_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        View view = getContentView();
        int[] ids = {R.id.weixinghaoyou, R.id.pengyouquan, R.id.qqhaoyou, R.id.qqkongjian,
                R.id.ll_system_share_container, R.id.ll_copylink_share_container};
        for (int id : ids) {
            // Every id here must exist in the layout; otherwise findViewById returns null and this
            // line throws.
            view.findViewById(id).setOnClickListener(itemsOnClick);
        }
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 有背景才能点外部关闭
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // A later setOnDismissListener call replaces this listener, and the window would then stay
        // dimmed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Only this show method dims the window; showAsDropDown is not overridden.
        backgroundAlpha(mActivity, 0.5f);
    }

    public void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
