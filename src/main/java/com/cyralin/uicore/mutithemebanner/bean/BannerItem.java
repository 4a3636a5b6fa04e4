/*
 * Holds the image address and title of one banner page; both are fixed in the constructor and only
 * read after that.
 */
package com.cyralin.uicore.mutithemebanner.bean;

/**
 * One page of a {@link com.cyralin.uicore.mutithemebanner.SimpleImageBanner}: the image address
 * (anything universal-image-loader loads: http(s), file://, drawable://, ...) and the title shown
 * in the banner's bar.
 */
public class BannerItem {

    private final String imgUrl;
    private final String title;

    public BannerItem(String imgUrl, String title) {
        this.imgUrl = imgUrl;
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }
}
