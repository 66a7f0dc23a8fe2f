/*
 * Holds one air-quality reading, a numeric value with level, color, description and unit strings,
 * as an immutable object that can be built field by field, parsed from a JSON object or sent
 * through an Android Parcel. The Builder and fromJson share the same defaults: Integer.MIN_VALUE
 * for the value and the empty string for the text fields. hasValue tests for that sentinel.
 * writeToParcel and CREATOR must move the five fields in the same order, the value first and then
 * the four strings.
 */
package com.weibo.tqt.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public final class AqiQualityAQC implements Parcelable {
    private final int value;
    private final String level;
    private final String color;
    private final String desc;
    private final String unit;

    /**
     * Rebuilds an instance by reading an int and then four strings in exactly the order
     * writeToParcel writes them. Moving a field in one place without the other would shift every
     * later field.
     */
    public static final Parcelable.Creator<AqiQualityAQC> CREATOR =
        new Parcelable.Creator<AqiQualityAQC>() {
            @Override
            public final AqiQualityAQC createFromParcel(Parcel in) {
                return new AqiQualityAQC(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
            }

            @Override
            public final AqiQualityAQC[] newArray(int size) {
                return new AqiQualityAQC[size];
            }
        };

    // The byte parameter only tells this constructor apart from the private one.
    AqiQualityAQC(int value, String level, String color, String desc, String unit, byte ignored) {
        this(value, level, color, desc, unit);
    }

    private AqiQualityAQC(int value, String level, String color, String desc, String unit) {
        this.value = value;
        this.level = level;
        this.color = color;
        this.desc = desc;
        this.unit = unit;
    }

    public static class Builder {
        /**
         * Integer.MIN_VALUE marks an absent value, and hasValue on the built instance tests for
         * it; the text fields start as the empty string.
         */
        int value = Integer.MIN_VALUE;
        String level = "";
        String color = "";
        String desc = "";
        String unit = "";

        public final AqiQualityAQC build() {
            return new AqiQualityAQC(this.value, this.level, this.color, this.desc, this.unit, (byte) 0);
        }

        /**
         * A null object returns an instance built from the builder's current fields, without
         * touching them. Otherwise each missing key, or an int key whose value is not a number,
         * falls back to the same default the Builder starts with. The parsed values remain in this
         * builder after the call.
         */
        public final AqiQualityAQC fromJson(JSONObject aqcJson) {
            if (aqcJson == null) {
                return build();
            }
            this.value = aqcJson.optInt("value", Integer.MIN_VALUE);
            this.level = aqcJson.optString("level", "");
            this.color = aqcJson.optString("color", "");
            this.desc = aqcJson.optString("desc", "");
            this.unit = aqcJson.optString("unit", "");
            return build();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates a fresh Builder on each call, so every result is a new instance, equal to the
     * others, whose hasValue is false.
     */
    public static AqiQualityAQC getDefault() {
        return new Builder().build();
    }

    public final boolean hasValue() {
        return this.value != Integer.MIN_VALUE;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "AqiQualityAQC{value=" + this.value + ", level='" + this.level + "', color='" + this.color + "', desc='" + this.desc + "', unit='" + this.unit + "'}";
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AqiQualityAQC that = (AqiQualityAQC) o;
        if (this.value != that.value) {
            return false;
        }
        // Fields are compared null-safely, so a null level on both sides counts as a match, while
        // null against non-null does not.
        if (this.level == null ? that.level != null : !this.level.equals(that.level)) {
            return false;
        }
        if (this.color == null ? that.color != null : !this.color.equals(that.color)) {
            return false;
        }
        if (this.desc == null ? that.desc != null : !this.desc.equals(that.desc)) {
            return false;
        }
        if (this.unit != null) {
            return this.unit.equals(that.unit);
        }
        return that.unit == null;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the five fields left to right with multiplier 31, counting null strings as 0,
        // and wraps on int overflow. For example, value 2 with all four strings null gives 2 *
        // 31^4 = 1847042.
        return (((((((this.value * 31) + (this.level != null ? this.level.hashCode() : 0)) * 31) + (this.color != null ? this.color.hashCode() : 0)) * 31) + (this.desc != null ? this.desc.hashCode() : 0)) * 31) + (this.unit != null ? this.unit.hashCode() : 0);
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

    public final String getUnit() {
        return this.unit;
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
        dest.writeString(this.unit);
    }
}
