/*
 * Video content model that serves both as a response wrapper (startkey, code, data list) and as
 * each entry in data. Each entry's pic and word lists carry ServerVideoElement parts, and its pay
 * fields sit beside topic, url and tags. toString prints nested lists through each element's own
 * toString.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;
import java.util.List;

public class ServerVideo implements Serializable {

    public String startkey;
    public String code;
    /**
     * Nested list of the same type. Gson leaves it null when the key is missing, so check it
     * before iterating.
     */
    public List<ServerVideo> data;
    public List<ServerVideoElement> pic;
    public List<ServerVideoElement> word;
    public String cover;
    public String id;
    public String topic;
    public String url;
    public String flag;
    public String paytype;
    public String price;
    public String isbuy;
    public String tags;

    @Override
    public String toString() {
        return "ServerVideo{" +
                "startkey='" + startkey + '\'' +
                ", code='" + code + '\'' +
                ", data=" + data +
                ", pic=" + pic +
                ", word=" + word +
                ", cover='" + cover + '\'' +
                ", id='" + id + '\'' +
                ", topic='" + topic + '\'' +
                ", url='" + url + '\'' +
                ", flag='" + flag + '\'' +
                ", paytype='" + paytype + '\'' +
                ", price='" + price + '\'' +
                ", isbuy='" + isbuy + '\'' +
                ", tags='" + tags + '\'' + '}';
    }
}
