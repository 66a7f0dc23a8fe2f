/*
 * Holds a city's live weather as a view over a Builder whose fields start at Integer.MIN_VALUE
 * (Long.MIN_VALUE for id) or an empty string, so a field that is never set keeps that marker.
 * getDefault gives a Live with every field at its marker. Parceling writes the id, then seven ints
 * and seven strings in a fixed order, and CREATOR reads them back by index into a new Builder.
 */
package com.weibo.tqt.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The live weather of a city, as CityInfo.Builder reads it from the "live" object. It uses the
 * same markers as Hourly: Integer.MIN_VALUE (Long.MIN_VALUE for id) for unset numbers and an empty
 * string for unset text.
 */
public class Live implements Parcelable {

    /**
     * The builder itself is kept, not a copy, so every getter reads the builder's fields directly.
     */
    private final Builder values;

    private Live(Builder builder) {
        this.values = builder;
    }

    public static Live getDefault() {
        return new Builder().build();
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Whether the live block carried a temperature. */
    public boolean isValid() {
        // Only temperature decides validity; for example, a block with a humidity but no
        // temperature counts as invalid.
        return values.temperature != Integer.MIN_VALUE;
    }

    public int getTemperature() {
        return values.temperature;
    }

    public int getHumidity() {
        return values.humidity;
    }

    /** The UV index as the service writes it, e.g. "3(中等)". */
    public String getUvIndex() {
        return values.uvIndex;
    }

    public String getWeatherDesc() {
        return values.weatherDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(values.id);
        // Order matters: createFromParcel reads ints[0] as airPressure through ints[6] as
        // temperature, so a new int field has to go at the same index in both places.
        dest.writeIntArray(new int[]{values.airPressure, values.humidity, values.weatherCode, values.rainfall,
                values.windLevel, values.feelTemperature, values.temperature});
        // A null string here comes back as null, not as the empty marker.
        dest.writeStringArray(new String[]{values.uvIndex, values.source, values.windDesc, values.weatherDesc,
                values.weatherIcon, values.url, values.publishTime});
    }

    public static final Creator<Live> CREATOR = new Creator<Live>() {
        @Override
        public Live createFromParcel(Parcel in) {
            // The reads must follow writeToParcel's order: the long id, then the int array, then
            // the string array.
            Builder b = new Builder();
            b.id = in.readLong();
            int[] ints = in.createIntArray();
            b.airPressure = ints[0];
            b.humidity = ints[1];
            b.weatherCode = ints[2];
            b.rainfall = ints[3];
            b.windLevel = ints[4];
            b.feelTemperature = ints[5];
            b.temperature = ints[6];
            String[] strs = in.createStringArray();
            b.uvIndex = strs[0];
            b.source = strs[1];
            b.windDesc = strs[2];
            b.weatherDesc = strs[3];
            b.weatherIcon = strs[4];
            b.url = strs[5];
            b.publishTime = strs[6];
            return b.build();
        }

        @Override
        public Live[] newArray(int size) {
            return new Live[size];
        }
    };

    @Override
    public String toString() {
        return "Live{temperature=" + values.temperature + ", humidity=" + values.humidity + ", uvIndex=" + values.uvIndex
                + ", weatherDesc=" + values.weatherDesc + ", publishTime=" + values.publishTime + '}';
    }

    /**
     * The fields are package-private and set directly. build hands this same object to Live, so a
     * change to the builder after build shows through in the Live.
     */
    public static class Builder {
        long id = Long.MIN_VALUE;
        int airPressure = Integer.MIN_VALUE;
        int humidity = Integer.MIN_VALUE;
        int weatherCode = Integer.MIN_VALUE;
        int rainfall = Integer.MIN_VALUE;
        int windLevel = Integer.MIN_VALUE;
        int feelTemperature = Integer.MIN_VALUE;
        int temperature = Integer.MIN_VALUE;
        String uvIndex = "";
        String source = "";
        String windDesc = "";
        String weatherDesc = "";
        String weatherIcon = "";
        String url = "";
        String publishTime = "";

        public Live build() {
            return new Live(this);
        }
    }
}
