/*
 * Response model for account actions, filled from JSON by Gson. The nested data field lets one
 * class hold both the outer reply and its inner object. toString lists all five fields.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;

/**
 * 发送邮件、绑定手机返回实体类
 */
public class ServerAccount implements Serializable {

    /* 发送短信验证码返回yz_code 成功0  失败1*/
    public String code;
    /**
     * Same type nested; Gson leaves it null when the JSON has no data key.
     */
    public ServerAccount data;
    public String flag;
    public String starttime;
    public String endtime;

    @Override
    public String toString() {
        return "ServerAccount{"
                + "code='" + code + '\''
                + ", data=" + data
                + ", flag='" + flag + '\''
                + ", starttime='" + starttime + '\''
                + ", endtime='" + endtime + '\'' +
                '}';
    }

}
