/*
 * Persists app settings, account details, download progress, counters and flags in one shared
 * PreferencesUtils store through paired static setters and getters. Each pair shares one fixed
 * key, and each getter supplies the value returned when nothing has been stored under that key, so
 * reading before any write gives a usable result. A few setters reshape their input before storing
 * it: a birth time becomes formatted text, a gender code becomes a label, a null version or a zero
 * exchange rate becomes a fallback, and a device id is rewritten. No getter writes its default
 * back, so defaults computed at read time, such as the current date or time, are recomputed on
 * every call.
 */
package com.belrofen.earnmoney.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.utils.log.Logs;

import java.util.Set;
import java.util.TreeSet;

public class SPUtils {
    /**
     * Single store used by every method here; it is built during class initialisation from
     * MyApplication.CONTEXT, so that context has to be set before SPUtils is first touched.
     */
    public static final PreferencesUtils preferencesUtils = new PreferencesUtils(
            MyApplication.CONTEXT);

    /**
     * Download keys are the caller's key plus a fixed suffix, so each download gets its own entry:
     * key "task1" is stored under "task1downSize". Progress uses the "progress" suffix, so size
     * and progress of the same key never share an entry.
     */
    public static void saveDownSize(String key, long size) {
        preferencesUtils.putLong(key + "downSize", size);
    }

    public static long getDownSize(String key, long defaultSize) {
        return preferencesUtils.getLong(key + "downSize", defaultSize);
    }

    /**
     * Unlike the other setters this goes through putIntAync; getDownProgress reads the same
     * suffixed key back.
     */
    public static void setDownProgress(String key, int progress) {
        preferencesUtils.putIntAync(key + "progress", progress);
    }

    public static int getDownProgress(String key, int defaultProgress) {
        return preferencesUtils.getInt(key + "progress", defaultProgress);
    }

    public static void setDownApkName(String downApkName) {
        preferencesUtils.putString("down_apk_name", downApkName);
    }

    public static String getDownApkName() {
        return preferencesUtils.getString("down_apk_name", "");
    }

    /**
     * Account strings such as user id, token, names and bound accounts read back as empty text
     * until set, so an empty result means nothing was stored.
     */
    public static void setUserId(String UserId) {
        preferencesUtils.putString("UserID", UserId);
    }

    public static String getUserId() {
        return preferencesUtils.getString("UserID", "");
    }

    public static void setBindReliation(boolean isBindReliation) {
        preferencesUtils.putBoolean("isBindReliation", isBindReliation);
    }

    public static boolean getBindReliation() {
        return preferencesUtils.getBoolean("isBindReliation", false);
    }

    public static void setInvite(String invite_id) {
        preferencesUtils.putString("inviteID", invite_id);
    }

    public static String getInvite() {
        return preferencesUtils.getString("inviteID", "");
    }

    public static void setToken(String Token) {
        preferencesUtils.putString("usertoken", Token);
    }

    public static String getToken() {
        return preferencesUtils.getString("usertoken", "");
    }

    public static void setUserName(String UserName) {
        preferencesUtils.putString("username", UserName);
    }

    public static void setRealname(String realName) {
        preferencesUtils.putString("realname", realName);
    }

    public static String getRealName() {
        return preferencesUtils.getString("realname", "");
    }

    public static void setBindZfbName(String ZfbName) {
        preferencesUtils.putString("bindzfbname", ZfbName);
    }

    public static String getBindZfbName() {
        return preferencesUtils.getString("bindzfbname", "");
    }

    public static void setBindZfbAccount(String BindZfbAccount) {
        preferencesUtils.putString("bindzfbaccount", BindZfbAccount);
    }

    public static String getBindZfbAccount() {
        return preferencesUtils.getString("bindzfbaccount", "");
    }

    public static void setIsveteran(boolean isveteran) {
        preferencesUtils.putBoolean("Isveteran", isveteran);
    }

    public static boolean getIsveteran() {
        return preferencesUtils.getBoolean("Isveteran", false);
    }

    public static String getRegistrationID() {
        return preferencesUtils.getString("registrationID", "");
    }

    public static void setRegistrationID(String value) {
        preferencesUtils.putString("registrationID", value);
    }

    public static String getUserName() {
        return preferencesUtils.getString("username", "");
    }

    public static void setHeadImageUrl(String HeadImageUrl) {
        preferencesUtils.putString("headimageurl", HeadImageUrl);
    }

