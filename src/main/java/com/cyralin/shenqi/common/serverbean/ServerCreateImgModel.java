/*
 * Response to an image-creation request: status text, code, message and the resulting image URL,
 * all as strings and all printed by toString.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;

public class ServerCreateImgModel implements Serializable {

    public String stat;
    public String code;
    public String msg;
    public String imgurl;

    @Override
    public String toString() {
        return "ServerCreateImgModel{" +
                "stat='" + stat + '\'' +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", imgurl='" + imgurl + '\'' +
                '}';
    }
}
