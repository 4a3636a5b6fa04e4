/*
 * Parcelable message that carries only a type string. writeToParcel and the Parcel constructor
 * must write and read the fields in the same order, and CREATOR rebuilds instances through that
 * constructor. Equality and hash code depend only on type, and a null type equals only another
 * null type.
 */
package com.cyralin.shenqi.common.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseMsg implements Parcelable {

    /**
     * 消息类型
     */
    public String type;

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
    }


    public BaseMsg() {

    }


    public BaseMsg(Parcel in) {
        type = in.readString();
    }


    public static final Creator<BaseMsg> CREATOR = new Creator<BaseMsg>() {


        @Override
        public BaseMsg[] newArray(int size) {
            return new BaseMsg[size];
        }


        @Override
        public BaseMsg createFromParcel(Parcel parcel) {
            return new BaseMsg(parcel);
        }
    };

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes, so a subclass instance never equals a BaseMsg with the same
        // type.
        if (getClass() != obj.getClass()) {
            return false;
        }
        BaseMsg other = (BaseMsg) obj;
        if (type == null) {
            if (other.type != null) {
                return false;
            }
        } else if (!type.equals(other.type)) {
            return false;
        }
        return true;
    }


    @Override
    public String toString() {
        return "BaseMsg [type=" + type + "]";
    }
}
