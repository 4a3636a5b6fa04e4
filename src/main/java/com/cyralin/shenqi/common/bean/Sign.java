package com.cyralin.shenqi.common.bean;

import java.util.ArrayList;

/**
 * Daily sign-in state, or one day of the sign-in list, built from a ServerSign.
 */
public class Sign {

    /** "0" when the request succeeded. */
    private String code;
    private String stat;
    private String msg;
    /** Days signed in so far. */
    private int signInDays;
    /** Whether signed in (today, or on this day of the list). */
    private boolean signInStat;
    private String consecutiveDays;
    /** One entry per day of the sign-in cycle. */
    private ArrayList<Sign> signInList;
    private String rewordDay;
    /** Coins rewarded for the day. */
    private String rewordMoney;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSignInDays() {
        return signInDays;
    }

    public void setSignInDays(int signInDays) {
        this.signInDays = signInDays;
    }

    public boolean isSignInStat() {
        return signInStat;
    }

    public void setSignInStat(boolean signInStat) {
        this.signInStat = signInStat;
    }

    public void setConsecutiveDays(String consecutiveDays) {
        this.consecutiveDays = consecutiveDays;
    }

    public ArrayList<Sign> getSignInList() {
        return signInList;
    }

    public void setSignInList(ArrayList<Sign> signInList) {
        this.signInList = signInList;
    }

    public String getRewordDay() {
        return rewordDay;
    }

    public void setRewordDay(String rewordDay) {
        this.rewordDay = rewordDay;
    }

    public String getRewordMoney() {
        return rewordMoney;
    }

    public void setRewordMoney(String rewordMoney) {
        this.rewordMoney = rewordMoney;
    }
}
