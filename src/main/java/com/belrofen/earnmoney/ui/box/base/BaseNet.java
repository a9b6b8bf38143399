/*
 * Holds the network addresses the app uses: relative API endpoint paths, base hosts for the API,
 * H5 pages and static pictures, and full H5 page addresses built from a host plus a page path. All
 * members are static, so callers read the fields directly and never create an instance. The H5
 * page fields are computed once, when the class is first initialized, by calling h5UrlHead and
 * appending each relative path. The plain string fields are compile-time constants that the Java
 * compiler copies into every class that reads them.
 */
package com.belrofen.earnmoney.ui.box.base;

public class BaseNet {
    /**
     * Relative endpoint paths start with a slash and carry no host, so a caller has to join them
     * to an API base before sending a request.
     */
    public static final String COPY_ASO_KEY = "/taskdm/tp/forward/setInvilideTime";
    public static final String CONFIG_INVITE = "/user/invite/getInviteUrl";
    /**
     * Each path is only a string; the request method, parameters and response shape are set by the
     * code that uses it.
     */
    public static final String GET_GLOBAL_CONFIG = "/user/global/getGlobalConfig";//获取封装数据
    public static final String WITHD_RAWRECORD = "/user/withdraw/getWithdrawList";//提现记录
    public static final String USER_TOTALREVENUE = "/user/income/getIncomeByUserId";//总收益
    public static final String INCOME_RECORD = "/user/income/getIncomeDailyList";
    public static final String USER_GETBANNER = "/user/global/getUserCenterBanner";//个人中Banner
    public static final String UP_GRADEAPP = "/user/user/upgradeApp";//升级
    public static final String TOURIST_LOGIN = "/user/user/visitorLogin";//游客登录
    public static final String WX_LOGIN_URL = "/user/user/userLogin";
    /**
     * The same v1 segment is written out by hand in several H5 page paths below, so changing this
     * value does not change those addresses.
     */
    public static final String H5_WZVERSION_CODE = "v1";
    public static final String LOC_GETAD="/task/ad/getAd";
    public static final String AD_ADD_GOLD = "/task/ad/addGold";//看视频广告奖励
    public static final String XCX_ADD_GOLD = "/task/xcx/addGold";//小程序任务奖励
    /**
     * Release and test hosts for the API and for H5 pages, each ending in a slash. h5UrlHead and
     * mainUrl return their own literals rather than these fields, so editing these does not change
     * the page addresses built below.
     */
    public static final String MAIN_URL = "http://api.sample-app.example/";//正式地址
    public static final String MAIN_URL_DEBUG = "http://api.sample-test.example/";  //测试地址
    public static final String MAIN_URL_H5 = "https://h5.sample-app.example/";
    public static final String MAIN_URL_H5_DEBUG = "http://h5.sample-test.example:81/";
    public static final String MAIN_PIC_URL = "https://static.sample-assets.example/";
    /**
     * Each derived address is the H5 host plus a relative path. For example, the host string,
     * which ends in a slash, followed by common/news/about_me.html gives the about page with one
     * slash between them. Fields that end in token= leave the value empty, and the caller appends
     * it after the query key.
     */
    public static final String H5URL_SHOUTU = h5UrlHead() + "v1/invite_friend/invite_page.html?token=";
    public static final String ABOUT_ME = h5UrlHead() + "common/news/about_me.html";
    public static final String URSE_PROTOCOL = h5UrlHead() + "common/UserProtocol/UserProtocol.html";
    public static final String NEWS_LIST = h5UrlHead() + "common/news/news_list.html ";
    public static final String PRIVACY_POLICY = h5UrlHead() + "common/privacyPolicy/privacyPolicy.html";
    public static final String COOPERATION = h5UrlHead() + "common/business_Cooperation/businessCooperation.html";
    public static final String COMMONPROBLEM = h5UrlHead() + "common/news/CommonProblem.html";
    public static final String USE_FUN = h5UrlHead() + "common/use_strategy/use_strategy.html";
    public static final String H5URL_INCOME_DETAIL = h5UrlHead() + "common/income_details/income_detail.html";
    public static final String ONLINE_MM = h5UrlHead() + "/common/news/customer.html";//在线客服
    public static final String SIGN_IN_RULE_H5 = h5UrlHead() + "v1/sign_in/sign_rule.html";
    public static final String NEW_DRAW_MONEY = h5UrlHead() + "v1/withdraw/forward.html?token=";
    public static final String ZHUANPAN_H5 = h5UrlHead() + "v1/big_turntable/index.html";
    public static final String DRAW_DETAIL_H5 = h5UrlHead() + "v1/cash_withdrawal/cash_withd.html";//提现规则
    public static final String DRAW_DETAIL_SHUOMING_H5 = h5UrlHead() + "v1/cash_withdrawal/presentation_withd.html";//详细说明
    public static final String DRAW_DETAIL_DATA_H5 = h5UrlHead() + "v1/cash_withdrawal/information.html";//提现资料
    public static final String FRAGMENT_TASK = h5UrlHead() + "v1/welfare_center/index.html?token=";
    public static final String GAME_CENTER = h5UrlHead() + "v1/game_center/game_center.html?token=";
    /**
     * This one ends in a bare question mark, so the caller supplies the whole query string.
     */
    public static final String NWE_FULI = h5UrlHead() + "v1/webpage/html/Headlines/newWelfare/newWelfare.html?";
    public static final String CUSTOMER = h5UrlHead() + "common/news/customer.html?token=";
    public static final String USER_STRATEGY = h5UrlHead() + "v1/common/user_strategy/user_strategy.html";
    public static final String GAOE_DETAIL = h5UrlHead() + "v1/heigh_task/high_task.html";
    public static final String ASO_TASK_DETAIL = h5UrlHead() + "v1/aso_task/aso_task.html";
    public static final String SHUMENG_GET_DEVICE_TYPE = "q";
    public static final String GET_WITH_DRAW_SCHEDULE = "/user/withdraw/getWithdrawSchedule";
    public static final String BINDMENTOR = "/user/invite/bindRelation";
    public static final String PHONE_CHECK = "/user/user/bindMobile";
    public static final String CHECK_SMS_CODE = "/user/global/checkSMS";//校验验证码
    public static final String GET_OSS_TOKEN = "/user/global/getOssToken";//OSS上传凭证
    public static final String UPDATE_USER_INFO = "/user/user/updateUserInfo";//修改用户信息
    public static final String GET_SIGNINFO = "/user/userSign/getSignConfig";//获取签到信息
    public static final String TASK_SIGN_DOSIGN = "/user/userSign/signToday";//执行签到
    public static final String GET_RELAXATION = "/task/tx/list";
    public static final String SET_TASKGOING_TIME = "/taskdm/tp/forward/setTaskGoingTime";
    //验证码
    public static final String GET_SMS_VOICE_CODE = "/user/global/sendSMS";
    //任务
    public static final String MAIN_GET_NAME = "/task/game/list";
    public static final String MAIN_GET_NAME_ING = "/task/game/records";

