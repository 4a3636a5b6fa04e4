/*
 * Mutable record of one purchasable item, with price fields and a selection flag, that survives a
 * Parcel round trip so it can ride in an Intent. writeToParcel and the Parcel constructor must
 * list the same fields in the same order and with the same types. Android rebuilds the object
 * through CREATOR.
 */
package com.cyralin.shenqi.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Something to buy: a template, a membership period or a coin package. Passed to the pay screen as
 * a Parcelable extra. Prices and totals are in coins; the screens divide by 10 to show yuan.
 */
public class Commodity implements Parcelable {

    private String title;
    /**
     * Price before discount, held as a float so that fractional values survive.
     */
    private float originalPrice;
    private float discountPrice;
    /** Amount charged, e.g. 30 for a template priced at 30 coins. */
    private int totalMoney;
    /** Label shown on the commodity's grid cell. */
    private String type;
    private boolean selected;

    public Commodity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a new field must be
     * added at the same position in both places.
     */
    protected Commodity(Parcel in) {
        title = in.readString();
        originalPrice = in.readFloat();
        discountPrice = in.readFloat();
        totalMoney = in.readInt();
        type = in.readString();
        // Booleans travel as one byte, and any nonzero byte reads back as true.
        selected = in.readByte() != 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields back in this same order.
        dest.writeString(title);
        dest.writeFloat(originalPrice);
        dest.writeFloat(discountPrice);
        dest.writeInt(totalMoney);
        dest.writeString(type);
        // Written as 1 or 0 to match the != 0 test on the reading side.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels a Commodity,
     * so it cannot be renamed.
     */
    public static final Creator<Commodity> CREATOR = new Creator<Commodity>() {
        @Override
        public Commodity createFromParcel(Parcel in) {
            return new Commodity(in);
        }

        @Override
        public Commodity[] newArray(int size) {
            // Returns an array of nulls, which typed-array unparceling then fills.
            return new Commodity[size];
        }
    };
}
