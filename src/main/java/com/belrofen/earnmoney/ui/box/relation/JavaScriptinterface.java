/*
 * Connects a WebView page to native Android actions. The page calls the @JavascriptInterface
 * methods with a JSON string whose "method" key selects an action. Requests the page needs
 * answered are passed to the OnSignCallBack as an action name with params, callback-name and name
 * strings. Other requests start activities, write to the clipboard, or show toasts and dialogs
 * directly through the held FragmentActivity. Malformed JSON or a missing key raises
 * JSONException, which every entry point catches and prints, so the call simply ends. WebView
 * invokes these methods on its own bridge thread, not the main thread.
 */
package com.belrofen.earnmoney.ui.box.relation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.interfac.OnSignCallBack;
import com.belrofen.earnmoney.ui.box.activity.ActivityTransferActivity;
import com.belrofen.earnmoney.ui.box.activity.BindingPhoneActivity;
import com.belrofen.earnmoney.ui.box.activity.JrzWithDrawalActivity;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.ui.box.activity.PspAdListActivity;
import com.belrofen.earnmoney.ui.box.activity.ShareActivity;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.utils.BitMapUtils;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.log.Logs;
import com.belrofen.earnmoney.wight.dialog.BaseDialog;
import com.belrofen.earnmoney.wight.dialog.CustomDialog;
import com.belrofen.earnmoney.wight.dialog.PopupsDailog;
import com.belrofen.earnmoney.wight.dialog.niceDialog.BaseNiceDialog;
import com.belrofen.earnmoney.wight.dialog.niceDialog.ViewConvertListener;
import com.belrofen.earnmoney.wight.dialog.niceDialog.ViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptinterface {
    /**
     * Share-type codes used as switch keys in doInviteURLAndId and shareRecruit, and passed to
     * getUserConfig from the TaskShare branch.
     */
    private static final int SHARE_TYPE_QRCode = 0;
    private static final int SHARE_TYPE_DX = 1;
    private static final int SHARE_TYPE_WX = 2;
    private static final int SHARE_TYPE_QQ = 3;
    private static final int SHARE_TYPE_WEIXINTMLINE = 4;
    private static final int SHARE_TYPE_INTQZONE = 5;
    private static final int SHARE_TYPE_LinkRecruit = 6;
    private static final int SHARE_TYPE_SHAREPIC = 7;

    /**
     * Serves as the context for every Intent, clipboard lookup and dialog, and its support
     * FragmentManager hosts the popup.
     */
    private FragmentActivity activity;
    private BaseDialog reveiceDialog;
    /**
     * Receives every forwarded request as (action, params, callBack, name). It is dereferenced
     * without a null check.
     */
    private OnSignCallBack signCallBack;


    public JavaScriptinterface(FragmentActivity activity) {
        this.activity = activity;
    }


    /**
     * Must be called before the page uses any method that forwards to the callback, otherwise
     * those calls throw a NullPointerException.
     */
    public void setSignCallBack(OnSignCallBack callBack) {
        this.signCallBack = callBack;
    }


    /**
     * Expects JSON with "method", "params", "name" and "callBack". A "method" other than "getSign"
     * is ignored. A missing key throws before anything is forwarded, so either all four strings go
     * to the callback or nothing does.
     */
    @JavascriptInterface
    public void getSign(String data) {
        Logs.e("h5调我的方法getSign", data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getString("method").equals("getSign")) {
                String params = jsonObject.getString("params");
                String name = jsonObject.getString("name");
                String callBack = jsonObject.getString("callBack");
                signCallBack.setSignCallBackListener("getSign", params, callBack, name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as getSign, but there is no "params" key to read, so an empty string is forwarded
     * in its place.
     */
    @JavascriptInterface
    public void userBind(String data) {
        Logs.e("<<<zed-h5调我>>userBind", data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getString("method").equals("userBind")) {
                String name = jsonObject.getString("name");
                String callBack = jsonObject.getString("callBack");
                signCallBack.setSignCallBackListener("userBind", "", callBack, name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the "method" value through an if/else chain with exact, case-sensitive string
     * matches, and an unknown value does nothing. Each branch reads the key again with getString,
     * which always succeeds at that point because the first comparison already required the key.
     */
    @JavascriptInterface
    public void openPressno(String data) {
        Logs.e("<<<zed-h5调我>>>openPressno", data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getString("method").equals("login")) {
                Intent intent = new Intent(activity, LoginNoTokenActivity.class);
                activity.startActivity(intent);
            } else if (jsonObject.getString("method").equals("openVideo")) {
                // "openVideo" and "openHome" both open MainActivity and differ only in the "flag"
                // extra, "videoflag" or "homeflag".
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("flag", "videoflag");
                activity.startActivity(intent);
            } else if (jsonObject.getString("method").equals("openHome")) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("flag", "homeflag");
                activity.startActivity(intent);
            } else if (jsonObject.getString("method").equals("toGoBindPhone")) {
                showRemind();
            } else if (jsonObject.getString("method").equals("closeLoding")) {
                signCallBack.setSignCallBackListener("closeLoding", "", "", "");
            } else if (jsonObject.getString("method").equals("TaskShare")) {
                // The params are parsed from getString, which returns JSON text for a nested
                // object as well as for a string holding JSON, so the page may send either form.
                JSONObject paramsJson = new JSONObject(jsonObject.getString("params"));
                // Maps "togoWhere" to a share code. For example, "ewm" becomes SHARE_TYPE_QRCode
                // and "lj" becomes SHARE_TYPE_LinkRecruit. Any other value shares nothing.
                if (paramsJson.getString("togoWhere").equals("wx")) {
                    getUserConfig(SHARE_TYPE_WX, paramsJson.getString("shareData"));
                } else if (paramsJson.getString("togoWhere").equals("QQ")) {
                    getUserConfig(SHARE_TYPE_QQ, paramsJson.getString("shareData"));
                } else if (paramsJson.getString("togoWhere").equals("ewm")) {
                    getUserConfig(SHARE_TYPE_QRCode, paramsJson.getString("shareData"));
                } else if (paramsJson.getString("togoWhere").equals("lj")) {
                    getUserConfig(SHARE_TYPE_LinkRecruit, paramsJson.getString("shareData"));
                } else if (paramsJson.getString("togoWhere").equals("dx")) {
                    getUserConfig(SHARE_TYPE_DX, paramsJson.getString("shareData"));
                } else if (paramsJson.getString("togoWhere").equals("friend")) {
                    // "friend" and "pictureShare" pass an empty shareData without reading the key,
                    // so the page may leave it out. Every other target throws JSONException if
                    // "shareData" is missing.
                    getUserConfig(SHARE_TYPE_WEIXINTMLINE, "");
                } else if (paramsJson.getString("togoWhere").equals("qqZoom")) {
                    getUserConfig(SHARE_TYPE_INTQZONE, paramsJson.getString("shareData"));
                } else if (paramsJson.getString("togoWhere").equals("pictureShare")) {
                    getUserConfig(SHARE_TYPE_SHAREPIC, "");
                }
            } else if (jsonObject.getString("method").equals("openCopy")) {
                JSONObject paramsJson = new JSONObject(jsonObject.getString("params"));
                String code = paramsJson.getString("code");
                Logs.e("h5调我的方法===code",code);
                // Above API 11 the content ClipboardManager stores the code as a raw URI clip
                // built with Uri.parse. Older devices use the text clipboard with the plain
                // string.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newRawUri("LinkRecruitLabel", Uri.parse(code));
                    clipboardManager.setPrimaryClip(clipData);
                } else {
                    android.text.ClipboardManager cbm = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cbm.setText(code);// 将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                }
            } else if (jsonObject.getString("method").equals("toCustomer")) {
                Intent intent = new Intent(activity, ActivityTransferActivity.class);
                intent.putExtra("url", BaseNet.CUSTOMER);
                activity.startActivity(intent);
            } else if (jsonObject.getString("method").equals("giveTask")) {
                // All seven keys must be present and "params" must be a real nested object,
                // because getJSONObject does not accept a JSON string. One missing key aborts the
                // branch before taskVideo is examined.
                String taskId = jsonObject.getJSONObject("params").getString("taskId");
                String taskUrl = jsonObject.getJSONObject("params").getString("taskUrl");
                String adDomain = jsonObject.getJSONObject("params").getString("adDomain");
                String from = jsonObject.getJSONObject("params").getString("from");
                String readGold = jsonObject.getJSONObject("params").getString("readGold");
                String adGold = jsonObject.getJSONObject("params").getString("adGold");
                String taskVideo = jsonObject.getJSONObject("params").getString("taskVideo");
                // Only the exact value "videoAds" forwards "getVideoAdId". An empty or different
                // taskVideo value does nothing.
                if(!TextUtils.isEmpty(taskVideo)){
                    if(taskVideo.equals("videoAds")){
                        signCallBack.setSignCallBackListener("getVideoAdId", "","","");
                    }
                }
            } else if (jsonObject.getString("method").equals("gotoWithActivity")) {
                // Non-guests go to the withdrawal screen, and guests are sent to the login screen
                // instead.
                if (!SPUtils.getIsGuest()) {
                    Intent intent = new Intent(activity, JrzWithDrawalActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, LoginNoTokenActivity.class);
                    activity.startActivity(intent);
                }
            }else if (jsonObject.getString("method").equals("SignSuccess")) {
                String params = jsonObject.getString("params");
                signCallBack.setSignCallBackListener("SignSuccess", params,"","");
            }else if (jsonObject.getString("method").equals("closeTaskAlert")) {
                signCallBack.setSignCallBackListener("closeTaskAlert", "","","");
            }else if (jsonObject.getString("method").equals("interaction")) {
                // Only "from" equal to "tryPlay" opens the ad list and shows the toast. Other
                // values are ignored, but a missing "from" still throws.
                JSONObject paramsJson = new JSONObject(jsonObject.getString("params"));
                if("tryPlay".equals(paramsJson.getString("from"))) {
                    Intent intent = new Intent(activity, PspAdListActivity.class);
                    activity.startActivity(intent);
                    ToastUtil.showShort("获得的奖励以金币发放");
                }
            }else if (jsonObject.getString("method").equals("procedures")) {
                signCallBack.setSignCallBackListener("procedures", jsonObject.getString("params"), "", "");
            }else if (jsonObject.getString("method").equals("taskGoldAlert")) {
                // Like giveTask, this branch needs "params" as a nested object holding "gold" and
                // "desc" for the toast.
                String gold = jsonObject.getJSONObject("params").getString("gold");
                String desc = jsonObject.getJSONObject("params").getString("desc");
                ToastUtil.initopToast(activity,gold,desc);
            } else if (jsonObject.getString("method").equals("getTaskUrl")) {
                // Passes the literal string "name" as the name argument; nothing is read from the
                // payload for it.
                signCallBack.setSignCallBackListener("getTaskUrl", jsonObject.getString("params"), "", "name");
            }else if (jsonObject.getString("method").equals("getGold")) {
                signCallBack.setSignCallBackListener("getGold", jsonObject.getString("params"), "", "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the raw "params" string only when "method" is "getTrackerInfo". A mismatch or a
     * missing key forwards nothing.
     */
    @JavascriptInterface
    public void getTrackerInfo(String data) {
        Logs.e("h5调我的方法getTrackerInfo", data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getString("method").equals("getTrackerInfo")) {
                String params = jsonObject.getString("params");
                signCallBack.setSignCallBackListener("getTrackerInfo", params,"","");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards only the page's callback name. Params and name are sent as empty strings.
     */
    @JavascriptInterface
    public void getInviteCode(String data) {
        Logs.e("h5调我的方法===getInviteCode", data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getString("method").equals("getInviteCode")) {
                String callBack = jsonObject.getString("callBack");
                signCallBack.setSignCallBackListener("getInviteCode", "", callBack,"");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as getInviteCode, under the action name "getInviteUrls".
     */
    @JavascriptInterface
    public void getInviteUrls(String data) {
        Logs.e("h5调我的方法===getInviteUrls", data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getString("method").equals("getInviteUrls")) {
                String callBack = jsonObject.getString("callBack");
                signCallBack.setSignCallBackListener("getInviteUrls", "", callBack, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a non-empty stored token, otherwise it opens the login screen. The invite URL,
     * text, title and image URL are read from SPUtils. SHARE_TYPE_QRCode has an empty case, and
     * codes without a case, such as SHARE_TYPE_WEIXINTMLINE, also do nothing here.
     */
    private void doInviteURLAndId(int shareType) {
        if(!TextUtils.isEmpty(SPUtils.getToken())){
            String url = SPUtils.getInviteBaseUrl();
            String inviteContent = SPUtils.getInviteContente();
            String inviteTitle = SPUtils.getInviteTitle();
            String imageUrl = SPUtils.getInviteImageUrl();

            switch (shareType) {
                case SHARE_TYPE_QRCode:
                    break;
                case SHARE_TYPE_DX:
                    Uri smsToUri = Uri.parse("smsto:");
                    Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
                    // The SMS body is the invite text followed directly by the URL with no
                    // separator. For example, "Join " plus "u" gives "Join u".
                    intent.putExtra("sms_body", inviteContent + url);
                    intent.setType("vnd.android-dir/mms-sms");
                    activity.startActivity(intent);
                    break;
                case SHARE_TYPE_QQ:
                    shareRecruit(SHARE_TYPE_QQ, url, inviteTitle, inviteContent, imageUrl);
                    break;
                case SHARE_TYPE_WX:
                    shareRecruit(SHARE_TYPE_WX, url, inviteTitle, inviteContent, imageUrl);
                    break;
                case SHARE_TYPE_INTQZONE:
                    shareRecruit(SHARE_TYPE_INTQZONE, url, inviteTitle, inviteContent, imageUrl);
                    break;
                case SHARE_TYPE_LinkRecruit:
                    // Concatenated the same way as the SMS body. The dialog displays this text,
                    // and the copy button copies it back from the view.
                    String linkUrl = inviteContent + url;
                    showLinkRecruit(linkUrl);
                    break;
                case SHARE_TYPE_SHAREPIC:
                    // Renders a bitmap from the activity and hands it to UIUtils.shareWxPy along
                    // with shareType, which is always SHARE_TYPE_SHAREPIC (7) here.
                    Bitmap b = BitMapUtils.shareMakeMoneyMJBitmap(activity );
                    UIUtils.shareWxPy(b, "", shareType);
                    break;
            }
        }else{
            Intent intent = new Intent(activity, LoginNoTokenActivity.class);
            activity.startActivity(intent);
        }

    }
    /**
     * Held in a field so the dialog's click listeners can reach the built dialog. Each
     * showLinkRecruit call replaces it, so the listeners always act on the most recent dialog.
     */
    private CustomDialog linkdialog;
    /**
     * Returns without showing anything if the bitmap is null. The background and the delete button
     * both close the popup with dismissAllowingStateLoss, which avoids an IllegalStateException if
     * the activity has already saved its state.
     */
    private void ShowQrSharePop(Bitmap bitmap) {
        if (bitmap == null) return;
        PopupsDailog mGetsharePopup = new PopupsDailog();
        mGetsharePopup.setBitmap(bitmap);
        mGetsharePopup.setLayoutId(R.layout.activity_popups)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.id_ic_getpopupBg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                        holder.setOnClickListener(R.id.id_popupDelete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                    }
                })
                .setOutCancel(false)
                .setAnimStyle(R.style.DefaultAnimation)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * The delete button only dismisses the dialog. The copy button writes the link to the
     * clipboard and then shows a toast.
     */
    private void showLinkRecruit(String linkUrl) {
        linkdialog = new CustomDialog.Builder(activity)
                .style(R.style.NiceDialog)
                .heightDimenRes(R.dimen.dialog_identitychange_height)
                .widthDimenRes(R.dimen.dilog_share_recruit_width)
                .cancelTouchout(false)
                .view(R.layout.link_recruit_layout)
                .setTextViewContent(R.id.id_copyLinkRecruit,linkUrl)
                //监听方法里面写的是你点击的自己需要写的监听view的id
                .addViewOnclick(R.id.id_ic_delete_Link, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        linkdialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.id_tv_Link_save_hint, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the text back from the dialog's TextView and trims it, rather than
                        // using linkUrl, so surrounding whitespace is never copied.
                        TextView id_copyLinkRecruit = linkdialog.findViewById(R.id.id_copyLinkRecruit);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newRawUri("LinkRecruitLabel", Uri.parse(id_copyLinkRecruit.getText().toString().trim()));
                            clipboardManager.setPrimaryClip(clipData);
                        } else {
                            android.text.ClipboardManager cbm = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            cbm.setText(id_copyLinkRecruit.getText().toString().trim());// 将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                        }
                        ToastUtil.showShort("复制成功");
                    }
                })
                .build();
        linkdialog.show();
    }

    /**
     * Each case opens ShareActivity with the same extras and differs only in "sharewechat":
     * "qzone", "weixintext", "qq" or "weixintmline". addGold runs after the switch, even for a
     * type with no case.
     */
    private void shareRecruit(int type, String url, String inviteTitle, String inviteContent, String imageUrl) {
        switch (type) {
            case SHARE_TYPE_INTQZONE:
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("image", imageUrl);
                intent.putExtra("text", inviteContent);
                intent.putExtra("title", inviteTitle);
                intent.putExtra("wxurl", "http://www.baidu.com");
                intent.putExtra("sharewechat", "qzone");
                intent.setClass(activity, ShareActivity.class);
                activity.startActivity(intent);
                break;
            case SHARE_TYPE_WX:
                Intent intent4 = new Intent();
                intent4.putExtra("url", url);
                intent4.putExtra("image", imageUrl);
                intent4.putExtra("text", inviteContent);
                intent4.putExtra("title", inviteTitle);
                intent4.putExtra("wxurl", "http://www.baidu.com");
                intent4.putExtra("sharewechat", "weixintext");
                intent4.setClass(activity, ShareActivity.class);
                activity.startActivity(intent4);
                break;
            case SHARE_TYPE_QQ:
                Intent intent5 = new Intent();
                intent5.putExtra("url", url);
                intent5.putExtra("image", imageUrl);
                intent5.putExtra("text", inviteContent);
                intent5.putExtra("title", inviteTitle);
                intent5.putExtra("wxurl", "http://www.baidu.com");
                intent5.putExtra("sharewechat", "qq");
                intent5.setClass(activity, ShareActivity.class);
                activity.startActivity(intent5);
                break;
            case SHARE_TYPE_WEIXINTMLINE:
                Intent intent6 = new Intent();
                intent6.putExtra("url", url);
                intent6.putExtra("image", imageUrl);
                intent6.putExtra("text", inviteContent);
                intent6.putExtra("title", inviteTitle);
                intent6.putExtra("wxurl", "http://www.baidu.com");
                intent6.putExtra("sharewechat", "weixintmline");
                intent6.setClass(activity, ShareActivity.class);
                activity.startActivity(intent6);
                break;
        }
        addGold();
    }

    /**
     * Public so that code outside the bridge can also open the phone-binding screen. Inside this
     * class it is reached from "toGoBindPhone".
     */
    public void showRemind() {
        Intent intent = new Intent(activity, BindingPhoneActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Exposed to the page, which receives the stored long as a JavaScript number.
     */
    @JavascriptInterface
    public long getCreateTime() {
        return SPUtils.getCreateTime();
    }

    private void addGold() {

    }

    private void getUserConfig(int type, String shareData) {

    }
}
