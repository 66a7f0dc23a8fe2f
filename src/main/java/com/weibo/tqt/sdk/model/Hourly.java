/*
 * Holds one hourly forecast entry as an immutable value of 13 fields copied from a Builder. The
 * Builder constructor puts an empty string in every text field and Integer.MIN_VALUE in every int
 * field to mark them unset. hasForecastTime tells whether the entry carries a time at all. For
 * Parcelable, writeToParcel writes the fields in declaration order and CREATOR reads them back in
 * that same order into a fresh Builder. equals and hashCode cover all 13 fields.
 */
package com.weibo.tqt.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Hourly implements Parcelable {

    private final String forecastTime;
    /**
     * Kept as text rather than an int like the other measurements, so its default is "" and not
     * Integer.MIN_VALUE.
     */
    private final String uvIndex;
    private final int weatherCode;
    private final int temperature;
    private final int rainfall;
    private final int humidity;
    private final int rainProbability;
    private final int visibility;
    private final int airPressure;
    private final int snow;
    private final String publishTime;
    private final String weatherDesc;
    private final String windDesc;

    /**
     * Copies the Builder's values at build time. Later changes to the Builder leave this instance
     * untouched.
     */
    private Hourly(final Builder builder) {
        this.forecastTime = builder.forecastTime;
        this.uvIndex = builder.uvIndex;
        this.weatherCode = builder.weatherCode;
        this.temperature = builder.temperature;
        this.rainfall = builder.rainfall;
        this.humidity = builder.humidity;
        this.rainProbability = builder.rainProbability;
        this.visibility = builder.visibility;
        this.airPressure = builder.airPressure;
        this.snow = builder.snow;
        this.publishTime = builder.publishTime;
        this.weatherDesc = builder.weatherDesc;
        this.windDesc = builder.windDesc;
    }

    /**
     * Returns an entry with only defaults: empty strings and Integer.MIN_VALUE ints.
     * hasForecastTime is false for it.
     */
    public static Hourly createDefault() {
        return new Builder().build();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    // The creator is kept in the CREATOR field that Parcelable requires.
    public static final Parcelable.Creator<Hourly> CREATOR = new Parcelable.Creator<Hourly>() {
            @Override
            public Hourly createFromParcel(final Parcel in) {
                // A fresh Builder supplies defaults, and then all 13 fields are overwritten. The
                // reads follow writeToParcel exactly: two strings, eight ints, then three strings.
                final Builder builder = new Builder();
                builder.forecastTime = in.readString();
                builder.uvIndex = in.readString();
                builder.weatherCode = in.readInt();
                builder.temperature = in.readInt();
                builder.rainfall = in.readInt();
                builder.humidity = in.readInt();
                builder.rainProbability = in.readInt();
                builder.visibility = in.readInt();
                builder.airPressure = in.readInt();
                builder.snow = in.readInt();
                builder.publishTime = in.readString();
                builder.weatherDesc = in.readString();
                builder.windDesc = in.readString();
                return builder.build();
            }

            @Override
            public Hourly[] newArray(final int size) {
                // The array holds nulls until the caller fills it.
                return new Hourly[size];
            }
    };

    /**
     * TextUtils.isEmpty is true for both null and "". So an entry from createDefault, or one
     * parceled with a null or empty time, reports false.
     */
    public boolean hasForecastTime() {
        return !TextUtils.isEmpty(forecastTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, only ints and Strings.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        // The write order must match createFromParcel read for read. Inserting a field here
        // without the matching read shifts every later value.
        dest.writeString(this.forecastTime);
        dest.writeString(this.uvIndex);
        dest.writeInt(this.weatherCode);
        dest.writeInt(this.temperature);
        dest.writeInt(this.rainfall);
        dest.writeInt(this.humidity);
        dest.writeInt(this.rainProbability);
        dest.writeInt(this.visibility);
        dest.writeInt(this.airPressure);
        dest.writeInt(this.snow);
        dest.writeString(this.publishTime);
        dest.writeString(this.weatherDesc);
        dest.writeString(this.windDesc);
    }

    public String getForecastTime() {
        return forecastTime;
    }

    public String getUvIndex() {
        return uvIndex;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getRainfall() {
        return rainfall;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getRainProbability() {
        return rainProbability;
    }

    public int getVisibility() {
        return visibility;
    }

    public int getAirPressure() {
        return airPressure;
    }

    public int getSnow() {
        return snow;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public String getWindDesc() {
        return windDesc;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass check means a subclass instance is never equal to an Hourly.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Hourly hourly = (Hourly) o;

        if (weatherCode != hourly.weatherCode) {
            return false;
        }
        if (temperature != hourly.temperature) {
            return false;
        }
        if (rainfall != hourly.rainfall) {
            return false;
        }
        if (humidity != hourly.humidity) {
            return false;
        }
        if (rainProbability != hourly.rainProbability) {
            return false;
        }
        if (visibility != hourly.visibility) {
            return false;
        }
        if (airPressure != hourly.airPressure) {
            return false;
        }
        if (snow != hourly.snow) {
            return false;
        }
        // String fields compare null-safely: two nulls match, and null differs from "".
        if (forecastTime != null ? !forecastTime.equals(hourly.forecastTime)
                : hourly.forecastTime != null) {
            return false;
        }
        if (uvIndex != null ? !uvIndex.equals(hourly.uvIndex) : hourly.uvIndex != null) {
            return false;
        }
        if (publishTime != null ? !publishTime.equals(hourly.publishTime)
                : hourly.publishTime != null) {
            return false;
        }
        if (weatherDesc != null ? !weatherDesc.equals(hourly.weatherDesc)
                : hourly.weatherDesc != null) {
            return false;
        }
        return windDesc != null ? windDesc.equals(hourly.windDesc) : hourly.windDesc == null;

    }

    @Override
    public int hashCode() {
        // Uses the same 13 fields as equals, so equal entries hash alike. Each step multiplies by
        // 31 and adds the next field, and a null String adds 0.
        int result = forecastTime != null ? forecastTime.hashCode() : 0;
        result = 31 * result + (uvIndex != null ? uvIndex.hashCode() : 0);
        result = 31 * result + weatherCode;
        result = 31 * result + temperature;
        result = 31 * result + rainfall;
        result = 31 * result + humidity;
        result = 31 * result + rainProbability;
        result = 31 * result + visibility;
        result = 31 * result + airPressure;
        result = 31 * result + snow;
        result = 31 * result + (publishTime != null ? publishTime.hashCode() : 0);
        result = 31 * result + (weatherDesc != null ? weatherDesc.hashCode() : 0);
        result = 31 * result + (windDesc != null ? windDesc.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Hourly{" +
                "forecastTime='" + forecastTime + '\'' +
                ", uvIndex='" + uvIndex + '\'' +
                ", weatherCode=" + weatherCode +
                ", temperature=" + temperature +
                ", rainfall=" + rainfall +
                ", humidity=" + humidity +
                ", rainProbability=" + rainProbability +
                ", visibility=" + visibility +
                ", airPressure=" + airPressure +
                ", snow=" + snow +
                ", publishTime='" + publishTime + '\'' +
                ", weatherDesc='" + weatherDesc + '\'' +
                ", windDesc='" + windDesc + '\'' +
                '}';
    }

    /**
     * Mutable holder whose package-private fields CREATOR assigns directly. Each build call
     * returns a new Hourly from the current values.
     */
    public static class Builder {
        String forecastTime;
        String uvIndex;
        int weatherCode;
        int temperature;
        int rainfall;
        int humidity;
        int rainProbability;
        int visibility;
        int airPressure;
        int snow;
        String publishTime;
        String weatherDesc;
        String windDesc;

        /**
         * Defaults text to "" and numbers to Integer.MIN_VALUE. An unset number can then be told
         * apart from a real zero, such as a rainfall of 0.
         */
        public Builder() {
            this.forecastTime = "";
            this.uvIndex = "";
            this.weatherCode = Integer.MIN_VALUE;
            this.temperature = Integer.MIN_VALUE;
            this.rainfall = Integer.MIN_VALUE;
            this.humidity = Integer.MIN_VALUE;
            this.rainProbability = Integer.MIN_VALUE;
            this.visibility = Integer.MIN_VALUE;
            this.airPressure = Integer.MIN_VALUE;
            this.snow = Integer.MIN_VALUE;
            this.publishTime = "";
            this.weatherDesc = "";
            this.windDesc = "";
        }

        /**
         * Final so a subclass cannot change how an Hourly is produced from the Builder.
         */
        public final Hourly build() {
            return new Hourly(this);
        }

    }
}