    //提现币种
    public static final String GET_WITH_DRAW_GOLD_LIST = "/user/withdraw/getWithdrawInfo";
    //提现
    public static final String DO_WITH_DRAW = "/user/withdraw/withdrawMoney";
    //抢单
    public static final String ROB_TASK = "/taskdm/tp/forward/rob";

    //启动，每日任务完成
    public static final String DAILY_UPDATE = "/task/config/complete";
    //金币转金额
    public static final String CONVERT_GOLD = "/user/withdraw/convertGold";
    //放弃任务
    public static final String GIVEUP_TASK = "/taskdm/tp/forward/giveup";

    //公告
    public static final String GETNEWSTITLES = "/user/global/getNewsTitles";
    //所有任务列表
    public static final String TASK_CENTER = "/taskdm/tp/forward/list";
    //任务列表获取金币
    public static final String TASK_GET_GOLD = "/task/config/get";

    //任务中心列表接口
    public static final String TASKCENTER_LIST = "/task/config/list";

    /**
     * Every derived page field calls this during static initialization. It must therefore stay
     * static and must not read non-constant static fields declared later, which would still be
     * null at that point. Its literal alone sets the host of all those pages.
     */
    public static String h5UrlHead() {
        return "https://h5.sample-app.example/";
    }

    /**
     * Returns a literal API base that ends in a slash, while the endpoint paths begin with one, so
     * any joining code has to handle the slash at both ends.
     */
    public static String mainUrl() {
        return "https://api.sample-app.example/";
    }
}
