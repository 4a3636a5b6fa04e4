/*
 * Plain mutable record of a sticker pack's display and download fields, plus a selection flag for
 * the list; name has a setter only.
 */
package com.cyralin.shenqi.common.bean;

/**
 * One downloadable sticker pack of the image editor, built from a ServerBqx entry.
 */
public class BqxEmoji {

    private String name;
    /**
     * Cover picture URL of the pack.
     */
    private String coverUrl;
    /** Pack id; names the downloaded zip and the folder it is unpacked to. */
    private String coverId;
    /** Size text shown on the download button. */
    private String coverSize;
    /**
     * Download address of the pack's zip archive.
     */
    private String zipUrl;
    /**
     * Selection flag, false until setSelected changes it.
     */
    private boolean selected;

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverId() {
        return coverId;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    public String getCoverSize() {
        return coverSize;
    }

    public void setCoverSize(String coverSize) {
        this.coverSize = coverSize;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
