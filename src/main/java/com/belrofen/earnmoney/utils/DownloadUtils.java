/*
 * Resumes a file download. It asks the server for the bytes from range onward and saves the
 * expected full size under the url. It then writes the body into the file starting at offset range
 * and reports each change in percent. Results go through DownloadCallBack, and the static
 * disposable lets other code cancel the subscription.
 */
package com.belrofen.earnmoney.utils;

import com.belrofen.earnmoney.net.RetrofitHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * 断点下载：从 range 字节处请求剩余部分，写到 FileHelper.getDownloadApkCachePath() + fileName。
 * 订阅是同步的，下载在调用线程（IntentService 的工作线程）上完成。
 */
public class DownloadUtils {
    /**
     * Holds only the latest download's subscription; each new call overwrites it.
     */
    public static Disposable mDisposable;

    /**
     * The total length (range + the rest the server sends) is stored as SPUtils download size of
     * the url, which the services compare with the file length to resume or install.
     */
    public static void downloadFile(final long range, final String url, String fileName, final DownloadCallBack callBack) {
        final File file = new File(FileHelper.getDownloadApkCachePath() + fileName);
        RetrofitHelper.getInstance().getServer()
                .executeDownload("bytes=" + range + "-", url)
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // contentLength covers only the remaining part, so range is added: range
                        // 1000 with 4000 bytes sent gives a total of 5000. An unknown length of -1
                        // gives range - 1.
                        long total = range + body.contentLength();
                        SPUtils.saveDownSize(url, total);
                        try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                            // Seeking to range keeps the bytes already downloaded, and "rw" opens
                            // the file without truncating it.
                            out.seek(range);
                            byte[] buf = new byte[8192];
                            long done = range;
                            int last = -1;
                            int len;
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                                done += len;
                                // The math runs in long before the cast, so done*100 cannot
                                // overflow an int. For example, 2500 of 5000 gives 50; a total of
                                // zero or less reports 0.
                                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                                // Only changes are reported, which means at most about 101
                                // progress calls per download.
                                if (progress != last) {
                                    last = progress;
                                    callBack.onProgress(progress);
                                }
                            }
                        } catch (IOException e) {
                            // The file keeps the bytes written so far, so a later call can resume
                            // with range set to the file's length.
                            callBack.onError(e.getMessage());
                            return;
                        }
                        callBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
