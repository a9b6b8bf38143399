/*
 * Every test class gets a fresh in-process API server whose address goes into the api.url and
 * oss.endpoint system properties. Before every test the app's static state is reset directly or by
 * reflection, so tests in one sandbox don't see each other's login, caches or disabled clicks.
 * Tests log in through the server's login endpoints and store the result as the app would, call
 * the server with post to check outcomes, and drive the main looper with waitFor or settle. All
 * helpers are static and share the one server field set in startServer.
 */
package com.belrofen.earnmoney;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.utils.PreferencesUtils;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.glide.CacheUtil;

import butterknife.internal.DebouncingOnClickListener;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import apiserver.ApiServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one API server per class, the app pointed at it through api.url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceToast.class)
public abstract class AppTestBase {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks for any free port. The chosen address is read back through url() for both
        // the app's properties and post.
        server = ApiServer.start(0);
        System.setProperty("api.url", server.url());
        // the avatar upload's OSS endpoint: the API server stands in for the bucket
        System.setProperty("oss.endpoint", server.url().replaceAll("/$", ""));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetApp() {
        // statics of the app survive between tests in one sandbox
        MyApplication.flag = 0;
        // Empties the app's static activity collection so activities left from a previous test are
        // not counted.
        MyApplication.mActivities.clear();
        // a test that ended right after a ButterKnife click leaves clicks disabled for the next one
        try {
            // The field is static, so the target passed is null, and setting it to true re-enables
            // clicks for every listener at once.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // CacheUtil keeps the first test's application, and so its cache folder
            Field cache = CacheUtil.class.getDeclaredField("sInstance");
            cache.setAccessible(true);
            // Clearing the held instance drops the application it was built with.
            cache.set(null, null);
            // FileProvider keeps the roots it found under the first test's folders
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so the test errors out rather than
            // running on leftover state.
            throw new RuntimeException(e);
        }
        // SPUtils keeps the preferences of the first test's application: start each test empty
        try {
            // The preferences object is read from the SPUtils.preferencesUtils instance. commit
            // writes synchronously, so the test's first line already sees empty preferences.
            Field sp = PreferencesUtils.class.getDeclaredField("sp");
            sp.setAccessible(true);
            ((SharedPreferences) sp.get(SPUtils.preferencesUtils)).edit().clear().commit();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Signs in as the server's visitor login would, storing what SplashActivity stores. */
    protected static JSONObject loginAsGuest() throws Exception {
        // Visitor login sends an empty JSON body, and storeLogin marks the session as a guest.
        return storeLogin(post("user/user/visitorLogin", "{}"), true);
    }

    /** Signs in as a WeChat user (the auth code names the user), storing what WXEntryActivity stores. */
    protected static JSONObject loginAsUser(String wxCode) throws Exception {
        // The code is sent as the only field of the request body.
        return storeLogin(post("user/user/userLogin", new JSONObject().put("code", wxCode).toString()), false);
    }

    private static JSONObject storeLogin(JSONObject data, boolean guest) throws Exception {
        // The invite code is stored as the user id. Appending "" turns userId into its text
        // whether the JSON holds it as a number or a string.
        SPUtils.setIsGuest(guest);
        SPUtils.setToken(data.getString("token"));
        SPUtils.setUserId(data.getJSONObject("user").get("userId") + "");
        SPUtils.setUserName(data.getJSONObject("user").getString("nickName"));
        SPUtils.setInviteCode(data.getJSONObject("user").get("userId") + "");
        return data;
    }

    /** A request to the API server as the app's stored user; returns its data (code 0 expected). */
    protected static JSONObject post(String path, String json) throws Exception {
        // The stored token goes out as the token header on every call, so post acts as whichever
        // user logged in last.
        Request request = new Request.Builder().url(server.url() + path)
                .header("token", SPUtils.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // try-with-resources closes the response, releasing its connection even when the code
        // check throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject body = new JSONObject(response.body().string());
            // Any non-zero code fails the calling test with the path and the full body. A code-0
            // reply without a data object returns null.
            if (body.getInt("code") != 0) {
                throw new IllegalStateException(path + ": " + body);
            }
            return body.optJSONObject("data");
        }
    }

    /** Installs a package as the device would have it; WeChat's carries the signature its SDK checks. */
    public static void install(String pkg) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The SDK's expected signature is read from its own constant by reflection. Every package
        // installed this way carries that same signature.
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        info.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, letting background requests answer, until cond holds (or 5 s pass). */
    public static boolean waitFor(Callable<Boolean> cond) {
        // The deadline is 5000 ms of wall clock. Each round idles the main looper, tests the
        // condition, then sleeps 20 ms so background threads can deliver. A condition that throws
        // is rethrown unchecked, and a timeout returns false for the caller to assert on.
        long end = System.currentTimeMillis() + 5000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (cond.call()) {
                    return true;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    /** Lets pending requests and posted work settle for a short while. */
    public static void settle() {
        // Uses waitFor with a condition that turns true only after 600 ms, so the looper is idled
        // about every 20 ms for that whole time whatever happens.
        final long end = System.currentTimeMillis() + 600;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() >= end;
            }
        });
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start, postCreate, resume and visible. settle then gives the screen's
        // first requests time to answer.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The next activity the app asked to start, or null. */
    protected static Intent nextStarted() {
        // Each call removes the intent it returns. To assert twice on one start, keep the intent
        // in a variable.
        return shadowOf(app()).getNextStartedActivity();
    }
}
