/*
 * Holds one bill entry as BillDetailAdapter shows it: who, avatar, action, amount and time. Every
 * field is a string except sex, so values are displayed without any formatting.
 */
package com.pelbelia.main.bean;

public class BillDetailBean {

    private String userId;
    private int sex;
    private String user_nicename;
    private String avatar;
    private String action;
    /**
     * Carries no sign; BillDetailAdapter adds a plus or minus according to its type.
     */
    private String total;
    private String addtime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
