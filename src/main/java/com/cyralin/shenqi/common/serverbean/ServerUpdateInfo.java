/*
 * Update-check response with status fields, version, download address, byte size and update text,
 * all held as strings. size needs parsing before arithmetic, e.g. "2048" becomes 2048 bytes.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;

public class ServerUpdateInfo implements Serializable {
    /**
     * msg : 状态信息
     * ver : 版本号
     * url : 下载地址
     * size : 大小,单位字节
     * content : 更新内容，或是提示信息
     */

    public String code;
    public String stat;
    public String msg;
    public String ver;
    public String url;
    public String size;
    public String content;

    @Override
    public String toString() {
        // code is printed without quotes, unlike the other string fields.
        return "ServerUpdateInfo{" +
                "code=" + code +
                ", stat='" + stat + '\'' +
                ", msg='" + msg + '\'' +
                ", ver='" + ver + '\'' +
                ", url='" + url + '\'' +
                ", size='" + size + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
