/*
 * Mutable profile of one user that survives a Parcel round trip, with the membership (UserVip) and
 * the Wallet nested inside. writeToParcel writes the plain fields first and the two nested
 * Parcelables last. The Parcel constructor reads them back in that order, using each nested
 * class's class loader. A null userVip or wallet is written and read back as null.
 */
package com.cyralin.shenqi.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user's profile, with the wallet and membership loaded for it. Passed between
 * screens as a Parcelable extra.
 */
public class User implements Parcelable {

    private String userId;
    /** Account name. */
    private String userName;
    private String nickName;
    /** 2 for female. */
    private int sex;
    /**
     * Kept apart from sex and set only through setGirl; nothing here keeps it in step with sex ==
     * 2.
     */
    private boolean girl;
    /**
     * Age as text, as received.
     */
    private String age;
    private String avatarUrl;
    private String email;
    private String mobile;
    /** Membership; null when the user is no member. */
    private UserVip userVip;
    /**
     * Wallet of the user; null until set, and parceled the same way as userVip.
     */
    private Wallet wallet;

    public User() {
    }

    /**
     * Used by CREATOR; the reads below follow the exact order of writeToParcel.
     */
    protected User(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        nickName = in.readString();
        sex = in.readInt();
        girl = in.readByte() != 0;
        age = in.readString();
        avatarUrl = in.readString();
        email = in.readString();
        mobile = in.readString();
        // UserVip's class loader lets the Parcel find UserVip.CREATOR, and a null written by
        // writeParcelable reads back as null.
        userVip = in.readParcelable(UserVip.class.getClassLoader());
        // Read last because writeToParcel writes it last.
        wallet = in.readParcelable(Wallet.class.getClassLoader());
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setGirl(boolean girl) {
        this.girl = girl;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public UserVip getUserVip() {
        return userVip;
    }

    public void setUserVip(UserVip userVip) {
        this.userVip = userVip;
    }

    public Wallet getWallet() {
        return wallet;
    }

    public void setWallet(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public int describeContents() {
        // No file descriptors inside, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this same order.
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(nickName);
        dest.writeInt(sex);
        dest.writeByte((byte) (girl ? 1 : 0));
        dest.writeString(age);
        dest.writeString(avatarUrl);
        dest.writeString(email);
        dest.writeString(mobile);
        // flags are passed on to the nested object's own writeToParcel.
        dest.writeParcelable(userVip, flags);
        dest.writeParcelable(wallet, flags);
    }

    /**
     * Android finds this field by name when it rebuilds a User from a Parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
