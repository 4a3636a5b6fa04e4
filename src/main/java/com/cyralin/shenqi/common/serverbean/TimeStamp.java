/*
 * Server time response with status, message, the ts timestamp and sublength, all as strings and
 * all printed by toString.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;

public class TimeStamp implements Serializable {

    public String stat;
    public String msg;
    public String ts;
    public String sublength;

    @Override
    public String toString() {
        return "TimeStamp{" +
                "stat='" + stat + '\'' +
                ", msg='" + msg + '\'' +
                ", ts='" + ts + '\'' +
                ", sublength='" + sublength + '\'' +
                '}';
    }
}
