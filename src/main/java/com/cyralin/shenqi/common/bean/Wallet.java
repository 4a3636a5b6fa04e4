/*
 * Holds the user's coin balance and two more values as Strings so that it can be passed between
 * screens as a Parcelable; writeToParcel and the Parcel constructor handle the three fields in the
 * same order, and the two must stay in step.
 */
package com.cyralin.shenqi.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's coin balance, built from a ServerWallet.
 */
public class Wallet implements Parcelable {

    /** Points plus free points, as text. */
    private String balance;
    /**
     * Set and parcelled, but this class offers no getter for flag or freePoints.
     */
    private String flag;
    private String freePoints;

    public Wallet() {
    }

    /**
     * Used only by CREATOR; the three readString calls mirror the three writeString calls, so a
     * field written as null comes back as null.
     */
    protected Wallet(Parcel in) {
        balance = in.readString();
        flag = in.readString();
        freePoints = in.readString();
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFreePoints(String freePoints) {
        this.freePoints = freePoints;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this same order.
        dest.writeString(balance);
        dest.writeString(flag);
        dest.writeString(freePoints);
    }

    public static final Creator<Wallet> CREATOR = new Creator<Wallet>() {
        @Override
        public Wallet createFromParcel(Parcel in) {
            return new Wallet(in);
        }

        @Override
        public Wallet[] newArray(int size) {
            return new Wallet[size];
        }
    };
}
