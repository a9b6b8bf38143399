/*
 * Base RxJava 1 subscriber whose onError turns request failures into user feedback. Timeouts and
 * connection failures show a short toast. An APIException either opens LoginNoTokenActivity or
 * toasts the server message. onNext and onCompleted do nothing, so subclasses override them to
 * consume results.
 */
package com.belrofen.earnmoney.net;

import android.content.Intent;
import android.widget.Toast;

import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.utils.ToastUtil;
import com.belrofen.earnmoney.utils.log.Logs;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public class BaseSubacriber<T> extends Subscriber<T>{

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        Logs.i("kestrel","请求错误日志---"+e.getMessage());

        // Throwables of any other type get only the log line. Errors raised while showing feedback
        // are caught here, so onError itself does not throw.
        try {
            if (e instanceof SocketTimeoutException) {
                Toast.makeText(MyApplication.getContext(),"网络中断，请检查您的网络状态",Toast.LENGTH_SHORT).show();
            } else if (e instanceof ConnectException) {
                Toast.makeText(MyApplication.getContext(),"网络中断，请检查您的网络状态....",Toast.LENGTH_SHORT).show();
            } else if (e instanceof APIException) {
                // Codes -101 and -403 open LoginNoTokenActivity. FLAG_ACTIVITY_NEW_TASK is
                // required because the application context, not an activity, starts it.
                if (((APIException) e).getCode() == -101||((APIException) e).getCode() == -403){
                    Intent intent = new Intent(MyApplication.getContext(), LoginNoTokenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(intent);
                }else {
                    ToastUtil.showShort(e.getMessage());
                }
            }
        }catch (Exception e1){
            e1.printStackTrace();
        }
    }

    @Override
    public void onNext(T t) {

    }
}
