/*
 * Receives a Umeng push click, parses its JSON body, opens the screen named by the extra's view
 * field, and then closes itself. onMessage hands the raw body to the Handler as a Message, and the
 * handler does all the parsing and navigation, so startActivity and finish run on the handler's
 * thread. The body's extra field is itself a JSON string, so it is parsed a second time.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.log.Logs;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushActivity extends UmengNotifyClickActivity {

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg!=null){
                try {
                    // msg.obj holds the body string posted by onMessage; toString turns it back
                    // into text for parsing.
                    JSONObject uMessage = new JSONObject(msg.obj.toString());
                    Logs.e("友盟推送Mipush", "uMessage：" + uMessage.getString("extra"));
                    // extra is nested JSON stored as a string, so it is parsed again. A missing
                    // key or malformed JSON throws JSONException, which skips navigation but still
                    // reaches finish.
                    JSONObject extra = new JSONObject(uMessage.getString("extra"));
                    Logs.e("友盟推送MipushgetNotification==", extra.getString("view"));
                    // TAB_VIDEO, TAB_TASK and TAB_HOME all open MainActivity, each with its own
                    // flag extra: videoflag, taskflag or homeflag. NEW_TASK is set on every
                    // intent, and an unknown view value opens nothing.
                    if (extra.getString("view").equals("TAB_VIDEO")) {
                        Intent intent = new Intent(MipushActivity.this, MainActivity.class);
                        intent.putExtra("flag", "videoflag");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (extra.getString("view").equals("TAB_TASK")) {
                        Intent intent = new Intent(MipushActivity.this, MainActivity.class);
                        intent.putExtra("flag", "taskflag");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (extra.getString("view").equals("TAB_HOME")) {
                        Intent intent = new Intent(MipushActivity.this, MainActivity.class);
                        intent.putExtra("flag", "homeflag");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (extra.getString("view").equals("APP_INVITE")) {
                        Intent intent = new Intent(MipushActivity.this, ActivityTransferActivity.class);
                        intent.putExtra("url", BaseNet.FRAGMENT_TASK + SPUtils.getToken());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (extra.getString("view").equals("H5")) {
                        Intent intent = new Intent(MipushActivity.this, ActivityTransferActivity.class);
                        // For H5 the URL is built from the h5 head, then "v1", then redirectUrl,
                        // then the token query. For example, a redirectUrl of /a/b gives head +
                        // "v1/a/b?token=" + token.
                        intent.putExtra("url", BaseNet.h5UrlHead()+"v1" + extra.getString("redirectUrl") + "?token=" + SPUtils.getToken());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (extra.getString("view").equals("APP_WITHDRAW_RECORD")) {//跳转至提现记录.
                        Intent intent = new Intent(MipushActivity.this, WithDrawalRecordActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both success and a JSON failure, so this activity closes once a
                // message is handled.
                finish();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush); }
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Logs.e("友盟推送Mipush", "body：" + body);

        // Message.obtain takes a message from the pool; the body string travels as its obj.
        Message m = Message.obtain();
        m.obj = body;
        handler.sendMessage(m);
    }
    @Override
    protected void onStart() {
        super.onStart();
        setVisible(true);
    }
}
