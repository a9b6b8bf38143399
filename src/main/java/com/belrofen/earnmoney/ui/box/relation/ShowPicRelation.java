/*
 * Connects a web page in a WebView to native app behaviour. The page calls the annotated methods
 * of an instance registered as a JavaScript interface, passing a JSON string with a "method" and
 * optional "params", "callBack" and "name" fields. Most calls are parsed and forwarded as four
 * strings to the OnSignCallBack listener that the hosting screen supplies. A smaller set is
 * handled here: starting app screens from the held Activity, writing values through SPUtils,
 * posting MainEventBus events, or showing share dialogs. A few methods return a value straight to
 * the page as the result of the script call.
 */
package com.belrofen.earnmoney.ui.box.relation;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.interfac.OnSignCallBack;
import com.belrofen.earnmoney.ui.box.activity.ActivityTransferActivity;
import com.belrofen.earnmoney.ui.box.activity.BindingPhoneActivity;
import com.belrofen.earnmoney.ui.box.activity.GoldDetailActivity;
import com.belrofen.earnmoney.ui.box.activity.JrzWithDrawalActivity;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.ui.box.activity.ShareActivity;
import com.belrofen.earnmoney.ui.box.activity.WithDrawalRecordActivity;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.utils.BitMapUtils;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.SystemUtil;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.log.Logs;
import com.belrofen.earnmoney.wight.dialog.BaseDialog;
import com.belrofen.earnmoney.wight.dialog.CustomDialog;
import com.belrofen.earnmoney.wight.dialog.PopupsDailog;
import com.belrofen.earnmoney.wight.dialog.niceDialog.BaseNiceDialog;
import com.belrofen.earnmoney.wight.dialog.niceDialog.ViewConvertListener;
import com.belrofen.earnmoney.wight.dialog.niceDialog.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every string-taking method uses the same guard: the message's "method" must equal the expected
 * name or nothing happens. A missing required key makes JSONObject throw, so the call is dropped
 * after the stack trace is printed.
 */
public class ShowPicRelation {
    /**
     * Launch point for every screen started here; in the DrawSuccess branch it is also finished
     * after the next screen starts.
     */
    private Activity mContext;
    /**
     * Used only to show the QR share popup, which is shown through a fragment manager rather than
     * directly on the Activity.
     */
    private FragmentManager fragmentManager;
    /**
     * Receives forwarded calls as (action, payload, callback name, name). It must be set with
     * setSignCallBack before the page calls any forwarding method, because those methods call it
     * without a check.
     */
    private OnSignCallBack signCallBack;
    /**
     * Channel codes used as the switch cases here and also passed on to UIUtils.shareWithUrl and
     * UIUtils.shareWxPy, so renumbering them changes what those helpers receive.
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
     * Kept in a field so the click listeners built inside showLinkRecruit can reach the dialog
     * that build() returns after they are created. Each call replaces the previous instance.
     */
    private CustomDialog linkdialog;
    private BaseDialog reveiceDialog;

