/*
 * Lists string codes for tracking events, grouped under category codes. Single-digit values such
 * as TYPE_NEW "1" and TYPE_VIDEO "2" name a category, and most four-digit codes begin with their
 * category digit, as NEWS_READ "1001" and VIDEO_READ "2001" show. All of them are strings, so
 * compare them with equals, not as numbers.
 */
package com.belrofen.earnmoney.ui.box.bean;

/**
 * 渠道追踪
 */
public class TrackerConstant {
    /**
     * 资讯
     */
    public static final String TYPE_NEW="1";
    public static final String NEWS_READ="1001";
    public static final String NEWS_SHARE_WX="1002";
    public static final String NEWS_SHARE_WXFRIEND="1003";
    public static final String NEWS_SHARE_COPY="1004";
    public static final String NEWS_SHARE_SYSTEM="1005";
    public static final String HOME_SERCH_BUTTON="1009";
    public static final String SERCH_BUTTON="1010";

    //视频
    public static final String TYPE_VIDEO="2";
    public static final String VIDEO_READ="2001";
    public static final String VIDEO_SHARE_WX="2002";
    public static final String VIDEO_SHARE_WXFRIEND="2003";
    public static final String VIDEO_SHARE_COPY="2004";
    public static final String VIDEO_SHARE_SYSTEM="2005";
    public static final String VIDEOLIST_SHARE_WX="2006";
    public static final String VIDEOLIST_SHARE_WXFRIEND="2007";
    public static final String VIDEO_DETAILE_TOP_SHARA="2008";
    public static final String TYPE_SHOUTU="3";
    /**
     * 我
     */
    public static final String TYPE_ME="4";
    public static final String ME_SHARE_WX="4001";
    public static final String ME_SHARE_WXFRIEND="4002";
    public static final String ME_SHARE_QQ="4003";
    public static final String ME_SHARE_EWM="4004";
    /**
     * Same value as ME_SHARE_EWM, so a check for either code also matches the other.
     */
    public static final String ME_FULI_BANNER="4004";
    /**
     * 新手引导
     */
    public static final String NEW_YINDAO_NO_MASTER="5001";
    public static final String NEW_YINDAO_ADD_MONEY="5002";
    public static final String NEW_YINDAO_HAVE_MASTER="5003";
    /**
     * This category code is declared after its events, unlike the other groups; declaration order
     * has no effect on the values.
     */
    public static final String TYPE_NEW_YINDAO="5";

    /**
     * 福利活动
     */
    public static final String TYPE_ACTIVITY="6";
    public static final String ACTIVITY_RECOMMEND_EXCITATION="6001";
    public static final String ACTIVITY_NEWS_RECOMMEND_EXCITATION="6002";
    public static final String ACTIVITY_NEWS_RECOMMEND_EXCITATION_SHARE="6003";
    public static final String HOME_RIGHT_POP="6004";
    public static final String HOME_TOP_PUSH_TIXIAN="6006";
    public static final String HOME_LIST_ACTIVITY_TIEPIAN="6007";

    /**
     * 新广告
     */
    public static final String AD_HOME_LIST="7001";
    public static final String AD_VIDEO_LIST="7002";
    public static final String AD_NEWSDETAIL_LIST="7004";
    public static final String AD_NEWSDETAIL_BIG="7005";
    public static final String AD_VIDEODETAIL_LIST="7006";
    public static final String AD_VIDEODETAIL_BIG="7007";
    public static final String AD_EXIT_APP="7008";
    public static final String CLASSIFICATION_AD="7";
    public static final String BAOGUANG_AD="8";
    /**
     * Codes under BAOGUANG_AD "8" start at 8009, not 8001.
     */
    public static final String BAOGUANG_AD_BAIDU="8009";
    public static final String BAOGUANG_AD_RUISHI="8010";


    /**
     * JUMP and NO_JUMP reuse "1" and "2", the same strings as TYPE_NEW and TYPE_VIDEO, so only the
     * context they are used in tells them apart.
     */
    public static final String JUMP="1";
    public static final String NO_JUMP="2";

    /**
     * Starts with 5 although it sits among the ad codes, so the leading digit does not always give
     * the group.
     */
    public static final String AD_EXIT_APP_EXPSURE="5404";

    /**
     * 7009 and 7010 continue the 7001 to 7008 series; 5402 does not.
     */
    public static final String AD_OPEN_APP_PICTURES="7009";
    public static final String AD_OPEN_APP_PICTURES_EXPSURE="5402";
    public static final String AD_OPEN_APP_RUISHI="7010";
}
