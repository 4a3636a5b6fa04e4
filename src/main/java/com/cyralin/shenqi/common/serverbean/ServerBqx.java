/*
 * One class serves as the outer reply (stat, msg, code) and as each entry in bqxdata, so a parsed
 * tree can nest. toString recurses through the nested list.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;
import java.util.List;

public class ServerBqx implements Serializable {

    /* 表情包列表 */
    public String stat;
    public String msg;
    public String code;
    public String bqxname;
    public String cover;
    public String id;
    public String size;
    public String url;
    /**
     * Filled from a JSON array. It stays null when the key is absent, so check it before
     * iterating.
     */
    public List<ServerBqx> bqxdata;

    @Override
    public String toString() {
        return "ServerBqx{"
                + "stat='" + stat + '\''
                + ", msg='" + msg + '\''
                + ", code='" + code + '\''
                + ", bqxname='" + bqxname + '\''
                + ", cover='" + cover + '\''
                + ", id='" + id + '\''
                + ", size='" + size + '\''
                + ", url='" + url + '\''
                + ", bqxdata=" + bqxdata +
                '}';
    }
}
