/*
 * Each test queues one canned envelope on a MockWebServer, points api.url at it, calls one
 * DataManager method and subscribes as the presenters do. It then checks what reached the
 * subscriber and what request the server recorded. subscribe returns a two-slot array: [0] holds
 * onNext's value and [1] holds onError's throwable.
 */
package com.belrofen.earnmoney.net;

import android.os.Looper;

import com.belrofen.earnmoney.ui.box.bean.UserAllGoldBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The envelope rule: code 0 hands data to onNext; any other code reaches onError as APIException.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // A new server and port for every test. The base URL ends in a slash, and endpoint paths
        // are relative to it.
        System.setProperty("api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void codeZeroHandsDataToSubscriber() throws Exception {
        // A success envelope: code 0 and a data object with the two fields asserted below.
        server.enqueue(new MockResponse().setBody(
                "{\"code\":0,\"message\":\"\",\"is_show\":0,\"data\":{\"currentGold\":1234,\"currentMoney\":56}}"));

        Object[] result = subscribe(DataManager.getInstance().getEarningData(headers(), body()));

        // No error is expected, and result[0] holds the unwrapped data, not the envelope.
        assertNull(result[1]);
        UserAllGoldBean bean = (UserAllGoldBean) result[0];
        assertEquals(1234, bean.getCurrentGold());
        assertEquals(56, bean.getCurrentMoney());
        // takeRequest blocks until a request has arrived, then yields this test's call with its
        // path and the token header from headers().
        RecordedRequest request = server.takeRequest();
        assertEquals("/user/income/getIncomeByUserId", request.getPath());
        assertEquals("t1", request.getHeader("token"));
    }

    @Test
    public void otherCodeReachesOnErrorAsApiException() throws Exception {
        // A failure envelope with code 7, a message and is_show 1. Its data is null, so nothing
        // may reach onNext.
        server.enqueue(new MockResponse().setBody(
                "{\"code\":7,\"message\":\"今日已签到\",\"is_show\":1,\"data\":null}"));

        Object[] result = subscribe(DataManager.getInstance().doSign(headers(), body()));

        assertNull(result[0]);
        // The exception carries code, message and is_show exactly as the envelope sent them.
        APIException e = (APIException) result[1];
        assertEquals(7, e.getCode());
        assertEquals("今日已签到", e.getMessage());
        assertEquals(1, e.getIsShow());
    }

    private static HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("token", "t1");
        return headers;
    }

    private static RequestBody body() {
        // An empty JSON object. The tests check routing and unwrapping, not the request body.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), "{}");
    }

    /**
     * Subscribes as the presenters do and idles the main looper until onNext ([0]) or onError ([1]).
     */
    private static <T> Object[] subscribe(Observable<T> observable) throws InterruptedException {
        final Object[] result = new Object[2];
        // Work runs on an io thread and results land on the main looper. Under Robolectric the
        // main looper only runs when idled, so the loop below has to drive it.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        result[1] = e;
                    }

                    @Override
                    public void onNext(T t) {
                        result[0] = t;
                    }
                });
        // Up to 100 rounds of 50 ms, about 5 s. Sleeping first gives the io thread time to finish
        // before the looper is idled. If neither slot fills, both stay null for the caller's
        // assertions.
        for (int i = 0; i < 100 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }
}
