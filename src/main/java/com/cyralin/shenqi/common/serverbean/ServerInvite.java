/*
 * Invitation-task response holding the invite code, point values and task flags as strings. Unlike
 * most models here, it is not Serializable and has no toString.
 */
package com.cyralin.shenqi.common.serverbean;

public class ServerInvite {

    public String stat;
    public String code;
    public String msg;
    public String inviteef;// 被邀请人分享的积分
    public String inviterf;// 邀请人的积分值 ,用于前端展示
    public String inviteCode;// 邀请码
    public String inviteStatus;// 任务，是否邀请过0是 1否
    public String taskStatus;// 是否已完成 1 2
    public String total;
    public String totalScore;
}
