/*
 * Flat record of the upload reply. Callers must parse width and height before doing any arithmetic
 * with them. accessDomain, originName, accessUrl, extension, humanSize and imgSize have setters
 * only.
 */
package com.cyralin.shenqi.common.bean;

/**
 * Result of uploading or saving a head picture, built from a ServerUploadHeadPic. Sizes are
 * strings, as the server sends them.
 */
public class UploadHeadPic {

    /**
     * Kept as received and never verified here.
     */
    private String primSign;
    /** "SUCCESS" when the upload worked. */
    private String errorCode;
    private String accessDomain;
    private String accessUri;
    /**
     * Stored apart from accessUri; this class does not derive one from the other.
     */
    private String primUri;
    private String originName;
    private String accessUrl;
    private String extension;
    /**
     * Display text for the size, kept apart from imgSize.
     */
    private String humanSize;
    private String imgSize;
    /**
     * Width as text, e.g. "640"; parse it before comparing, because as strings "1000" sorts before
     * "640".
     */
    private String width;
    private String height;

    public String getPrimSign() {
        return primSign;
    }

    public void setPrimSign(String primSign) {
        this.primSign = primSign;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setAccessDomain(String accessDomain) {
        this.accessDomain = accessDomain;
    }

    public String getAccessUri() {
        return accessUri;
    }

    public void setAccessUri(String accessUri) {
        this.accessUri = accessUri;
    }

    public String getPrimUri() {
        return primUri;
    }

    public void setPrimUri(String primUri) {
        this.primUri = primUri;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setHumanSize(String humanSize) {
        this.humanSize = humanSize;
    }

    public void setImgSize(String imgSize) {
        this.imgSize = imgSize;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
