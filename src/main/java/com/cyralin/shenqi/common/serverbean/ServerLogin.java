/*
 * Login response model. One class describes both the outer reply (stat, msg, code, mc, timestamp)
 * and the nested result that holds the user's details. toString prints every field, including
 * result recursively.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;

public class ServerLogin implements Serializable {

    public String uid;// accid>result>uid
    public String userName;// accid>result>userName
    public String email;// accid>result>email
    public String phone;// accid>result>phone
    /**
     * A primitive int, so a missing sex key parses as 0 rather than null.
     */
    public int sex;// accid>result>sex
    public String stat;
    public String msg;
    public String code;
    public String mc;
    public String timestamp;
    /**
     * Nested reply of the same type; Gson leaves it null when the JSON has no result key.
     */
    public ServerLogin result;

    @Override
    public String toString() {
        return "ServerLogin{" +
                "uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", sex=" + sex +
                ", stat='" + stat + '\'' +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", mc='" + mc + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", result=" + result +
                '}';
    }
}
