/*
 * Minimal reply of a code and a message, both printed by toString.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;

public class ServerState implements Serializable {

    public String code;
    public String msg;

    @Override
    public String toString() {
        return "ServerState{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
