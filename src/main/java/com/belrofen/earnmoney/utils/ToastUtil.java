/*
 * Shows toasts in several styles from anywhere in the app. showShort and showLong share one system
 * Toast held in a static field, showAlways builds a fresh custom-layout Toast on each call, and
 * the three BToast methods first call BToast.cancelToast() and then show a new BToast with an
 * inflated layout centred on screen. Every method except showAlways catches and prints exceptions
 * instead of throwing them.
 */
package com.belrofen.earnmoney.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;

/**
 * Toast工具类
 */
public class ToastUtil {

    /**
     * Shared by showShort and showLong, so each one cancels or reuses the toast left by the other.
     */
    private static Toast toast;
    /**
     * Hold the most recent BToast of each kind; each call replaces them.
     */
    private static BToast btoast, bTopToast;
    private static Toast mAlwaysToast;

    public static void showShort(final String msg) {
        try {
            // Posts to the main looper so callers on any thread can use it; the try only guards
            // the posting, and run() executes later outside it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    // Cancels the previous toast first, so a new message replaces the old one
                    // instead of queuing behind it.
                    if (null != toast) {
                        toast.cancel();
                        toast = null;
                    }
                    toast = Toast.makeText(MyApplication.CONTEXT, msg, Toast.LENGTH_SHORT);
                    toast.getView().setBackgroundResource(R.drawable.toast_bg);
                    TextView tvb = toast.getView().findViewById(android.R.id.message);
                    tvb.setGravity(Gravity.CENTER);
                    tvb.setTextColor(Color.WHITE);
                    tvb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                    toast.setText(msg);
                    toast.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 时间为长toast
    public static void showLong(String msg) {
        try {
            // Unlike showShort this runs on the calling thread and reuses any existing toast,
            // styling only a newly created one; a toast left by showShort keeps its 13sp text and
            // is switched to the long duration here.
            if (toast == null) {
                toast = Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_LONG);
                toast.getView().setBackgroundResource(R.drawable.toast_bg);
                TextView tvb = toast.getView().findViewById(android.R.id.message);
                tvb.setGravity(Gravity.CENTER);
                tvb.setTextColor(Color.WHITE);
                tvb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

            }
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //自定义布局的长时间toast
    public static void showAlways(Context context, String text) {
        // Neither cancelled by the other methods nor wrapped in a try, so a failure here reaches
        // the caller.
        mAlwaysToast = new Toast(context.getApplicationContext());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_toast_jili, null);
        TextView tv = view.findViewById(R.id.tv_jili_text);
        tv.setText(text);
        mAlwaysToast.setView(view);
        mAlwaysToast.setDuration(Toast.LENGTH_LONG);
        mAlwaysToast.show();
    }

    public static void initLeftToast(Context ct, CharSequence msg) {
        try {
            // Cancels any BToast currently shown before building a new one from the application
            // context.
            BToast.cancelToast();
            btoast = new BToast(ct.getApplicationContext());
            LayoutInflater inflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.my_toast_layout, null);
            ImageView img = view.findViewById(R.id.toast_img);
            TextView text = view.findViewById(R.id.toast_text);
            text.setText(msg);
            btoast.setView(view);
            // Centred, then moved 70 pixels by the y offset.
            btoast.setGravity(Gravity.CENTER, 0, 70);
            btoast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initopToast(Context ct, CharSequence msg,
                                   CharSequence money) {
        try {
            BToast.cancelToast();
            bTopToast = new BToast(ct.getApplicationContext());
            LayoutInflater inflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.my_toasttop_layout, null);
            ImageView img = view.findViewById(R.id.toast_img);
            TextView text = view.findViewById(R.id.toast_text);
            TextView textmoney = view.findViewById(R.id.toast_text_money);

            text.setText(msg);

            // The money text goes in its own view, separate from the message.
            textmoney.setText(money);
            bTopToast.setView(view);

            bTopToast.setGravity(Gravity.CENTER, 0, 70);
            bTopToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void GoldToast(Context ct, int coin, CharSequence msg) {
        try {
            BToast.cancelToast();
            btoast = new BToast(ct.getApplicationContext());
            LayoutInflater inflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.task_gold_dialog_layout, null);
            TextView tvShowNum = view.findViewById(R.id.tvShowNum);
            // The coin count follows the message, prefixed with "+" and enlarged by two big tags:
            // msg "获得" with coin 50 renders as 获得 followed by a larger "+50".
            tvShowNum.setText(Html.fromHtml(msg + "<big><big>+" + coin + "</big></big>"));
            btoast.setView(view);
            // An offset of 100 instead of 70 places this toast lower than the other BToasts.
            btoast.setGravity(Gravity.CENTER, 0, 100);
            btoast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
