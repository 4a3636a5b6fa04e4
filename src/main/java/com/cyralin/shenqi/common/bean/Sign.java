/*
 * One class serves two shapes: the reply with the sign-in state, and, through signInList, the
 * entries for each day of the cycle, each of which is itself a Sign. The fields are plain mutable
 * values; stat and consecutiveDays have setters only.
 */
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
    /**
     * Consecutive days as text, next to the int signInDays; set but not read here.
     */
    private String consecutiveDays;
    /** One entry per day of the sign-in cycle. */
    private ArrayList<Sign> signInList;
    /**
     * Day label of a list entry, as text.
     */
    private String rewardDay;
    /** Coins rewarded for the day. */
    private String rewardMoney;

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

    /**
     * Returns the stored list itself, not a copy; null if it was never set.
     */
    public ArrayList<Sign> getSignInList() {
        return signInList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setSignInList(ArrayList<Sign> signInList) {
        this.signInList = signInList;
    }

    public String getRewardDay() {
        return rewardDay;
    }

    public void setRewardDay(String rewardDay) {
        this.rewardDay = rewardDay;
    }

    public String getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }
}
