/*
 * Flat holder of the invite reply, with every field kept as the string the server sent. stat,
 * inviteePoints and taskStatus have setters but no getters.
 */
package com.cyralin.shenqi.common.bean;

/**
 * Invite code and invite results of the current user, built from a ServerInvite.
 */
public class Invite {

    /** "0" when the request succeeded. */
    private String code;
    /**
     * Message from the server that comes with code.
     */
    private String msg;
    /**
     * Status text from the server; it is set but never read through this class.
     */
    private String stat;
    /** Coins the invited user gets. */
    private String inviteePoints;
    /** Coins the inviter gets. */
    private String inviterPoints;
    /** Whether the user has already been invited, as the server sends it. */
    private String inviteStatus;
    private String inviteCode;
    /**
     * Stored as sent and only written here, with no getter.
     */
    private String taskStatus;
    /**
     * Number of invites so far, kept as text.
     */
    private String totalInviteNum;
    /**
     * Total invite income, kept as text.
     */
    private String totalInviteIncome;

    /**
     * Compare it with "0" as a string; the value is not parsed into a number.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setInviteePoints(String inviteePoints) {
        this.inviteePoints = inviteePoints;
    }

    public String getInviterPoints() {
        return inviterPoints;
    }

    public void setInviterPoints(String inviterPoints) {
        this.inviterPoints = inviterPoints;
    }

    public String getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(String inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTotalInviteNum() {
        return totalInviteNum;
    }

    public void setTotalInviteNum(String totalInviteNum) {
        this.totalInviteNum = totalInviteNum;
    }

    public String getTotalInviteIncome() {
        return totalInviteIncome;
    }

    public void setTotalInviteIncome(String totalInviteIncome) {
        this.totalInviteIncome = totalInviteIncome;
    }
}
