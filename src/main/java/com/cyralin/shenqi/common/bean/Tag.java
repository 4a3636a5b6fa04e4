/*
 * Mutable description of one way into the video list (title, code, icon, load mode, stats page)
 * that survives a Parcel round trip. The Parcel constructor and writeToParcel must agree on field
 * order and type, and CREATOR rebuilds instances on the receiving side. name has only a setter and
 * picUrl only a getter, but both still travel in the Parcel.
 */
package com.cyralin.shenqi.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video category or search word that opens the video list. Passed to the list screen as a
 * Parcelable extra.
 */
public class Tag implements Parcelable {

    private String title;
    private String desc;
    /** Category code, or the search word. */
    private String typeId;
    /** Drawable resource of the category icon. */
    private int iconResId;
    /**
     * How the list screen loads videos: "video_list_type_search", "video_list_type_details_tag" or
     * "video_list_type_video".
     */
    private String type;
    /** Page id reported to the statistics server. */
    private String pageId;
    /**
     * Set through setName and parceled, with no getter.
     */
    private String name;
    /**
     * Has a getter but no setter, so it stays null unless the Parcel constructor fills it.
     */
    private String picUrl;

    public Tag() {
    }

    /**
     * Eight reads that match the eight writes of writeToParcel; one mismatch shifts every field
     * after it.
     */
    protected Tag(Parcel in) {
        title = in.readString();
        desc = in.readString();
        typeId = in.readString();
        iconResId = in.readInt();
        type = in.readString();
        pageId = in.readString();
        name = in.readString();
        picUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors inside, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this same order.
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(typeId);
        dest.writeInt(iconResId);
        dest.writeString(type);
        dest.writeString(pageId);
        dest.writeString(name);
        dest.writeString(picUrl);
    }

    /**
     * Android looks up this field by name when it unparcels a Tag.
     */
    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            // Returns an array of nulls for typed-array unparceling.
            return new Tag[size];
        }
    };
}
