package com.belrofen.earnmoney.ui.box.bean;

/**
 * 更新用户信息结果。
 */
public class UpDateUrseInfoBean {
}
