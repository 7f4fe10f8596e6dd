/*
 * One row of the invite earnings summary: an invitee's id, name and total, held as strings.
 */
package com.pelbelia.main.bean;

public class InviteBillSummaryBean {

    private String userId;
    /**
     * Spelled nicename, unlike CallLogBean's user_nickname; the property name follows this
     * accessor.
     */
    private String user_nicename;
    private String total;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
