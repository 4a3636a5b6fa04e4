/*
 * Check-in status response with day counters, per-day entries in signinList (reusing this class)
 * and today's state. It is not Serializable, and its int and boolean fields default to 0 and false
 * when absent.
 */
package com.cyralin.shenqi.common.serverbean;

import java.util.List;

public class ServerSign {

    public String stat;
    public String msg;
    public int consecutiveDays;// 连续签到的天数
    public int signinDays;// 签到的天数
    public List<ServerSign> signinList;// 最近签到的天数列表
    public String yesterdayDays;// 昨天
    public String days;// 天数
    public int signinSta;// 是否签到
    public String todayDays;// 今天
    public String code;
    public boolean signinState;// 今天是否已经签到了
    public String points;// 今天已经签了几个积分
}
