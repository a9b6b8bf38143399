/*
 * Holds one mutable message made of a type string, an optional text content and an optional
 * Android Bundle, each reachable through a getter and setter. The string constants are the values
 * assigned to and compared against the type field. Because Java string equality is case-sensitive,
 * a constant must be used as written, such as the mixed-case "UPdateAppButton" for
 * UPDATEAPPBUTTON.
 */
package com.belrofen.earnmoney.bus;

import android.os.Bundle;

public class MainEventBus {
    /**
     * 登录成功
     */
    public static final String LOGIN_SUCCESS = "loginSuccess";

    /**
     * 退出登录
     */
    public static final String LOGOUT = "logout";

    /**
     * 登录退出Fragment
     */
    public static final String LOGIN_FAIL = "loginfail";
    /**
     * 刷新浏览金币
     */
    public static final String ADD_GOLD_SUCCESS = "addGoldSuccess";
    /**
     * 更新安装按钮
     */
    public static final String UPDATEAPPBUTTON = "UPdateAppButton";
    /**
     * Unlike most values here, this one uses an underscore-separated lowercase form, so it must be
     * matched exactly.
     */
    public static final String POST_PROGRESS = "post_progress";
    public static final String CHECK_VERSION_SUCCESS = "checkVersionSuccess";
    //scrollview新闻置顶任务确定
    public static final String NEWS_TOP_TASK_SURE = "newsTopTaskSure";
    public static final String SET_REAL_NAME = "setrealname";//实名认证界面返回
    public static final String UPDATE_STARTAPPTIME = "update_startapptime";
    //激励视频模块获取金币最高线提示
    public static final String AD_GOLD_TURN_FULL = "adgoldturnfull";
    //首页开屏模块到达激励视频看完的标识
    public static final String HOME_GOLD_TURN_FULL = "homegoldturnfull";
    //视频模块到达激励视频看完的标识
    public static final String VIDEO_GOLD_TURN_FULL = "videogoldturnfull";
    //新闻模块到达激励视频看完的标识
    public static final String NEWS_GOLD_TURN_FULL = "newsgoldturnfull";
    //确认提现
    public static final String DRAW_SUCCESS = "drawsuccess";
    public static final String ISFRISTOPENYINDAO = "IsFristOpenyindao";

    /**
     * 更新头像地址
     */
    public static final String UPDATEHEADIMAGEURL = "updateHeadImageUrl";
    //更新用户昵称
    public static final String UPDATEHEADUSERNAME = "updateheadusername";
    /**
     * 微信手机号绑定成功
     */
    public static final String WX_PHONE_BINDING_SUCCESS = "phoneWXBindingSuccess";

    public static final String FRISTSHAREVIDEO = "fristShareVideo";
    public static final String FRISTSHARENEWS = "fristShareNews";
    //提交评论成功回调
    public static final String SAVECOMMENTSUCCESS = "savecommentsuccess";
    public static final String UPDATEAPPBUTTON_OPPAPP = "updateappbutton_oppapp";
    //绑定推广关系成功回调
    public static final String BINDRELIATION_SUCCESS = "bindreliationsuccess";

    /**
     * 赚钱选项卡被点击
     */
    public static final String EARN_TAB_CLICK = "earn_tab_click";

    /**
     * 激活app后--进入赚钱选项卡
     */
    public static final String EARN_TAB_TO_APP = "earn_tab_to_app";

    /**
     * Extra key-value data for the message; it stays null until setBundle is called.
     */
    private Bundle bundle;

    /**
     * Optional text payload, null unless setContent has been called.
     */
    private String content;

    /**
     * Public, so it can be read or written directly as well as through getType and setType. Its
     * value is normally one of the constants above.
     */
    public String type;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