    public static String getHeadImageUrl() {
        return preferencesUtils.getString("headimageurl", "");
    }

    /**
     * A positive time is stored as text formatted by DateUtils.timeslashData; zero or a negative
     * time stores empty text, which reads back the same as never having set it.
     */
    public static void setBorn(long time) {
        String str = time > 0 ? DateUtils.timeslashData(time) : "";
        preferencesUtils.putString("born", str);
    }

    public static String getBorn() {
        return preferencesUtils.getString("born", "");
    }

    /**
     * Stores a label rather than the code: 0, 1 and 2 map to the three fixed labels, and any other
     * code stores empty text, the same as getSex's default.
     */
    public static void setSex(int gender) {
        String str = "";
        switch (gender) {
            case 0:
                str = "未知";
                break;
            case 1:
                str = "男";
                break;
            case 2:
                str = "女";
                break;
            default:
                break;
        }
        preferencesUtils.putString("gender", str);
    }

    public static String getSex() {
        return preferencesUtils.getString("gender", "");
    }

    public static void setbindPhone(String phone) {
        preferencesUtils.putString("bindphone", phone);
    }

    public static String getbindPhone() {
        return preferencesUtils.getString("bindphone", "");
    }

    public static void setbindWxName(String wxName) {
        preferencesUtils.putString("wxuserName", wxName);
    }


    public static String getbindWxName() {
        return preferencesUtils.getString("wxuserName", "");
    }

    public static void setInviteCode(String code) {
        preferencesUtils.putString("invitecode", code);
    }

    public static String getInviteCode() {
        return preferencesUtils.getString("invitecode", "");
    }

    /**
     * Zero is both the default and the result when no mentor id has been saved.
     */
    public static int getMentorid() {
        return preferencesUtils.getInt("mentorid", 0);
    }

    public static void setMentorid(int mentorid) {
        preferencesUtils.putInt("mentorid", mentorid);
    }

    public static String getMentorNickname() {
        return preferencesUtils.getString("mentor_nickname", "");
    }

    public static void setMentorNickname(String nickname) {
        preferencesUtils.putString("mentor_nickname", nickname);
    }

    public static String getMentorHeadIcon() {
        return preferencesUtils.getString("mentor_head_icon", "");
    }

    public static void setMentorHeadIcon(String head_icon) {
        preferencesUtils.putString("mentor_head_icon", head_icon);
    }


    public static void setUserRefresh(long systemMillisTime) {
        preferencesUtils.putLong("systemMillisTime", systemMillisTime);
    }

    public static long getUserRefresh() {
        return preferencesUtils.getLong("systemMillisTime", 0);
    }

    /**
     * Defaults to true, so a fresh install reports initial until setInitial(false) is stored.
     */
    public static void setInitial(boolean initial) {
        preferencesUtils.putBoolean("initial", initial);
    }

    public static boolean isInitial() {
        return preferencesUtils.getBoolean("initial", true);
    }


    public static void setInviteBaseUrl(String url) {
        preferencesUtils.putString("inviteBaseUrl", url);
    }

    public static String getInviteBaseUrl() {
        return preferencesUtils.getString("inviteBaseUrl", "");
    }

    public static void setInviteTitle(String title) {
        preferencesUtils.putString("inviteTitle", title);
    }

    public static String getInviteTitle() {
        // Falls back to a fixed share title when none has been saved; the image URL getter below
        // has a fixed fallback as well.
        return preferencesUtils.getString("inviteTitle", "【今日赚】送你一份现金大礼包");
    }

    public static void setInviteContente(String content) {
        preferencesUtils.putString("inviteContent", content);
    }

    public static String getInviteContente() {
        return preferencesUtils.getString("inviteContent", "");
    }

    public static void setInviteImageUrl(String imageUrl) {
        preferencesUtils.putString("inviteImageUrl", imageUrl);
    }

    public static String getInviteImageUrl() {
        return preferencesUtils.getString("inviteImageUrl", "http://down.sharehost.example/activity/sharepic.png");
    }


    /**
     * A null version is stored as "A", the same value getVersion returns when nothing is stored,
     * so this key never holds null.
     */
    public static void setVersion(String version) {
        if (version != null) {
            preferencesUtils.putString("aisa", version);
        } else {
            preferencesUtils.putString("aisa", "A");
        }
    }

    public static String getVersion() {
        return preferencesUtils.getString("aisa", "A");
    }

