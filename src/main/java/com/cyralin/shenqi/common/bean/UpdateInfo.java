/*
 * Mutable result of a version check: needUpdate says whether to offer the new apk, and the notes
 * and version name are for display. code is set only.
 */
package com.cyralin.shenqi.common.bean;

/**
 * Result of the version check, built from a ServerUpdateInfo.
 */
public class UpdateInfo {

    /**
     * Reply code, set but with no getter.
     */
    private String code;
    /** Update notes to show. */
    private String content;
    /** Download address of the new apk. */
    private String url;
    private String versionName;
    /**
     * False by default, so an UpdateInfo that was never filled reports no update.
     */
    private boolean needUpdate;

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