    /**
     * Both references are held for the object's lifetime; nothing here releases them.
     */
    public ShowPicRelation(Activity context, FragmentManager fragmentManager) {
        this.mContext = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Can be replaced at any time; later bridge calls go to whichever listener was set last.
     */
    public void setSignCallBack(OnSignCallBack callBack) {
        this.signCallBack = callBack;
    }

    /**
     * From API 17 on, only methods with this annotation are visible to page script. The method
     * expects method "getSign" plus params, name and callBack, and forwards params as the payload;
     * all three keys are required, so a message without "name" is dropped.
     */
    @JavascriptInterface
    public void getSign(String msg) {
        Logs.e("h5调我的方法===1111", msg);
        try {
            JSONObject json = new JSONObject(msg);
            if (json.getString("method").equals("getSign")) {
                String signStr = json.getString("params");
                String name = json.getString("name");
                String callBack = json.getString("callBack");
                signCallBack.setSignCallBackListener("getSign", signStr, callBack, name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定分享人后绑定成功
     *
     * @param msg
     */
    @JavascriptInterface
    public void bindDadSuccess(String msg) {
        // Here params is parsed again as its own object holding mentor_head_icon, mentorid and
        // mentor_nickname. All three values and the bound flag are stored before the
        // "bindreliationsuccess" event is posted, so subscribers that read SPUtils on that event
        // see the new mentor. If a later field is missing, the values already written stay stored.
        Logs.e("h5调我的方法===" + "bindDadSuccess", msg);
        try {
            JSONObject json = new JSONObject(msg);
            if (json.getString("method").equals("bindDadSuccess")) {
                JSONObject params = new JSONObject(json.getString("params"));
                SPUtils.setMentorHeadIcon(params.getString("mentor_head_icon"));
                // Read with getInt, so a value that is not numeric throws here and the flag and
                // event that follow are skipped.
                SPUtils.setMentorid(params.getInt("mentorid"));
                SPUtils.setMentorNickname(params.getString("mentor_nickname"));
                SPUtils.setBindReliation(true);
                MainEventBus bus = new MainEventBus();
                bus.setType("bindreliationsuccess");
                EventBus.getDefault().post(bus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取邀请码
     *
     * @param msg
     */

    @JavascriptInterface
    public void getInviteCode(String msg) {
        // Only the callback and name travel to the listener; the payload slot is an empty string.
        Logs.e("h5调我的方法===" + "getInviteCode", msg);
        try {
            JSONObject json = new JSONObject(msg);
            if (json.getString("method").equals("getInviteCode")) {
                String callBack = json.getString("callBack");
                String name = json.getString("name");
                Logs.e("h5调我的方法===" + "getInviteCode", "name" + name);
                signCallBack.setSignCallBackListener("getInviteCode", "", callBack, name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as getInviteCode, but without a name: only callBack is required, and both payload
     * and name go out empty.
     */
    @JavascriptInterface
    public void getInviteUrls(String msg) {
        Logs.e("h5调我的方法===" + "getInviteUrls", msg);
        try {
            JSONObject json = new JSONObject(msg);
            if (json.getString("method").equals("getInviteUrls")) {
                String callBack = json.getString("callBack");
                signCallBack.setSignCallBackListener("getInviteUrls", "", callBack, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Identical in shape to getInviteUrls, under the action "getWorkerInfo".
     */
    @JavascriptInterface
    public void getWorkerInfo(String msg) {
        Logs.e("h5调我的方法===" + "getWorkerInfo", msg);
        try {
            JSONObject json = new JSONObject(msg);
            if (json.getString("method").equals("getWorkerInfo")) {
                String callBack = json.getString("callBack");
                signCallBack.setSignCallBackListener("getWorkerInfo", "", callBack, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no JSON and involves no listener; the device identifier goes back to the page as the
     * return value of the call.
     */
    @JavascriptInterface
    public String getIdentity() {
        Logs.e("h5调我的方法===2222", "getSign");
        return SystemUtil.DeviceUuidFactory();
    }

    /**
     * Same shape as getInviteUrls, under the action "getMoneyInfo"; only callBack is read.
     */
    @JavascriptInterface
    public void getMoneyInfo(String msg) {
        Logs.e("h5调我的方法===3333", "getMoneyInfo" + msg);
        try {
            JSONObject json = new JSONObject(msg);
            if (json.getString("method").equals("getMoneyInfo")) {
                String callBack = json.getString("callBack");
                signCallBack.setSignCallBackListener("getMoneyInfo", "", callBack, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like getInviteCode, requiring both callBack and name, under the action "getUserid".
     */
    @JavascriptInterface
    public void getUserid(String msg) {
        Logs.e("h5调我的方法===3333", "getMoneyInfo" + msg);
        try {
            JSONObject json = new JSONObject(msg);
            if (json.getString("method").equals("getUserid")) {
                String callBack = json.getString("callBack");
                String name = json.getString("name");
                signCallBack.setSignCallBackListener("getUserid", "", callBack, name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Main dispatcher: one message selects among many actions by its "method" value. Most branches
     * forward to the listener; some start screens, write preferences or post events directly.
     * Unlike the other entry points it catches every Exception, so a failure in any branch, not
     * only in parsing, ends the call quietly after the trace is printed.
     */
    @JavascriptInterface
    public void openPressno(String msg) {
        Logs.e("h5调我的方法===", msg);
        try {
            JSONObject json = new JSONObject(msg);
            // Forwards params.height as text; for example
            // {"method":"viewMore","params":{"height":"480"}} reaches the listener as
            // ("viewMore","480","","").
            if (json.getString("method").equals("viewMore")) {
                JSONObject params = new JSONObject(json.getString("params"));
                String height = params.getString("height");
                signCallBack.setSignCallBackListener("viewMore", height, "", "");
            } else if (json.getString("method").equals("NewsDetailShare")) {
                JSONObject params = new JSONObject(json.getString("params"));
                String type = params.getString("type");
                signCallBack.setSignCallBackListener("NewsDetailShare", type, "", "");
            } else if (json.getString("method").equals("TaskShare")) {
                JSONObject params = new JSONObject(json.getString("params"));
                if (params.getString("togoWhere").equals("wx")) {//分享

                    getUserConfig(SHARE_TYPE_WX, params.getString("shareData"));

                } else if (params.getString("togoWhere").equals("QQ")) {

                    getUserConfig(SHARE_TYPE_QQ, params.getString("shareData"));

                } else if (params.getString("togoWhere").equals("ewm")) {
                    getUserConfig(SHARE_TYPE_QRCode, params.getString("shareData"));
                } else if (params.getString("togoWhere").equals("lj")) {
                    getUserConfig(SHARE_TYPE_LinkRecruit, params.getString("shareData"));
                } else if (params.getString("togoWhere").equals("dx")) {
                    getUserConfig(SHARE_TYPE_DX, params.getString("shareData"));
                } else if (params.getString("togoWhere").equals("friend")) {
                    getUserConfig(SHARE_TYPE_WEIXINTMLINE, params.getString("shareData"));
                } else if (params.getString("togoWhere").equals("qqZoom")) {
                    getUserConfig(SHARE_TYPE_INTQZONE, params.getString("shareData"));
                } else if (params.getString("togoWhere").equals("pictureShare")) {
                    getUserConfig(SHARE_TYPE_SHAREPIC, "");
                }
            } else if (json.getString("method").equals("time")) {
                signCallBack.setSignCallBackListener("time", "", "", "");
            } else if (json.getString("method").equals("closeLoading")) {
                signCallBack.setSignCallBackListener("closeLoading", "", "", "");
            } else if (json.getString("method").equals("qqGroup")) {
                // The qqdetail value is handed to joinQQGroup. Its boolean result is not used
                // here, so a missing client only produces that method's toast.
                JSONObject params = new JSONObject(json.getString("params"));
                String key = params.getString("qqdetail");
                joinQQGroup(key, mContext);
            } else if (json.getString("method").equals("RecordExchange")) {//提现记录
                Intent intent = new Intent(mContext, WithDrawalRecordActivity.class);
                mContext.startActivity(intent);
            } else if (json.getString("method").equals("closeThis")) {
                signCallBack.setSignCallBackListener("closeThis", "", "", "");
            } else if (json.getString("method").equals("toGoBindPhone")) {
                String phone = SPUtils.getbindPhone();
                if (!phone.isEmpty()) {
                    JSONObject params = new JSONObject(json.getString("params"));
                    String key = params.getString("callback");
                    signCallBack.setSignCallBackListener("toGoBindPhone", key, "", "");
                } else {
                    showRemind();
                }
            } else if (json.getString("method").equals("login")) {
                Intent intent = new Intent(mContext, LoginNoTokenActivity.class);
                mContext.startActivity(intent);
            } else if (json.getString("method").equals("PopupsShare")) {
                JSONObject params = new JSONObject(json.getString("params"));
                String entrance = params.getString("entrance");

                signCallBack.setSignCallBackListener("PopupsShare", entrance, "", "");

            } else if (json.getString("method").equals("WxAuthorization")) {
                signCallBack.setSignCallBackListener("WxAuthorization", "", "", "");

            } else if (json.getString("method").equals("DrawSuccess")) {
                MainEventBus bus = new MainEventBus();
                bus.setType("drawsuccess");
                EventBus.getDefault().post(bus);
                Intent intent = new Intent(mContext, GoldDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 2);
                intent.putExtras(bundle);
                mContext.startActivity(intent, bundle);
                mContext.finish();
            } else if (json.getString("method").equals("GoInvite")) {
                String entrance = json.getString("params");
                signCallBack.setSignCallBackListener("GoInvite", entrance, "", "");
            } else if (json.getString("method").equals("openHome")) {
                // openHome, openVideo and meflag all reopen MainActivity and differ only in the
                // "flag" extra they put on the intent.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("flag", "homeflag");
                mContext.startActivity(intent);
            } else if (json.getString("method").equals("openVideo")) {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("flag", "voidflag");
                mContext.startActivity(intent);
            } else if (json.getString("method").equals("meflag")) {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("flag", "meflag");
                mContext.startActivity(intent);
            } else if (json.getString("method").equals("finshTo")) {
                // finshTo is forwarded under the action name "GoInvite" with an empty payload.
                signCallBack.setSignCallBackListener("GoInvite", "", "", "");
            } else if (json.getString("method").equals("getCcId")) {
                // The page's callBack is forwarded in the callback slot under the action
                // "ccIdAndDevice" rather than under the method name.
                String params = json.getString("callBack");
                signCallBack.setSignCallBackListener("ccIdAndDevice", "", params, "");
            } else if (json.getString("method").equals("getSign")) {
                signCallBack.setSignCallBackListener("getSign", "", "", "");
            }
            else if (json.getString("method").equals("closeTaskAlert")) {
                signCallBack.setSignCallBackListener("closeTaskAlert", "", "", "");
            } else if (json.getString("method").equals("letShanYan")) {
                String params = json.getString("params");
                signCallBack.setSignCallBackListener("letShanYan", params, "", "");
            } else if (json.getString("method").equals("toCustomer")) {
                // Opens ActivityTransferActivity with the address in BaseNet.CUSTOMER as its "url"
                // extra.
                Intent intent = new Intent(mContext, ActivityTransferActivity.class);
                intent.putExtra("url", BaseNet.CUSTOMER);
                mContext.startActivity(intent);
            }else if (json.getString("method").equals("SignSuccess")) {
                String params = json.getString("params");
                signCallBack.setSignCallBackListener("SignSuccess", params, "", "");
            } else if (json.getString("method").equals("giveTask")) {
                // Requires params to be a real nested object, since getJSONObject throws on a
                // string. All seven keys must be present or the branch throws. The listener is
                // called only when taskVideo equals "videoAds", with videoAd as the payload of
                // "getVideoAdId".
                String taskId = json.getJSONObject("params").getString("taskId");
                String taskUrl = json.getJSONObject("params").getString("taskUrl");
                String from = json.getJSONObject("params").getString("from");
                String readGold = json.getJSONObject("params").getString("readGold");
                String adGold = json.getJSONObject("params").getString("adGold");
                String videoAds = json.getJSONObject("params").getString("taskVideo");
                String adDomain = json.getJSONObject("params").getString("adDomain");
                if (!TextUtils.isEmpty(videoAds) && videoAds.equals("videoAds")) {//领取任务
                    String videoAd = json.getJSONObject("params").getString("videoAd");
                    signCallBack.setSignCallBackListener("getVideoAdId", videoAd, "", "");
                }
            } else if (json.getString("method").equals("gotoWithActivity")) {
                // Guests are sent to the login screen instead of the withdrawal screen.
                if (!SPUtils.getIsGuest()) {
                    Intent intent = new Intent(mContext, JrzWithDrawalActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginNoTokenActivity.class);
                    mContext.startActivity(intent);
                }
            } else if (json.getString("method").equals("procedures")) {
                signCallBack.setSignCallBackListener("procedures", json.getString("params"), "", "");
            } else if (json.getString("method").equals("getDrawParams")) {
                Logs.e("getDrawParams-----------", json.getString("method"));
                String callBack = json.getString("callBack");
                signCallBack.setSignCallBackListener("getDrawParams", json.getString("params"), callBack, "");
            } else if (json.getString("method").equals("realName")) {//设置真实姓名
                // The real name is stored before "setrealname" is posted, so subscribers read the
                // new value.
                SPUtils.setRealname(json.getString("params"));
                MainEventBus bus = new MainEventBus();
                bus.setType("setrealname");
                EventBus.getDefault().post(bus);
            } else if (json.getString("method").equals("rewardVideo")) {
                // Passes the fixed string "go" in the callback slot rather than a name supplied by
                // the page.
                signCallBack.setSignCallBackListener("rewardVideo", json.getString("params"), "go", "");
            } else if (json.getString("method").equals("giveUpTask")) {
                JSONObject params = new JSONObject(json.getString("params"));
                // recordId comes from params parsed as JSON, while callBack and name come from the
                // top level of the message.
                String key = params.getString("recordId");
                signCallBack.setSignCallBackListener("giveUpTask", key, json.getString("callBack"),json.getString("name"));
            }else if (json.getString("method").equals("postTask")) {
                // From here on most branches forward the raw params text unchanged. Branches that
                // also read callBack and name require both keys, so a message missing either is
                // dropped.
                signCallBack.setSignCallBackListener("postTask", json.getString("params"), json.getString("callBack"),json.getString("name"));
            }else if (json.getString("method").equals("finish")) {
                signCallBack.setSignCallBackListener("finish", "", "","");
            }else if (json.getString("method").equals("getVerifyCode")) {
                signCallBack.setSignCallBackListener("getVerifyCode", json.getString("params"), json.getString("callBack"),json.getString("name"));
            }else if (json.getString("method").equals("getInitDetail")) {
                signCallBack.setSignCallBackListener("getInitDetail", json.getString("params"), json.getString("callBack"),json.getString("name"));
            }else if (json.getString("method").equals("getAddress")) {
                signCallBack.setSignCallBackListener("getAddress", json.getString("params"), "","");
            }else if (json.getString("method").equals("anChangeSub")) {
                signCallBack.setSignCallBackListener("anChangeSub", json.getString("params"), "","");
            }else if (json.getString("method").equals("getAsoDetail")) {
                signCallBack.setSignCallBackListener("getAsoDetail", json.getString("params"), json.getString("callBack"),json.getString("name"));
            }else if (json.getString("method").equals("isOpenParams")) {
                signCallBack.setSignCallBackListener("isOpenParams", "", json.getString("callBack"),json.getString("name"));
            }else if (json.getString("method").equals("copyKey")) {
                signCallBack.setSignCallBackListener("copyKey", json.getString("params"), json.getString("callBack"),json.getString("name"));
            }else if (json.getString("method").equals("copyKeyjva")) {
                signCallBack.setSignCallBackListener("copyKeyjva", json.getString("params"), json.getString("callBack"),json.getString("name"));
            }else if (json.getString("method").equals("giveUpASO")) {
                signCallBack.setSignCallBackListener("giveUpASO", json.getString("params"), json.getString("callBack"),json.getString("name"));
            }else if (json.getString("method").equals("openApp")) {
                signCallBack.setSignCallBackListener("openApp", json.getString("params"), json.getString("callBack"),json.getString("name"));
            }else if (json.getString("method").equals("giveUpSuccess")) {
                signCallBack.setSignCallBackListener("giveUpSuccess", "", "","");
            }else if (json.getString("method").equals("submitSuccess")) {
                signCallBack.setSignCallBackListener("submitSuccess", "", "","");
            }else if (json.getString("method").equals("goOnDetail")) {
                signCallBack.setSignCallBackListener("goOnDetail", json.getString("params"), "","");
            }else if (json.getString("method").equals("getTaskUrl")) {
                // Passes the literal "name" in the name slot instead of the message's name field.
                signCallBack.setSignCallBackListener("getTaskUrl", json.getString("params"), "","name");
            }else if (json.getString("method").equals("getGold")) {
                signCallBack.setSignCallBackListener("getGold", json.getString("params"), "","");
            }else if (json.getString("method").equals("getRecomendList")) {
                signCallBack.setSignCallBackListener("getRecomendList", json.getString("params"), json.getString("callBack"),json.getString("name"));
            }else if (json.getString("method").equals("passRecordId")) {
                signCallBack.setSignCallBackListener("passRecordId", json.getString("params"), "","");
            }else if (json.getString("method").equals("bigPhotoAn")) {
                // Only params.type is forwarded; other params fields are not passed on.
                JSONObject params = new JSONObject(json.getString("params"));
                String type = params.getString("type");
                signCallBack.setSignCallBackListener("bigPhotoAn", type, "", "");
            }else if (json.getString("method").equals("subGoDetail")) {
                signCallBack.setSignCallBackListener("subGoDetail", json.getString("params"), "","");
            }else if (json.getString("method").equals("anCopy")) {
                signCallBack.setSignCallBackListener("anCopy", json.getString("params"), "","");
            }else if (json.getString("method").equals("contactCustomer")) {
                signCallBack.setSignCallBackListener("contactCustomer", json.getString("params"), "","");
            }else if (json.getString("method").equals("anTimeNo")) {
                signCallBack.setSignCallBackListener("anTimeNo", json.getString("params"), "","");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goWallet(String msg) {
        Logs.e("h5调我的方法goWallet", msg);
        try {
            JSONObject json = new JSONObject(msg);
            // Forwards params unchanged under "goWallet" with empty callback and name.
            if (json.getString("method").equals("goWallet")) {
                String params = json.getString("params");
                signCallBack.setSignCallBackListener("goWallet", params, "", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按渠道分享邀请链接
     *
     * @param type 分享渠道
     */
    private void doInviteURLAndId(int type, String qrImage) {
        // Without a stored token the user is sent to the login screen and nothing is shared. The
        // invite URL is the stored base URL with qrImage appended when qrImage is non-null; for
        // example, base B and qrImage "42" give B42. The stored text, title and image URL go with
        // it to the channels that use them.
        if (!TextUtils.isEmpty(SPUtils.getToken())) {
            String inviteUrl;
            if (qrImage != null) {
                inviteUrl = SPUtils.getInviteBaseUrl() + qrImage;
            } else {
                inviteUrl = SPUtils.getInviteBaseUrl();
            }
            String text = SPUtils.getInviteContente();
            String title = SPUtils.getInviteTitle();
            String image = SPUtils.getInviteImageUrl();
            switch (type) {
                case SHARE_TYPE_QRCode:
                    // The QR, timeline and SHAREPIC channels share a bitmap generated locally and
                    // do not use the invite URL.
                    Bitmap bt = BitMapUtils.getQrShareBitmap(mContext);
                    ShowQrSharePop(bt);
                    break;
                case SHARE_TYPE_DX:
                    // Opens the messaging app with the invite text followed directly by the URL as
                    // the message body.
                    Uri uri = Uri.parse("smsto:");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.putExtra("sms_body", text + inviteUrl);
                    intent.setType("vnd.android-dir/mms-sms");
                    mContext.startActivity(intent);
                    break;
                case SHARE_TYPE_WX:
                    shareRecruit(SHARE_TYPE_WX, inviteUrl, title, text, image);
                    break;
                case SHARE_TYPE_WEIXINTMLINE:
                    Bitmap joinBit = BitMapUtils.shareIncomeBitmap(mContext);
                    UIUtils.shareWxPyq(joinBit, "");
                    break;
                case SHARE_TYPE_QQ:
                    shareRecruit(SHARE_TYPE_QQ, inviteUrl, title, text, image);
                    break;
                case SHARE_TYPE_INTQZONE:
                    shareRecruit(SHARE_TYPE_INTQZONE, inviteUrl, title, text, image);
                    break;
                case SHARE_TYPE_LinkRecruit:
                    // The dialog receives the text and URL joined with no separator.
                    showLinkRecruit(text + inviteUrl);
                    break;
                case SHARE_TYPE_SHAREPIC:
                    Bitmap makeMoneyBit = BitMapUtils.shareMakeMoneyMJBitmap(mContext);
                    UIUtils.shareWxPy(makeMoneyBit, "", type);
                    break;
                default:
                    break;
            }
        } else {
            Intent intent = new Intent(mContext, LoginNoTokenActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Shows the given bitmap in a PopupsDailog. Tapping the background view or the delete button
     * dismisses it, and cancelling by an outside touch is turned off.
     */
    private void ShowQrSharePop(Bitmap bt) {
        PopupsDailog dailog = new PopupsDailog();
        dailog.setBitmap(bt);
        dailog.setLayoutId(R.layout.activity_popups)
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
                .show(fragmentManager);
    }

    /**
     * 跳转到分享界面
     *
     * @param key   分享渠道
     * @param title 分享标题
     */
    private void shareRecruit(int key, String inviteUrl, String title, String text, String image) {
        // Every channel starts ShareActivity with the same url, image, text, title and wxurl
        // extras; they differ only in the "sharewechat" value (weixintext, qq, weixintmline,
        // qzone). A key not listed starts nothing, and addGold runs after the switch in every
        // case.
        switch (key) {
            case SHARE_TYPE_WX:
                Intent intent = new Intent();
                intent.putExtra("url", inviteUrl);
                intent.putExtra("image", image);
                intent.putExtra("text", text);
                intent.putExtra("title", title);
                intent.putExtra("wxurl", "http://www.baidu.com");
                intent.putExtra("sharewechat", "weixintext");
                intent.setClass(mContext, ShareActivity.class);
                mContext.startActivity(intent);
                break;
            case SHARE_TYPE_QQ:
                Intent intent1 = new Intent();
                intent1.putExtra("url", inviteUrl);
                intent1.putExtra("image", image);
                intent1.putExtra("text", text);
                intent1.putExtra("title", title);
                intent1.putExtra("wxurl", "http://www.baidu.com");
                intent1.putExtra("sharewechat", "qq");
                intent1.setClass(mContext, ShareActivity.class);
                mContext.startActivity(intent1);
                break;
            case SHARE_TYPE_WEIXINTMLINE://朋友圈
                Intent intarwx = new Intent();
                intarwx.putExtra("url", inviteUrl);
                intarwx.putExtra("image", image);
                intarwx.putExtra("text", text);
                intarwx.putExtra("title", title);
                intarwx.putExtra("wxurl", "http://www.baidu.com");
                intarwx.putExtra("sharewechat", "weixintmline");
                intarwx.setClass(mContext, ShareActivity.class);
                mContext.startActivity(intarwx);
                break;
            case SHARE_TYPE_INTQZONE://QQ空间
                Intent intarqq = new Intent();
                intarqq.putExtra("url", inviteUrl);
                intarqq.putExtra("image", image);
                intarqq.putExtra("text", text);
                intarqq.putExtra("title", title);
                intarqq.putExtra("wxurl", "http://www.baidu.com");
                intarqq.putExtra("sharewechat", "qzone");
                intarqq.setClass(mContext, ShareActivity.class);
                mContext.startActivity(intarqq);
                break;
        }
        addGold();
    }

    private void showLinkRecruit(String inviteUrl) {
        // The dialog shows the given text in id_copyLinkRecruit. The delete icon dismisses it, and
        // the save hint copies that view's text.
        linkdialog = new CustomDialog.Builder(mContext)
                .style(R.style.NiceDialog)
                .heightDimenRes(R.dimen.dialog_identitychange_height)
                .widthDimenRes(R.dimen.dilog_share_recruit_width)
                .cancelTouchout(false)
                .view(R.layout.link_recruit_layout)
                .setTextViewContent(R.id.id_copyLinkRecruit, inviteUrl)
                .addViewOnclick(R.id.id_ic_delete_Link, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linkdialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.id_tv_Link_save_hint, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView view = linkdialog.findViewById(R.id.id_copyLinkRecruit);
                        // Above HONEYCOMB the text is copied as a raw URI clip through the content
                        // ClipboardManager; on older versions the legacy text clipboard is used.
                        // The success toast shows on both paths.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) mContext
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newRawUri("LinkRecruitLabel", Uri.parse(view.getText().toString()
                                    .trim()));
                            clipboardManager.setPrimaryClip(clipData);
                        } else {
                            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) mContext
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboardManager.setText(view.getText().toString().trim());
                        }
                        ToastUtil.showShort("复制成功");
                    }
                })
                .addViewOnclick(R.id.id_copyLinkRecruit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build();
        linkdialog.show();
    }

    public boolean joinQQGroup(String key, Activity context) {
        // Returns true after starting the intent when UIUtils reports the client as installed;
        // otherwise it shows a toast and returns false. The key is appended unencoded to the end
        // of a fixed URI, so it must already be URI-safe.
        if (UIUtils.isQQClientAvailable(context)) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
            context.startActivity(intent);
            return true;
        } else {
            ToastUtil.showShort("您未安装手机qq");
            return false;
        }
    }

    public void showRemind() {
        // Only starts BindingPhoneActivity; toGoBindPhone calls it when no phone is stored.
        Intent intent = new Intent(mContext, BindingPhoneActivity.class);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void getTrackerInfo(String msg) {
        Logs.e("h5调我的方法getTrackerInfo", msg);
        try {
            JSONObject json = new JSONObject(msg);
            // Forwards params unchanged under "getTrackerInfo" with empty callback and name.
            if (json.getString("method").equals("getTrackerInfo")) {
                String params = json.getString("params");
                signCallBack.setSignCallBackListener("getTrackerInfo", params, "", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addGold() {
    }

    private void getUserConfig(int type, String config) {
        // Pass-through: config is the page's shareData text, and type is one of the channel codes
        // above.
        UIUtils.shareWithUrl(mContext, config, type);
    }

    /**
     * Takes no argument and reads nothing from the page; it reopens MainActivity with flag
     * "taskflag".
     */
    @JavascriptInterface
    public void toInvitePaGe() {
        Logs.e("h5调我的方法toInvitePaGe", "+++");
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("flag", "taskflag");
        mContext.startActivity(intent);
    }

    /**
     * 获取设备id
     */
    @JavascriptInterface
    public String getImei() {
        // Returned to the page directly as the result of the script call.
        return SystemUtil.getIMEI();
    }

    /**
     * 获取创建时间
     */
    @JavascriptInterface
    public long getCreateTime() {
        // The stored creation time is returned as a long, so the page receives it as a number.
        return SPUtils.getCreateTime();
    }

    /**
     * Same shape as getInviteCode: forwards callBack and name with an empty payload under the
     * action "userBind".
     */
    @JavascriptInterface
    public void userBind(String msg) {
        Logs.e("<<<dev-h5调我>>" + "userBind", msg);
        try {
            JSONObject json = new JSONObject(msg);
            if (json.getString("method").equals("userBind")) {
                String name = json.getString("name");
                String callBack = json.getString("callBack");
                signCallBack.setSignCallBackListener("userBind", "", callBack, name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
