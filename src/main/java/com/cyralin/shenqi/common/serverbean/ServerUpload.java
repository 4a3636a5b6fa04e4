/*
 * Reply holder whose public fields callers read directly. Being Serializable, it can be passed
 * whole, and toString prints code, msg and the data list, with each entry printed by its own
 * toString.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply to a picture upload or a video make request: code "0" means success, and data holds one
 * entry per uploaded or made file.
 */
public class ServerUpload implements Serializable {
    public String code;
    public String msg;
    public ArrayList<ServerUploadPic> data;
    @Override
    public String toString() {
        return "ServerUpload{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
