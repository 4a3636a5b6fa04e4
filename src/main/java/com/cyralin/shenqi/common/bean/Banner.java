/*
 * Plain mutable holder of one banner's text fields, filled through setters; the id can be set but
 * has no getter here.
 */
package com.cyralin.shenqi.common.bean;

/**
 * One banner of the home carousel, built from a ServerBanner.
 */
public class Banner {

    /**
     * Write-only in this class: it is set through setId and never read back.
     */
    private String id;
    /** Banner slot type, compared as text: "1" opens the video details. */
    private String type;
    private String title;
    /** Address the banner points to. */
    private String link;
    /** Banner image URL. */
    private String pic;

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
