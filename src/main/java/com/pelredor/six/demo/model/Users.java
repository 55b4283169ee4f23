/*
 * Holds the logged-in user's token, id, name, head image, phone, role location and certificate
 * list. There are only getters and no constructor arguments, so fields stay null unless filled
 * reflectively, as a JSON mapper does.
 */
package com.pelredor.six.demo.model;

import java.util.List;

/**
 * 登录用户，登录和绑定接口返回，保存在 SharedPreferences "six" 的 "usersData" 下
 */
public class Users {
    private String token;
    private String userId;
    private String userName;
    private String headImg;
    private String userPhone;
    private String userRoleLocation;
    /**
     * Elements are RongYuJiangXiang entries; the list is null unless filled.
     */
    private List<RongYuJiangXiang> certificateImg;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserRoleLocation() {
        return userRoleLocation;
    }

    public List<RongYuJiangXiang> getCertificateImg() {
        return certificateImg;
    }
}
