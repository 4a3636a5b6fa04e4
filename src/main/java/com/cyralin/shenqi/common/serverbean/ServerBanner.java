/*
 * Home-page advertisement record from the server. Every field is a string, including the
 * second-based timestamps and status flags, so callers must parse them, e.g. startts "100" is 100
 * seconds.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;

/**
 * 首页广告实体类
 */
public class ServerBanner implements Serializable {
    public String id;// 广告ID
    public String type;// 广告位类型: 1：banner；2：游戏推荐
    public String startts;// 排期开始时间戳(秒)
    public String endts;// 排期结束时间戳(秒)
    public String flag;// 0：正常 1：广告位下线，要删掉 2：广告位时间过期，要删掉
    public String title;
    public String image;// 广告图片URL
    public String uri;// 广告点击URL

    /**
     * Prints all eight fields with their quotes.
     */
    @Override
    public String toString() {
        return "ServerBanner{"
                + "id='" + id + '\''
                + ", type='" + type + '\''
                + ", startts='" + startts + '\''
                + ", endts='" + endts + '\''
                + ", flag='" + flag + '\''
                + ", title='" + title + '\''
                + ", image='" + image + '\''
                + ", uri='" + uri + '\'' +
                '}';
    }
}
