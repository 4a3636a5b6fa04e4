/*
 * Search-page response model. One class covers the response level (split words, last column,
 * stkey, code and the data list) and each result item. Items share ServerVideo's fields from pic
 * to tags, with the pic and word lists holding ServerVideoElement parts.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;
import java.util.List;

public class ServerSearch implements Serializable {

    /* 搜索页面 */
    public String splitwordsarr;
    public String lastcol;
    /**
     * splitword must be a JSON array, while splitwordsarr is a single string. A JSON value of the
     * wrong shape makes Gson throw JsonSyntaxException.
     */
    public List<String> splitword;
    public String stkey;
    public String code;
    public List<ServerSearch> data;
    public List<ServerVideoElement> pic;
    public List<ServerVideoElement> word;
    public String cover;
    public String id;
    public String topic;
    public String url;
    public String flag;
    public String paytype;
    /**
     * price and isbuy are strings, so numeric checks need explicit parsing.
     */
    public String price;
    public String isbuy;
    public String tags;

    @Override
    public String toString() {
        return "ServerSearch{" +
                "splitwordsarr='" + splitwordsarr + '\'' +
                ", lastcol='" + lastcol + '\'' +
                ", splitword=" + splitword +
                ", stkey='" + stkey + '\'' +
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
                ", tags='" + tags + '\'' +
                '}';
    }


}
