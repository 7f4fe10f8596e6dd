/*
 * One invited user in the invite list: the full UserBean, plus a time and two contribution amounts
 * held as strings.
 */
package com.pelbelia.main.bean;

import com.pelbelia.common.bean.UserBean;

public class InviteUserListBean {

    /**
     * A nested UserBean rather than flat fields; it stays null until setUser_info is called.
     */
    private UserBean user_info;
    private String time;
    /**
     * Recharge and live contributions are separate values; nothing here adds them together.
     */
    private String recharge_contribute;
    private String live_contribute;

    public UserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserBean user_info) {
        this.user_info = user_info;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRecharge_contribute() {
        return recharge_contribute;
    }

    public void setRecharge_contribute(String recharge_contribute) {
        this.recharge_contribute = recharge_contribute;
    }

    public String getLive_contribute() {
        return live_contribute;
    }

    public void setLive_contribute(String live_contribute) {
        this.live_contribute = live_contribute;
    }
}
