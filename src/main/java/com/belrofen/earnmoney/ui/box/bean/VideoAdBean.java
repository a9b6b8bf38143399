package com.belrofen.earnmoney.ui.box.bean;

/**
 * 小程序奖励里附带的视频广告配置。
 */
public class VideoAdBean {
}