    public static void setSerViceNo(String SerViceNo) {
        // Skips the write when the value already equals what getSerViceNo returns, including its
        // default; passing the default on a fresh install leaves the key unset.
        if (getSerViceNo().equals(SerViceNo)) {
            return;
        }
        preferencesUtils.putString("serViceNo", SerViceNo);
    }

    public static String getSerViceNo() {
        return preferencesUtils.getString("serViceNo", "123456789");
    }

    public static void setCreateTime(long time) {
        preferencesUtils.putLong("create_time", time);
    }

    public static long getCreateTime() {
        return preferencesUtils.getLong("create_time", 0);
    }

    //首页打开次数
    public static void setOpenHomeTodayCount(int count) {
        preferencesUtils.putInt("openHomeTodayCount", count);
    }

    public static int getOpenHomeTodayCount() {
        return preferencesUtils.getInt("openHomeTodayCount", 0);
    }

    //首页打开日期
    public static void setOpenHomeTodayDate(String date) {
        preferencesUtils.putString("openHomeTodayDate", date);
    }

    public static String getOpenHomeTodayDate() {
        // The default is today's date in the "MM月dd日" form, computed on each call and never saved,
        // so with nothing stored the saved date always matches today.
        return preferencesUtils.getString("openHomeTodayDate", DateUtils.getDateTimeByMillisecond(System.currentTimeMillis(), "MM月dd日"));
    }

    public static void setOpenMeTodayCount(int count) {
        preferencesUtils.putInt("openMeTodayCount", count);
    }

    public static int getOpenMeTodayCount() {
        return preferencesUtils.getInt("openMeTodayCount", 0);
    }

    /**
     * Defaults to true until explicitly set false, unlike most flags here, which default to false.
     */
    public static void setFristNewWelfare(boolean isFrist) {
        preferencesUtils.putBoolean("fristNewWelfare", isFrist);
    }

    public static boolean getFristNewWelfare() {
        return preferencesUtils.getBoolean("fristNewWelfare", true);
    }

    public static void setShareNewsFrist(boolean isFrist) {
        preferencesUtils.putBoolean("shareNewsFrist", isFrist);
    }

    public static boolean getShareNewsFrist() {
        return preferencesUtils.getBoolean("shareNewsFrist", false);
    }

    public static void setDeviceID(String cdid) {
        Logs.i("benny", "存------------cdid:" + cdid);
        // Empty or null input stores SystemUtil.getUniqueId() instead. Other input has "/", "+"
        // and "=" replaced by "_a", "_b" and "_c", so "ab/c+d=" becomes "ab_ac_bd_c". The
        // replacement texts contain none of those characters, so the order of the three calls does
        // not change the result; "+" is escaped because replaceAll takes a regular expression.
        if (TextUtils.isEmpty(cdid)) {
            preferencesUtils.putString("DeviceID", SystemUtil.getUniqueId());
        } else {
            preferencesUtils.putString("DeviceID", cdid.replaceAll("/", "_a").
                    replaceAll("\\+", "_b").replaceAll("=", "_c"));
        }
    }

    public static String getDeviceID() {
        Logs.i("benny", "------------cdid:" + preferencesUtils.getString("DeviceID", SystemUtil.getUniqueId()));
        // Without a stored id this returns SystemUtil.getUniqueId() without saving it; the value
        // is looked up once for the log and again for the return.
        return preferencesUtils.getString("DeviceID", SystemUtil.getUniqueId());
    }


    public static void setOaid(String oaid) {
        preferencesUtils.putString("oaid", oaid);
    }


    public static String getOaid() {
        return preferencesUtils.getString("oaid", "");
    }

    public static void setDeviceStatus(int device_status) {
        // Stored under "device_type"; getDeviceStatus reads the same key with 0 as its default.
        preferencesUtils.putInt("device_type", device_status);
    }

    public static int getDeviceStatus() {
        return preferencesUtils.getInt("device_type", 0);
    }

    public static void setNewsRewardLimit(boolean isLimit) {
        preferencesUtils.putBoolean("newsRewardLimit", isLimit);
    }

    public static boolean getNewsRewardLimit() {
        return preferencesUtils.getBoolean("newsRewardLimit", false);
    }

    public static void setExchangeRate(int exchangeRate) {
        // Zero is replaced by 10000, the getter's own default, so a stored rate is never zero;
        // negative rates are stored unchanged.
        if (exchangeRate == 0) {
            preferencesUtils.putInt("exchangeRate", 10000);
        } else {
            preferencesUtils.putInt("exchangeRate", exchangeRate);
        }
    }

