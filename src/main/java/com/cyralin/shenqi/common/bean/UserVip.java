/*
 * Mutable membership period made of three strings that survives a Parcel round trip, so it can
 * travel nested inside a User. Only expireTime has a getter; startTime and flag are set and
 * parceled but never read through this class.
 */
package com.cyralin.shenqi.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's membership period, built from a ServerAccount.
 */
public class UserVip implements Parcelable {

    private String startTime;
    /** End of the membership, in milliseconds. */
    private String expireTime;
    private String flag;

    public UserVip() {
    }

    /**
     * Used by CREATOR directly, and through User's readParcelable when a User is unparceled.
     */
    protected UserVip(Parcel in) {
        startTime = in.readString();
        expireTime = in.readString();
        flag = in.readString();
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Milliseconds as text; callers must parse it to a long before comparing it with
     * System.currentTimeMillis().
     */
    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        // No file descriptors inside, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this same order.
        dest.writeString(startTime);
        dest.writeString(expireTime);
        dest.writeString(flag);
    }

    /**
     * Found by name when a UserVip is rebuilt from a Parcel, including when it is nested in a
     * User.
     */
    public static final Creator<UserVip> CREATOR = new Creator<UserVip>() {
        @Override
        public UserVip createFromParcel(Parcel in) {
            return new UserVip(in);
        }

        @Override
        public UserVip[] newArray(int size) {
            return new UserVip[size];
        }
    };
}
