/*
 * A mixed set of app-wide helpers built on the application context. It covers common request
 * headers and the signing that adds sign and timestamp to them, resource and dp lookups, and money
 * formatting through BigDecimalUtil. It also finds local web assets, starts apk downloads, and
 * handles WeChat, QQ and SMS invite sharing. The signing methods share signedHead, which writes
 * one timestamp into both the signed map and the header. Sharing reads the invite url, text, title
 * and image from SPUtils, and image shares go out through the WeChat API object held by
 * MyApplication.
 */
package com.belrofen.earnmoney.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.ui.box.activity.ShareActivity;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.H5SinBean;
import com.belrofen.earnmoney.ui.box.service.DownLoadService;
import com.belrofen.earnmoney.utils.encrypt.Decript;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UIUtils {

    private static Context context() {
        return MyApplication.getContext();
    }

    // ---------------- 请求头与签名 ----------------

    /**
     * 公共请求头（不含 sign/timestamp）：token 为登录凭证（SP "usertoken"，未登录为 ""），其余为设备与版本信息
     */
    public static HashMap<String, String> getRequestDataHeadMap2() {
        // Values come from SPUtils, SystemUtil and the package version. Each call builds a fresh
        // map, so callers may add keys freely.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getToken());
        map.put("deviceId", SPUtils.getDeviceID());
        map.put("oaid", SPUtils.getOaid());
        map.put("imei", SystemUtil.getIMEI());
        map.put("versionCode", String.valueOf(getVerCode()));
        map.put("channel", "tem");
        map.put("platform", "android");
        return map;
    }

    /**
     * 公共请求头加 timestamp，用于把头部字段一起签名的请求
     */
    public static Map<String, String> getRequestDataHeadMap() {
        HashMap<String, String> map = getRequestDataHeadMap2();
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return map;
    }

    /**
     * getRequestDataHeadMap 的键，可再追加要签名的参数名
     */
    public static List<String> getRequestDataHeadList() {
        // A whole header map is built just for its keys, which are token, deviceId, oaid, imei,
        // versionCode, channel, platform and timestamp. The timestamp value itself is discarded.
        return new ArrayList<>(getRequestDataHeadMap().keySet());
    }

    /**
     * 去掉公共头字段，剩下的参数（含 sign）转成字符串，作表单提交
     */
    public static Map<String, String> removeHeadMap(Map<String, Object> map) {
        List<String> headKeys = getRequestDataHeadList();
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // A param whose key matches a header key, such as "timestamp" or "token", is dropped.
            // Values become strings through String.valueOf, so a null value becomes "null".
            if (!headKeys.contains(entry.getKey())) {
                result.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return result;
    }

    /**
     * 签名 JSON 请求：sign 覆盖 params 的全部键加 timestamp；
     * 头部 = 公共头 + sign + timestamp，请求体 = params 的 JSON（不含 timestamp）
     */
    public static AppSignBean getAppSign(Map<String, ?> params) {
        Map<String, Object> signMap = new HashMap<>();
        // Copying keeps the timestamp that signedHead adds out of params, which is serialised
        // below without it.
        signMap.putAll(params);
        HashMap<String, String> headParams = signedHead(signMap);
        // The body carries params only, so the timestamp reaches the server solely as a header.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        return new AppSignBean(body, headParams);
    }

    /**
     * 给 H5 页面自己发请求用：h5Sign 为请求体 {"args":<json>}，h5HeadSign 为请求头的 JSON
     * （公共头 + sign(args, timestamp) + timestamp）
     */
    public static H5SinBean getH5Sign(String json) {
        // Null or empty json becomes "{}", giving the body {"args":{}}. args is inserted into the
        // body unescaped, so it must already be valid JSON for the body to parse.
        String args = TextUtils.isEmpty(json) ? "{}" : json;
        Map<String, Object> signMap = new HashMap<>();
        // The value signed is the args string itself, so the signature covers exactly the JSON
        // text the body carries.
        signMap.put("args", args);
        HashMap<String, String> head = signedHead(signMap);
        return new H5SinBean("{\"args\":" + args + "}", new Gson().toJson(head));
    }

    /**
     * 公共头 + sign + timestamp：sign 覆盖 signMap 的全部键和 timestamp（timestamp 加入 signMap）
     */
    private static HashMap<String, String> signedHead(Map<String, Object> signMap) {
        // A single clock read feeds both the signed map and the header, so the two timestamps
        // always agree.
        String timestamp = String.valueOf(System.currentTimeMillis());
        signMap.put("timestamp", timestamp);
        HashMap<String, String> head = getRequestDataHeadMap2();
        // The key list is taken after timestamp has been added, so timestamp is always among the
        // signed keys.
        head.put("sign", Decript.getHttpSign(new ArrayList<>(signMap.keySet()), signMap));
        head.put("timestamp", timestamp);
        return head;
    }

    /**
     * H5 getWorkerInfo：公共头信息的 JSON
     */
    public static String getH5WorkerInfo() {
        return new Gson().toJson(getRequestDataHeadMap2());
    }

    public static int getVerCode() {
        try {
            // This app's own versionCode, with 0 only if looking up its own package fails.
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // ---------------- 资源与尺寸 ----------------

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2Px(int dp) {
        return dip2px(dp);
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(context(), id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(context(), id);
    }

    public static String getString(@StringRes int id) {
        return context().getString(id);
    }

    // ---------------- 金额 ----------------

    /**
     * 金币数：超过 9999 以"万"为单位保留两位小数（单位文字由页面显示），否则原数
     */
    public static String getGlod(int gold) {
        // The boundary is exclusive: 9999 stays "9999", while 10000 and above are divided by 10000
        // to two decimals.
        if (gold > 9999) {
            return BigDecimalUtil.div(String.valueOf(gold), "10000", 2);
        }
        return String.valueOf(gold);
    }

    /**
     * 分转元（两位小数）；超过 999999 分时以"万元"为单位，不带"万"字，如 150 -> "1.50"，12345678 -> "12.35"
     */
    public static String getGlodUnitNoW(int fen) {
        // 999999 fen still takes the divide-by-100 branch, and only values from 1000000 fen switch
        // to units of ten thousand yuan.
        if (fen > 999999) {
            return BigDecimalUtil.div(String.valueOf(fen), "1000000", 2);
        }
        return BigDecimalUtil.div(String.valueOf(fen), "100", 2);
    }

    /**
     * 分转元，如 "150" -> "1.50"
     */
    public static String changeF2Y(Context context, String fen) {
        return BigDecimalUtil.div(fen, "100", 2);
    }

    public static String bitmapToBase64NONseal(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 100 drops any alpha channel, and NO_WRAP keeps the Base64 output on one
        // line without newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    // ---------------- 系统 ----------------

    public static boolean isNotificationEnable() {
        return NotificationManagerCompat.from(context()).areNotificationsEnabled();
    }

    public static boolean isQQClientAvailable(Context context) {
        // An installed TIM also counts as an available QQ client.
        return SystemUtil.isAppInstalled(context, "com.tencent.mobileqq")
                || SystemUtil.isAppInstalled(context, "com.tencent.tim");
    }

    /**
     * 网页里的静态资源若在 assets/web/ 下有同名本地副本则直接返回，否则 null 走网络
     */
    public static WebResourceResponse getWebResourceResponse(Context context, String url) {
        String name = Uri.parse(url).getLastPathSegment();
        // Names without an extension are skipped because the MIME type comes from the extension;
        // for example "app.js" gives "js".
        if (name == null || name.lastIndexOf('.') < 0) {
            return null;
        }
        try {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
            // A missing asset throws an IOException, which ends in null so the page loads that
            // file from the network. The opened stream is handed to the response and is not closed
            // here.
            return new WebResourceResponse(mime, "UTF-8", context.getAssets().open("web/" + name));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 后台下载 apk（DownLoadService），文件名 name + ".apk"
     */
    public static void DownApp(String url, String name) {
        Intent intent = new Intent(context(), DownLoadService.class);
        Bundle bundle = new Bundle();
        bundle.putString("download_url", url);
        // Every download is sent with the same id 10, and the stored file name is name plus
        // ".apk".
        bundle.putInt("download_id", 10);
        bundle.putString("download_file", name + ".apk");
        intent.putExtras(bundle);
        context().startService(intent);
    }

    // ---------------- 微信 ----------------

    /**
     * 拉起微信授权前，确保本应用已注册到微信
     */
    public static void setMyWx() {
        MyApplication.iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 分享邀请链接（SP 中的邀请地址 + config）：1 短信，2 微信好友，3 QQ，4 朋友圈，5 QQ 空间，
     * 0 二维码图片发微信，7 赚钱图片发微信，其余复制链接
     */
    public static void shareWithUrl(Activity activity, String config, int type) {
        // The invite url is the stored base url with config appended. SMS and the clipboard put
        // the invite text in front of it.
        String url = SPUtils.getInviteBaseUrl() + config;
        String text = SPUtils.getInviteContente();
        switch (type) {
            case 0:
                // Types 0 and 7 send a generated bitmap to a WeChat chat with an empty
                // description.
                shareWxPy(BitMapUtils.getQrShareBitmap(activity), "", type);
                break;
            case 1:
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sms.putExtra("sms_body", text + url);
                activity.startActivity(sms);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                Intent intent = new Intent(activity, ShareActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("image", SPUtils.getInviteImageUrl());
                intent.putExtra("text", text);
                intent.putExtra("title", SPUtils.getInviteTitle());
                // Maps type to the platform key passed to ShareActivity: 2 weixin, 3 qq, 4
                // weixintmline, 5 qzone.
                intent.putExtra("sharewechat", type == 2 ? "weixin" : type == 3 ? "qq" : type == 4 ? "weixintmline" : "qzone");
                activity.startActivity(intent);
                break;
            case 7:
                shareWxPy(BitMapUtils.shareMakeMoneyMJBitmap(activity), "", type);
                break;
            default:
                // Any other type, including 6 and negatives, copies text + url to the clipboard
                // and shows a toast.
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("invite", text + url));
                ToastUtil.showShort("复制成功");
                break;
        }
    }

    /**
     * 图片分享给微信好友
     */
    public static void shareWxPy(Bitmap bitmap, String description, int type) {
        shareImageToWx(bitmap, description, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 图片分享到朋友圈
     */
    public static void shareWxPyq(Bitmap bitmap, String description) {
        shareImageToWx(bitmap, description, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void shareImageToWx(Bitmap bitmap, String description, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.description = description;
        // 缩略图不能超过 32K
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / Math.max(bitmap.getWidth(), 1), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        msg.thumbData = out.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tagging the transaction with the current millis makes each request's id distinct, so a
        // response can be matched to its request.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        MyApplication.iwxapi.sendReq(req);
    }
}
