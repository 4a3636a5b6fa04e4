/*
 * Plain mutable record of one editor choice: either a swatch resource with a color value, or a
 * picture path. It also carries a selection flag for the panel.
 */
package com.cyralin.shenqi.common.bean;

/**
 * One choice in an image editor panel: a text or background color, or a sticker file.
 */
public class Type {

    /** Drawable resource of the color swatch. */
    private int resId;
    /** Color value applied to the sticker text or background. */
    private int color;
    /**
     * Panel selection flag, false until it is set.
     */
    private boolean selected;
    /** Path of the sticker picture on the device. */
    private String picUrl;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
