/*
 * Holds the data for one share. ShareUtils fills every field from a video, and ShareHelper reads
 * subTitle, text, url and imageUrl when it shares a text or web page.
 */
package com.cyralin.shenqi.project.ui.share;

/**
 * 分享数据封装类
 */

public class ShareParams {
    private String subTitle;

    private String title;
    /**
     * 分享内容
     */
    private String text;
    /**
     * 图片地址
     */
    private String imageUrl;
    /**
     * 图片地址
     */
    private String imagePath;
    /**
     * 链接地址
     */
    private String url;

    /**
     * Written as 0 by ShareUtils; nothing in ShareHelper reads it.
     */
    private int from;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
