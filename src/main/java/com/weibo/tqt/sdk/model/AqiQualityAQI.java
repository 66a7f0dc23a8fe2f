/*
 * Holds one AQI reading, a numeric value with level, color, description and short description
 * strings, as an immutable object created through its Builder or read back from an Android Parcel.
 * The Builder starts every field at a default: Integer.MIN_VALUE for the value and the empty
 * string for text. hasValue reports whether the value differs from that sentinel. writeToParcel
 * and CREATOR move the five fields in one fixed order: value, then level, color, desc and
 * shortDesc.
 */
package com.weibo.tqt.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class AqiQualityAQI implements Parcelable {
    private final int value;
    private final String level;
    private final String color;
    private final String desc;
    private final String shortDesc;

    public static final Parcelable.Creator<AqiQualityAQI> CREATOR;

    static {
        // Reads the int and then the four strings in the order writeToParcel writes them, so the
        // two must always change together.
        CREATOR = new Parcelable.Creator<AqiQualityAQI>() {
            @Override
            public final AqiQualityAQI createFromParcel(Parcel in) {
                return new AqiQualityAQI(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
            }

            @Override
            public final AqiQualityAQI[] newArray(int size) {
                return new AqiQualityAQI[size];
            }
        };
    }

    // The byte parameter only tells this constructor apart from the private one.
    AqiQualityAQI(int value, String level, String color, String desc, String shortDesc, byte ignored) {
        this(value, level, color, desc, shortDesc);
    }

    private AqiQualityAQI(int value, String level, String color, String desc, String shortDesc) {
        this.value = value;
        this.level = level;
        this.color = color;
        this.desc = desc;
        this.shortDesc = shortDesc;
    }

    /**
     * There is no JSON parser here. The fields are package-private, so code in this package sets
     * them directly before calling build, and any field left alone keeps its default.
     */
    public static class Builder {
        int value = Integer.MIN_VALUE;
        String level = "";
        String color = "";
        String desc = "";
        String shortDesc = "";

        public final AqiQualityAQI build() {
            return new AqiQualityAQI(this.value, this.level, this.color, this.desc, this.shortDesc, (byte) 0);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call builds a fresh default instance; all of these are equal to one another and report
     * hasValue as false.
     */
    public static AqiQualityAQI getDefault() {
        return new Builder().build();
    }

    public final boolean hasValue() {
        return this.value != Integer.MIN_VALUE;
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AqiQualityAQI that = (AqiQualityAQI) o;
        if (this.value != that.value) {
            return false;
        }
        if (this.level == null ? that.level != null : !this.level.equals(that.level)) {
            return false;
        }
        if (this.color == null ? that.color != null : !this.color.equals(that.color)) {
            return false;
        }
        if (this.desc == null ? that.desc != null : !this.desc.equals(that.desc)) {
            return false;
        }
        // The comparison of the last field is returned directly; as with the other strings, two
        // null shortDesc values count as equal.
        if (this.shortDesc != null) {
            return this.shortDesc.equals(that.shortDesc);
        }
        return that.shortDesc == null;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields left to right with multiplier 31 and wraps on overflow. A value of
        // Integer.MIN_VALUE times 31 wraps back to Integer.MIN_VALUE, because any odd multiple of
        // 2^31 does.
        return (((((((this.value * 31) + (this.level != null ? this.level.hashCode() : 0)) * 31) + (this.color != null ? this.color.hashCode() : 0)) * 31) + (this.desc != null ? this.desc.hashCode() : 0)) * 31) + (this.shortDesc != null ? this.shortDesc.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "AqiQualityAQI{value=" + this.value + ", level='" + this.level + "', color='" + this.color + "', desc='" + this.desc + "', shortDesc='" + this.shortDesc + "'}";
    }

    public final int getValue() {
        return this.value;
    }

    public final String getLevel() {
        return this.level;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getShortDesc() {
        return this.shortDesc;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
        dest.writeString(this.level);
        dest.writeString(this.color);
        dest.writeString(this.desc);
        dest.writeString(this.shortDesc);
    }
}
