/*
 * Fixed ad source codes that must stay in step with the server, so they must not be renumbered.
 */
package com.belrofen.earnmoney.utils;

/**
 * 广告渠道 id（与服务端广告位配置里的 id 对应）
 */
public class Constant {
    public static final int AD_CHANNEL_BAIDU = 1;
    public static final int AD_CHANNEL_RUISHI = 2;
    public static final int AD_CHANNEL_TX = 3;
    public static final int AD_CHANNEL_CSJ = 4;
}