    public static int getExchangeRate() {
        return preferencesUtils.getInt("exchangeRate", 10000);
    }

    public static void setIsGuest(boolean isGuest) {
        preferencesUtils.putBoolean("isGuest", isGuest);
    }

    public static boolean getIsGuest() {
        // Defaults to true, so a user counts as a guest until setIsGuest(false) is stored.
        return preferencesUtils.getBoolean("isGuest", true);
    }

    public static void setShowDrawDesCount(int count) {
        preferencesUtils.putInt("drawDesCount", count);
    }

    public static int getShowDrawDesCount() {
        return preferencesUtils.getInt("drawDesCount", 0);
    }

    public static void setTodayDraw(boolean isDraw) {
        preferencesUtils.putBoolean("todayDraw", isDraw);
    }

    public static boolean getTodayDraw() {
        return preferencesUtils.getBoolean("todayDraw", false);
    }

    public static void setFristOnclickWechatwithdrawal(boolean flag) {
        preferencesUtils.putBoolean("fristOnclickWechatwithdrawal", flag);
    }

    public static boolean getFristOnclickWechatwithdrawal() {
        return preferencesUtils.getBoolean("fristOnclickWechatwithdrawal", false);
    }

    public static void setSignRemindEveryDay(boolean flag) {
        // The keys "is_remind" and "is_open" differ from the method names; the getters below read
        // the same keys.
        preferencesUtils.putBoolean("is_remind", flag);
    }

    public static boolean getSignREmindEveryDay() {
        return preferencesUtils.getBoolean("is_remind", false);
    }

    public static void setSignRemindOpen(boolean flag) {
        preferencesUtils.putBoolean("is_open", flag);
    }

    public static boolean getSignRemindOpen() {
        return preferencesUtils.getBoolean("is_open", false);
    }

    //保存上次打开app的时间
    public static void setLastOpenAppTime(long time) {
        preferencesUtils.putLong("last_open_time", time);
    }

    public static long getLastOpenAppTime() {
        // With nothing stored this returns the current time, so the span from the last open to now
        // comes out as about zero.
        return preferencesUtils.getLong("last_open_time", System.currentTimeMillis());
    }
    //webview 字体大小
    public static void setWebTextSize(int progress) {
        preferencesUtils.putInt("web_text_size", progress);
    }

    public static int getWebTextSize() {
        // Defaults to 100 when no size has been saved.
        return preferencesUtils.getInt("web_text_size", 100);
    }

    //CmGame账号
    public static void setCmGameUserInfo(String userInfo) {
        preferencesUtils.putString("cm_game_user_info", userInfo);
    }

    public static String getCmGameUserInfo() {
        return preferencesUtils.getString("cm_game_user_info", "");
    }

    /**
     * Stores the text as given; getPlayGame parses it with Gson, so it must be JSON that Gson can
     * read as a set.
     */
    public static void setPlayGame(String s) {
        preferencesUtils.putString("cm_game_count", s);
    }

    public static Set<String> getPlayGame() {
        Set<String> set;
        String s = preferencesUtils.getString("cm_game_count", "");
        // The set is built from raw Set.class, so each element has whatever type Gson picks for
        // its JSON value. When parsing yields null, as with the empty default, a new empty TreeSet
        // is returned; malformed text makes fromJson throw.
        set = new Gson().fromJson(s, Set.class);
        if (set == null) {
            set = new TreeSet<>();
        }
        return set;
    }

    public static int getPlayGameTime() {
        return preferencesUtils.getInt("cm_game_time", 0);
    }

    public static void setPlayGameTime(int time) {
        preferencesUtils.putInt("cm_game_time", time);
    }

    //保存每日新玩游戏可执行日期
    public static void setTodayPlayCmGame(String content) {
        preferencesUtils.putString("todayPlayCmGame", content);
    }

    public static String getTodayPlayCmGame() {
        return preferencesUtils.getString("todayPlayCmGame", "");
    }

    /**
     * Game totals, counts and times are ints that read as 0 until set.
     */
    public static void setCmgameCount(int count) {
        preferencesUtils.putInt("cm_game_all_count", count);
    }

    public static int getCmgameCount() {
        return preferencesUtils.getInt("cm_game_all_count", 0);
    }

    public static void setCmgameTime(int time) {
        preferencesUtils.putInt("cm_game_all_time", time);
    }

    public static int getCmgameTime() {
        return preferencesUtils.getInt("cm_game_all_time", 0);
    }
}
