/*
 * Read from JSON with getters only. user is null if the response carries no user object, so check
 * it before reading userId.
 */
package com.belrofen.earnmoney.ui.box.bean;

/**
 * 游客登录返回：token 与用户信息
 */
public class TouristBean {

    private String token;
    private UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {

        private int userId;
        private String nickName;
        private String avatar;

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
