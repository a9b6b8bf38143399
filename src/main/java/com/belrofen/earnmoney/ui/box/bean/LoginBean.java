package com.belrofen.earnmoney.ui.box.bean;

/**
 * 微信登录返回：token 与用户信息，与游客登录同形
 */
public class LoginBean extends TouristBean {
}
