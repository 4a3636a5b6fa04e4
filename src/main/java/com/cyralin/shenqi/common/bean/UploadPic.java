/*
 * Mutable reply of an upload or make request: status and message have setters only, next to the
 * cover, the size text and the names of the produced files.
 */
package com.cyralin.shenqi.common.bean;

import java.util.ArrayList;

/**
 * Result of uploading pictures or making a video or image from a template.
 */
public class UploadPic {

    private String status;
    private String message;
    /** Cover picture of the made video, or the made image. */
    private String cover;
    /**
     * Size of the made file, as text.
     */
    private String fileSize;
    /** Uploaded or made files; the first is the made video. */
    private ArrayList<String> fileNames;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Returns the stored list itself, so callers share it; it is null if never set, so check for
     * null and empty before taking the first entry.
     */
    public ArrayList<String> getFileNames() {
        return fileNames;
    }

    public void setFileNames(ArrayList<String> fileNames) {
        this.fileNames = fileNames;
    }
}
