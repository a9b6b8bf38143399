/*
 * Uploads one image by building a put request for a local file, attaching upload-callback
 * parameters, and passing it to the OSS client's asynchronous upload. The client's completion
 * callback is re-posted through an RxJava Observable before it reaches picResultCallback. A caller
 * constructs the service once with a client, a bucket and a callback, and then calls asyncPutImage
 * for each upload. The two early returns for an empty key or a missing file notify nobody.
 */
package com.belrofen.earnmoney.utils.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belrofen.earnmoney.utils.log.Logs;

import java.io.File;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Uploads one local image to a fixed bucket and reports success or failure to the callback on
 * the main thread.
 */
public class OssService {
    private OSS oss;
    private String bucket;

    private String path = "";
    private picResultCallback callback;

    /**
     * Both methods receive the object key that was passed to asyncPutImage, so one callback can
     * tell several uploads apart.
     */
    public interface picResultCallback {
        void getPicData(PutObjectResult response, String object);

        void getPicFail(String object);
    }

    public OssService(OSS oss, String bucket, picResultCallback callback) {
        this.oss = oss;
        this.bucket = bucket;
        this.callback = callback;
    }

    /**
     * Returns before the upload finishes, and the outcome arrives later through the callback. A
     * null object key throws a NullPointerException at the empty check, so callers must pass a
     * non-null key.
     */
    public void asyncPutImage(final String object, String localFile) {

        // An empty key only logs a warning, and neither callback method is called.
        if (object.equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return;
        }

        File file = new File(localFile);
        // A missing local file logs its path and returns, again without calling the callback.
        if (!file.exists()) {
            Log.w("AsyncPutImage", "FileNotExist");
            Log.w("LocalFile", localFile);
            return;
        }

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, object, localFile);

        // The map is an anonymous HashMap subclass whose instance initializer fills it. The ${...}
        // placeholders are sent as literal text for the service side to substitute.
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", path);

                put("callbackBody", "filename=${object}&size=${size}&id=${x:id}&action=${x:action}");

            }
        });


        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                long progress = (currentSize * 100) / totalSize;
            }
        });

        // The completion callback is not assumed to run on the main thread, which is why each
        // branch below hops threads before touching the caller.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                // Observable.just wraps the result and observeOn moves delivery to the main
                // looper, so getPicData can update views directly.
                Observable.just(result)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<PutObjectResult>() {
                            @Override
                            public void call(PutObjectResult result) {
                                Logs.e("<<<dong图片上传=", "请求成功");
                                // object is the final parameter captured from asyncPutImage, not a
                                // value read from the result.
                                callback.getPicData(result,object);

                            }
                        });


            }

            // Failures are logged and, like a success, re-posted to the callback on the main thread.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Logs.e("<<<dong图片上传=", "请求失败");
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    clientExcepion.toString();
                }
                // Service errors log their code, request id, host id and raw message under
                // separate tags. Client errors only print a stack trace.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    serviceException.toString();
                }
                // The key goes through the same main-thread hop so that getPicFail can also touch
                // UI.
                Observable.just(object)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String object) {
                                callback.getPicFail(object);
                            }
                        });
            }
        });
    }

}
