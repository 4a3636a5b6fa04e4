/*
 * Response to a head-picture upload: storage URIs and domain, original name, extension, sizes,
 * dimensions and an error code. The same class nests as imgInfo, so the details may sit at the top
 * level or one level down. toString prints the nested copy too.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;

public class ServerUploadHeadPic implements Serializable {

    public String primSign;
    public String errorCode;
    public String accessDomain;
    public String accessUri;
    public String primUri;
    public String originName;
    public String accessUrl;
    public String extension;
    public String humanSize;
    public String imgSize;
    /**
     * width and height are strings, e.g. "640", so layout math must parse them first.
     */
    public String width;
    public String height;
    public ServerUploadHeadPic imgInfo;

    @Override
    public String toString() {
        return "ServerUploadHeadPic{" +
                "primSign='" + primSign + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", accessDomain='" + accessDomain + '\'' +
                ", accessUri='" + accessUri + '\'' +
                ", primUri='" + primUri + '\'' +
                ", originName='" + originName + '\'' +
                ", accessUrl='" + accessUrl + '\'' +
                ", extension='" + extension + '\'' +
                ", humanSize='" + humanSize + '\'' +
                ", imgSize='" + imgSize + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", imgInfo=" + imgInfo +
                '}';
    }
}
