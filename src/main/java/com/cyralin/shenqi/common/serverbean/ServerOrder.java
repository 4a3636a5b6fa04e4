/*
 * Order response with an integer status, a message and an order information string. stat is a
 * primitive int, so a missing key reads as 0.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;

public class ServerOrder implements Serializable {

    public int stat;
    public String msg;
    public String orderinfo;

    @Override
    public String toString() {
        return "ServerOrder{" +
                "stat=" + stat +
                ", msg='" + msg + '\'' +
                ", orderinfo='" + orderinfo + '\'' +
                '}';
    }

}
