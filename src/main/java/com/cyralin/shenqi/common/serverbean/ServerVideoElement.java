/*
 * One part of a video's content: picture size and topic, line and word counts, a text topic, and
 * the part's type and typedetail. The int fields default to 0 when absent from the JSON.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;

public class ServerVideoElement implements Serializable {

    /**
     * type: 项目类型， 1文本；2表情；3图片
     */


    public int imgheight;
    public int imgwidth;
    public String pictopic;
    public String isline;
    public int linecount;
    public int wordscount;
    public String wordtopic;
    /**
     * Kept as a string, so compare it with "1", "2" or "3", not with ints.
     */
    public String type;
    public String typedetail;

    @Override
    public String toString() {
        return "ServerVideoElement{" +
                "imgheight=" + imgheight +
                ", imgwidth=" + imgwidth +
                ", pictopic='" + pictopic + '\'' +
                ", isline='" + isline + '\'' +
                ", linecount=" + linecount +
                ", wordscount=" + wordscount +
                ", wordtopic='" + wordtopic + '\'' +
                ", type='" + type + '\'' +
                ", typedetail='" + typedetail + '\'' +
                '}';
    }
}
