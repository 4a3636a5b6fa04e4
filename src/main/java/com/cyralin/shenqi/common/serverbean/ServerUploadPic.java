/*
 * File-upload response with status, message, one file name or a list of names, a video cover and a
 * size. toString prints every field except message.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;
import java.util.List;

/**
 * 文件上传  返回的实体类
 */
public class ServerUploadPic implements Serializable {
    public String status;       //  上传状态
    public String message;      //  提示信息
    public String filename;     //  图片文件名称
    public String videoCover;   //  视频封面地址
    public String fileSize;     //  文件大小
    public List<String> filenames; // 多图的地址 (多张图片才用这个)

    @Override
    public String toString() {
        return "ServerUploadPic{" +
                "status='" + status + '\'' +
                ", filename='" + filename + '\'' +
                ", videoCover='" + videoCover + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", filenames=" + filenames +
                '}';
    }
}
