/*
 * Carries one fillable slot of a template between screens: a word slot (type 1) with its length
 * limit, input kind and hint, or a picture slot (type 0) with its crop size, slot name, picture
 * position and chosen path. The class is a Parcelable, so it can travel in Intents and Bundles.
 * writeToParcel and the Parcel constructor must list the same fields in the same order with
 * matching read and write calls, because a Parcel stores no field names and one mismatch shifts
 * every later value.
 */
package com.cyralin.shenqi.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One slot of a template that the user fills: a word or a picture.
 */
public class VideoElement implements Parcelable {

    /** 1 for a word, 0 for a picture. */
    private int type;
    /** Item type the server sends for words: 1 text, 2 emoji, 3 picture. */
    private String itemType;
    /** Input kind of a word; "number" asks for digits. */
    private String typeDetail;
    /**
     * Set through setIsLine and carried through the Parcel; this class has no getter for it, nor
     * for lineCount or itemType.
     */
    private int isLine;
    private int lineCount;
    /** Most characters a word may have. */
    private int maxLength;
    /** Hint of the word input. */
    private String wordTopic;
    /** Width of the picture, used as the crop ratio. */
    private int imgWidth;
    /** Height of the picture, used as the crop ratio. */
    private int imgHeight;
    /** Name of the picture slot. */
    private String picTopic;
    /** Position among the pictures only, from 0. */
    private int picIndex;
    /** Picked picture: a local path or an http(s) URL. */
    private String picPath;
    /** Word the user typed. */
    private String content;

    /**
     * Builds an element field by field through the setters; every int starts at 0, so a new
     * element counts as a picture slot (type 0) until setType changes it.
     */
    public VideoElement() {
    }

    /**
     * Rebuilds an element from a Parcel written by writeToParcel and is called only by CREATOR; a
     * new field must be read here at the same place it is written there.
     */
    protected VideoElement(Parcel in) {
        type = in.readInt();
        itemType = in.readString();
        typeDetail = in.readString();
        isLine = in.readInt();
        lineCount = in.readInt();
        maxLength = in.readInt();
        wordTopic = in.readString();
        imgWidth = in.readInt();
        imgHeight = in.readInt();
        picTopic = in.readString();
        picIndex = in.readInt();
        picPath = in.readString();
        content = in.readString();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getTypeDetail() {
        return typeDetail;
    }

    public void setTypeDetail(String typeDetail) {
        this.typeDetail = typeDetail;
    }

    public void setIsLine(int isLine) {
        this.isLine = isLine;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public String getWordTopic() {
        return wordTopic;
    }

    public void setWordTopic(String wordTopic) {
        this.wordTopic = wordTopic;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getPicTopic() {
        return picTopic;
    }

    public void setPicTopic(String picTopic) {
        this.picTopic = picTopic;
    }

    public int getPicIndex() {
        return picIndex;
    }

    public void setPicIndex(int picIndex) {
        this.picIndex = picIndex;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the element holds only ints and Strings, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this same order.
        dest.writeInt(type);
        dest.writeString(itemType);
        dest.writeString(typeDetail);
        dest.writeInt(isLine);
        dest.writeInt(lineCount);
        dest.writeInt(maxLength);
        dest.writeString(wordTopic);
        dest.writeInt(imgWidth);
        dest.writeInt(imgHeight);
        dest.writeString(picTopic);
        dest.writeInt(picIndex);
        dest.writeString(picPath);
        dest.writeString(content);
    }

    /**
     * Android finds this field by its exact name CREATOR when it unparcels an element, for example
     * from getParcelableExtra or a Parcelable array.
     */
    public static final Creator<VideoElement> CREATOR = new Creator<VideoElement>() {
        @Override
        public VideoElement createFromParcel(Parcel in) {
            return new VideoElement(in);
        }

        @Override
        public VideoElement[] newArray(int size) {
            // Gives an array of nulls of the asked size, which the Parcel then fills.
            return new VideoElement[size];
        }
    };
}
