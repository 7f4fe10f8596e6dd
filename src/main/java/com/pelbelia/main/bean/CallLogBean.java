/*
 * Holds one call-log row as plain strings: the other party's name and avatar, a call description
 * with its colour, two status icons, a time, and a billing description with its colour. Nothing
 * here parses or checks a value, so colours and icons stay as text until the code that renders the
 * row converts them.
 */
package com.pelbelia.main.bean;

public class CallLogBean {

    /**
     * Spelled user_nickname here, while InviteBillSummaryBean uses user_nicename; keep each
     * spelling as it stands, since the bean property name comes from the accessor name.
     */
    private String user_nickname;
    private String avatar;
    private String call_desc;
    /**
     * Colour for call_desc, held as a string; this class never checks its format.
     */
    private String call_desc_color;
    private String call_status_icon;
    /**
     * A second icon value, kept apart from call_status_icon; the bean does not relate the two.
     */
    private String call_status_icon2;
    private String time;
    private String bill_desc;
    /**
     * Colour for bill_desc, also kept as unparsed text.
     */
    private String bill_desc_color;

    /**
     * Accessors keep the underscore so that each bean property matches its field; for example,
     * getUser_nickname maps to user_nickname.
     */
    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCall_desc() {
        return call_desc;
    }

    public void setCall_desc(String call_desc) {
        this.call_desc = call_desc;
    }

    public String getCall_desc_color() {
        return call_desc_color;
    }

    public void setCall_desc_color(String call_desc_color) {
        this.call_desc_color = call_desc_color;
    }

    public String getCall_status_icon() {
        return call_status_icon;
    }

    public void setCall_status_icon(String call_status_icon) {
        this.call_status_icon = call_status_icon;
    }

    public String getCall_status_icon2() {
        return call_status_icon2;
    }

    public void setCall_status_icon2(String call_status_icon2) {
        this.call_status_icon2 = call_status_icon2;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBill_desc() {
        return bill_desc;
    }

    public void setBill_desc(String bill_desc) {
        this.bill_desc = bill_desc;
    }

    public String getBill_desc_color() {
        return bill_desc_color;
    }

    public void setBill_desc_color(String bill_desc_color) {
        this.bill_desc_color = bill_desc_color;
    }
}
