/*
 * User profile that fastjson fills from JSON and that Android can pass between components as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them: id, name, avatar, sex, auth, isvip and then the VIP name color.
 */
package com.pelbelia.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class UserBean implements Parcelable {

    private String id;
    private String userNiceName;
    private String avatar;
    /**
     * These int fields stay 0 when the JSON leaves them out.
     */
    private int sex;
    private int auth;
    private int isvip;
    private String vipNameColor;

    /**
     * Lets fastjson create the bean before it calls the setters; CommonAppConfig also uses it when
     * no user is stored.
     */
    public UserBean() {
    }

    /**
     * Each read must match writeToParcel field for field. If a field is added to one side only,
     * every later value shifts, for example an int is read where a String was written.
     */
    protected UserBean(Parcel in) {
        id = in.readString();
        userNiceName = in.readString();
        avatar = in.readString();
        sex = in.readInt();
        auth = in.readInt();
        isvip = in.readInt();
        vipNameColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userNiceName);
        dest.writeString(avatar);
        dest.writeInt(sex);
        dest.writeInt(auth);
        dest.writeInt(isvip);
        dest.writeString(vipNameColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild the bean from a Parcel or to make typed
     * arrays.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Maps the JSON key user_nicename; getter and setter both carry it so reading and writing
     * agree.
     */
    @JSONField(name = "user_nicename")
    public String getUserNiceName() {
        return userNiceName;
    }

    @JSONField(name = "user_nicename")
    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    @JSONField(name = "vip_name_color")
    public String getVipNameColor() {
        return vipNameColor;
    }

    @JSONField(name = "vip_name_color")
    public void setVipNameColor(String vipNameColor) {
        this.vipNameColor = vipNameColor;
    }
}
