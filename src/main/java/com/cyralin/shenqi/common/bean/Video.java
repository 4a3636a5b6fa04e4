/*
 * Mutable template record with nested data: a Commodity to buy it, a list of tags and a list of
 * VideoElement inputs, all carried through a Parcel. writeToParcel and the Parcel constructor must
 * list the same fields in the same order and with matching calls. Strings use plain string calls,
 * the tag list uses writeStringList/createStringArrayList, and the elements use
 * writeTypedList/createTypedArrayList with VideoElement.CREATOR. The nullable imageRes uses
 * writeValue/readValue. typeId and count have getters but no setters, so outside a Parcel they
 * stay null and 0.
 */
package com.cyralin.shenqi.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A video template (or a made video) of the lists and the details screen. Passed to the details and
 * order screens as a Parcelable extra.
 */
public class Video implements Parcelable {

    /** Template id. */
    private String videoId;
    private String title;
    /** Cover picture URL. */
    private String cover;
    /** Video to play, download and share. */
    private String videoUrl;
    /** Who may use the template: "0" free, "1" paid, "2" members only. */
    private String vipType;
    /**
     * Price data for the template; may be null, and writeParcelable/readParcelable carry a null
     * through unchanged.
     */
    private Commodity commodity;
    /** Whether the user has paid for the template. */
    private boolean bought;
    /**
     * Tag words; a null list comes back as null, not as an empty list.
     */
    private ArrayList<String> tags;
    /** Words to fill in, then pictures to pick. */
    private ArrayList<VideoElement> elements;
    /**
     * Boxed so it can be null, meaning there is no local drawable; writeValue/readValue keep that
     * null, which writeInt could not.
     */
    private Integer imageRes;
    /**
     * Set only: carried through the Parcel, but there is no getter.
     */
    private String imageUrl;
    private String description;
    /**
     * No setter: filled only by the Parcel constructor, otherwise null.
     */
    private String typeId;
    /**
     * No setter: 0 unless it is read from a Parcel.
     */
    private int count;

    public Video() {
    }

    protected Video(Parcel in) {
        videoId = in.readString();
        title = in.readString();
        cover = in.readString();
        videoUrl = in.readString();
        vipType = in.readString();
        commodity = in.readParcelable(Commodity.class.getClassLoader());
        bought = in.readByte() != 0;
        // Returns null if null was written, not an empty list.
        tags = in.createStringArrayList();
        // Needs VideoElement.CREATOR to build each element; the list keeps its order.
        elements = in.createTypedArrayList(VideoElement.CREATOR);
        // readValue returns the boxed Integer or null, matching writeValue.
        imageRes = (Integer) in.readValue(Integer.class.getClassLoader());
        imageUrl = in.readString();
        description = in.readString();
        typeId = in.readString();
        count = in.readInt();
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public Commodity getCommodity() {
        return commodity;
    }

    public void setCommodity(Commodity commodity) {
        this.commodity = commodity;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    /**
     * Returns the stored list itself, not a copy; null if it was never set.
     */
    public ArrayList<VideoElement> getElements() {
        return elements;
    }

    public void setElements(ArrayList<VideoElement> elements) {
        this.elements = elements;
    }

    public Integer getImageRes() {
        return imageRes;
    }

    public void setImageRes(Integer imageRes) {
        this.imageRes = imageRes;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        // No file descriptors inside, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this same order.
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(videoUrl);
        dest.writeString(vipType);
        dest.writeParcelable(commodity, flags);
        dest.writeByte((byte) (bought ? 1 : 0));
        // Paired with createStringArrayList in the constructor.
        dest.writeStringList(tags);
        // Each element writes itself through its own writeToParcel, and a null list is marked so
        // that it reads back as null.
        dest.writeTypedList(elements);
        // Writes a type tag before the value so that readValue can return null or an Integer.
        dest.writeValue(imageRes);
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeString(typeId);
        dest.writeInt(count);
    }

    /**
     * Android finds this field by name to rebuild a Video, for example from an Intent extra.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
