/*
 * Holds one day's forecast for a city as an immutable value of 31 fields, all copied from a
 * Builder. The Builder constructor puts an empty string in every text field and Integer.MIN_VALUE
 * in every int field, so those values mean "not set". hasValidData reads those markers to decide
 * whether the day half or the night half of the forecast is usable. writeToParcel flattens the
 * fields in one fixed order, and CREATOR reads them back in that same order into a fresh Builder.
 * equals, hashCode and toString each cover every field.
 */
package com.weibo.tqt.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Forecast implements Parcelable {

    private final String forecastDay;
    /**
     * Starts at Integer.MIN_VALUE when the Builder never sets it. Together with maxTemperature it
     * decides whether hasValidData counts the day half.
     */
    private final int dayWeatherCode;
    /**
     * Paired with minTemperature in hasValidData. Integer.MIN_VALUE here means the night half was
     * not filled.
     */
    private final int nightWeatherCode;
    private final String dayWeatherDesc;
    private final String nightWeatherDesc;
    private final String weatherDesc;
    private final int maxTemperature;
    private final int minTemperature;
    private final int airPressure;
    private final int avgHumidity;
    private final int dayHumidity;
    private final int nightHumidity;

    private final String sunrise;
    private final String sunset;
    /**
     * The Builder default is Double.MIN_VALUE, the smallest positive double, not a negative
     * marker. hasValidData never looks at this field.
     */
    private final double moonage;

    private final String cityCode;
    private final String cityName;

    private final int dayUvIndex;
    private final int nightUvIndex;


    private final int dayWindLevel;
    private final String dayWindDesc;
    private final int nightWindLevel;
    private final String nightWindDesc;
    private final String windDesc;


    private final int nightWindDirectionCode;
    private final String nightWindDirectionDesc;
    private final int dayWindDirectionCode;
    private final String dayWindDirectionDesc;

    private final String moonset;
    private final String moonrise;

    private final String publishTime;

    /**
     * Copies every Builder field by value at build time. Changing the Builder afterwards does not
     * affect this instance, because the fields are primitives or Strings.
     */
    private Forecast(final Builder builder) {
        this.forecastDay = builder.forecastDay;
        this.dayWeatherCode = builder.dayWeatherCode;
        this.nightWeatherCode = builder.nightWeatherCode;
        this.dayWeatherDesc = builder.dayWeatherDesc;
        this.nightWeatherDesc = builder.nightWeatherDesc;
        this.weatherDesc = builder.weatherDesc;
        this.maxTemperature = builder.maxTemperature;
        this.minTemperature = builder.minTemperature;
        this.airPressure = builder.airPressure;
        this.avgHumidity = builder.avgHumidity;
        this.dayHumidity = builder.dayHumidity;
        this.nightHumidity = builder.nightHumidity;
        this.sunrise = builder.sunrise;
        this.sunset = builder.sunset;
        this.moonage = builder.moonage;
        this.cityCode = builder.cityCode;
        this.cityName = builder.cityName;
        this.dayUvIndex = builder.dayUvIndex;
        this.nightUvIndex = builder.nightUvIndex;
        this.dayWindLevel = builder.dayWindLevel;
        this.dayWindDesc = builder.dayWindDesc;
        this.nightWindLevel = builder.nightWindLevel;
        this.nightWindDesc = builder.nightWindDesc;
        this.windDesc = builder.windDesc;
        this.nightWindDirectionCode = builder.nightWindDirectionCode;
        this.nightWindDirectionDesc = builder.nightWindDirectionDesc;
        this.dayWindDirectionCode = builder.dayWindDirectionCode;
        this.dayWindDirectionDesc = builder.dayWindDirectionDesc;
        this.moonset = builder.moonset;
        this.moonrise = builder.moonrise;
        this.publishTime = builder.publishTime;
    }

    /**
     * Returns an instance that carries only the Builder defaults: empty strings and
     * Integer.MIN_VALUE ints. hasValidData is false for it.
     */
    public static Forecast createDefault() {
        return new Builder().build();
    }

    /**
     * The factory for callers that fill a Builder themselves. It matches calling the public
     * Builder constructor directly.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Tells whether at least one half of the day is usable. The night half needs both
     * nightWeatherCode and minTemperature set, and the day half needs both dayWeatherCode and
     * maxTemperature set.
     */
    public boolean hasValidData() {
        // Because && binds tighter than ||, this reads as (night code and min set) or (day code
        // and max set). For example, dayWeatherCode 1 and maxTemperature 30 with the night fields
        // unset gives true. A day code with no max temperature, and no night data, gives false.
        return (nightWeatherCode != Integer.MIN_VALUE)
                && (minTemperature != Integer.MIN_VALUE)
                || (dayWeatherCode != Integer.MIN_VALUE)
                && (maxTemperature != Integer.MIN_VALUE);
    }

    // The creator is built here and kept in CREATOR.
    public static final Parcelable.Creator<Forecast> CREATOR;

    static {
        // Parcel fields carry no names, so each read below must match writeToParcel in both order
        // and type. Otherwise the values land in the wrong fields or the stream goes out of step.
        CREATOR = new Parcelable.Creator<Forecast>() {
            @Override
            public Forecast createFromParcel(final Parcel in) {
                // Starts from a fresh Builder so every field gets the same defaults as a normal
                // build. All 31 fields are then overwritten from the parcel.
                final Builder builder = new Builder();
                // This is the first of 31 reads, mirroring the first write in writeToParcel. A new
                // field has to be added at the same position in both methods.
                builder.nightWeatherCode = in.readInt();
                builder.dayHumidity = in.readInt();
                builder.moonage = in.readDouble();
                builder.windDesc = in.readString();
                builder.dayWeatherDesc = in.readString();
                builder.weatherDesc = in.readString();
                builder.nightWindLevel = in.readInt();
                builder.nightWindDirectionCode = in.readInt();
                builder.nightWindDesc = in.readString();
                builder.airPressure = in.readInt();
                builder.nightWindDirectionDesc = in.readString();
                builder.dayWindLevel = in.readInt();
                builder.nightHumidity = in.readInt();
                builder.forecastDay = in.readString();
                builder.avgHumidity = in.readInt();
                builder.dayWindDesc = in.readString();
                builder.nightUvIndex = in.readInt();
                builder.maxTemperature = in.readInt();
                builder.dayUvIndex = in.readInt();
                builder.moonset = in.readString();
                builder.sunrise = in.readString();
                builder.dayWindDirectionDesc = in.readString();
                builder.cityCode = in.readString();
                builder.dayWeatherCode = in.readInt();
                builder.cityName = in.readString();
                builder.moonrise = in.readString();
                builder.sunset = in.readString();
                builder.minTemperature = in.readInt();
                builder.nightWeatherDesc = in.readString();
                builder.publishTime = in.readString();
                builder.dayWindDirectionCode = in.readInt();
                // Builds through the private constructor, the same path newBuilder().build()
                // takes.
                return builder.build();
            }

            @Override
            public Forecast[] newArray(final int size) {
                // Only sizes the array. Its elements stay null until the caller fills them.
                return new Forecast[size];
            }
        };
    }

    @Override
    public int describeContents() {
        // Zero means the parcel contains no file descriptors. Every field here is a primitive or a
        // String.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order below must be kept in step with createFromParcel. Moving or inserting
        // one write shifts every later field on read.
        dest.writeInt(this.nightWeatherCode);
        dest.writeInt(this.dayHumidity);
        // The double is written as 8 bytes. The reader must use readDouble at this exact position,
        // or the ints and strings after it are misread.
        dest.writeDouble(this.moonage);
        dest.writeString(this.windDesc);
        dest.writeString(this.dayWeatherDesc);
        dest.writeString(this.weatherDesc);

        dest.writeInt(this.nightWindLevel);
        dest.writeInt(this.nightWindDirectionCode);
        dest.writeString(this.nightWindDesc);
        dest.writeInt(this.airPressure);
        dest.writeString(this.nightWindDirectionDesc);
        dest.writeInt(this.dayWindLevel);
        dest.writeInt(this.nightHumidity);
        dest.writeString(this.forecastDay);
        dest.writeInt(this.avgHumidity);
        dest.writeString(this.dayWindDesc);
        dest.writeInt(this.nightUvIndex);

        dest.writeInt(this.maxTemperature);
        dest.writeInt(this.dayUvIndex);
        dest.writeString(this.moonset);
        dest.writeString(this.sunrise);
        dest.writeString(this.dayWindDirectionDesc);
        dest.writeString(this.cityCode);
        dest.writeInt(this.dayWeatherCode);
        dest.writeString(this.cityName);
        dest.writeString(this.moonrise);
        dest.writeString(this.sunset);
        dest.writeInt(this.minTemperature);
        dest.writeString(this.nightWeatherDesc);
        dest.writeString(this.publishTime);
        dest.writeInt(this.dayWindDirectionCode);
    }

    @Override
    public boolean equals(Object o) {
        // Same-reference shortcut. It also makes an object equal to itself without comparing 31
        // fields.
        if (this == o) {
            return true;
        }
        // The getClass check rather than instanceof means a subclass instance never equals a
        // Forecast.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Forecast forecast = (Forecast) o;

        if (nightWeatherCode != forecast.nightWeatherCode) {
            return false;
        }
        if (dayHumidity != forecast.dayHumidity) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This keeps
        // equals consistent with the doubleToLongBits hash below.
        if (Double.compare(forecast.moonage, moonage) != 0) {
            return false;
        }
        if (nightWindLevel != forecast.nightWindLevel) {
            return false;
        }
        if (nightWindDirectionCode != forecast.nightWindDirectionCode) {
            return false;
        }
        if (airPressure != forecast.airPressure) {
            return false;
        }
        if (dayWindLevel != forecast.dayWindLevel) {
            return false;
        }
        if (nightHumidity != forecast.nightHumidity) {
            return false;
        }
        if (avgHumidity != forecast.avgHumidity) {
            return false;
        }
        if (nightUvIndex != forecast.nightUvIndex) {
            return false;
        }
        if (maxTemperature != forecast.maxTemperature) {
            return false;
        }
        if (dayUvIndex != forecast.dayUvIndex) {
            return false;
        }
        if (dayWeatherCode != forecast.dayWeatherCode) {
            return false;
        }
        if (minTemperature != forecast.minTemperature) {
            return false;
        }
        if (dayWindDirectionCode != forecast.dayWindDirectionCode) {
            return false;
        }
        // Each String comparison is null-safe: two nulls are equal, and null never equals a
        // non-null value, even an empty string.
        if (windDesc != null ? !windDesc.equals(forecast.windDesc) : forecast.windDesc != null) {
            return false;
        }
        if (dayWeatherDesc != null ? !dayWeatherDesc.equals(forecast.dayWeatherDesc)
                : forecast.dayWeatherDesc != null) {
            return false;
        }
        if (weatherDesc != null ? !weatherDesc.equals(forecast.weatherDesc)
                : forecast.weatherDesc != null) {
            return false;
        }
        if (nightWindDesc != null ? !nightWindDesc.equals(forecast.nightWindDesc)
                : forecast.nightWindDesc != null) {
            return false;
        }
        if (nightWindDirectionDesc != null ? !nightWindDirectionDesc
                .equals(forecast.nightWindDirectionDesc)
                : forecast.nightWindDirectionDesc != null) {
            return false;
        }
        if (forecastDay != null ? !forecastDay.equals(forecast.forecastDay)
                : forecast.forecastDay != null) {
            return false;
        }
        if (dayWindDesc != null ? !dayWindDesc.equals(forecast.dayWindDesc)
                : forecast.dayWindDesc != null) {
            return false;
        }
        if (moonset != null ? !moonset.equals(forecast.moonset) : forecast.moonset != null) {
            return false;
        }
        if (sunrise != null ? !sunrise.equals(forecast.sunrise) : forecast.sunrise != null) {
            return false;
        }
        if (dayWindDirectionDesc != null ? !dayWindDirectionDesc
                .equals(forecast.dayWindDirectionDesc)
                : forecast.dayWindDirectionDesc != null) {
            return false;
        }
        if (cityCode != null ? !cityCode.equals(forecast.cityCode) : forecast.cityCode != null) {
            return false;
        }
        if (cityName != null ? !cityName.equals(forecast.cityName) : forecast.cityName != null) {
            return false;
        }
        if (moonrise != null ? !moonrise.equals(forecast.moonrise) : forecast.moonrise != null) {
            return false;
        }
        if (sunset != null ? !sunset.equals(forecast.sunset) : forecast.sunset != null) {
            return false;
        }
        if (nightWeatherDesc != null ? !nightWeatherDesc.equals(forecast.nightWeatherDesc)
                : forecast.nightWeatherDesc != null) {
            return false;
        }
        // The last field decides the result directly, since every earlier check already passed.
        return publishTime != null ? publishTime.equals(forecast.publishTime)
                : forecast.publishTime == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Mixes all fields that equals compares, so equal objects always hash alike. Each step
        // multiplies the running value by 31 and adds the next field. For example,
        // nightWeatherCode 2 and dayHumidity 5 give 31*2+5 = 67 before moonage is folded in.
        result = nightWeatherCode;
        result = 31 * result + dayHumidity;
        // doubleToLongBits gives the same bits that Double.compare treats as equal, so NaN hashes
        // consistently.
        temp = Double.doubleToLongBits(moonage);
        // XOR of the high and low 32 bits folds the 64-bit pattern into an int without dropping
        // either half.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // A null String adds 0. Equal nulls therefore hash alike, matching the null-safe checks in
        // equals.
        result = 31 * result + (windDesc != null ? windDesc.hashCode() : 0);
        result = 31 * result + (dayWeatherDesc != null ? dayWeatherDesc.hashCode() : 0);
        result = 31 * result + (weatherDesc != null ? weatherDesc.hashCode() : 0);
        result = 31 * result + nightWindLevel;
        result = 31 * result + nightWindDirectionCode;
        result = 31 * result + (nightWindDesc != null ? nightWindDesc.hashCode() : 0);
        result = 31 * result + airPressure;
        result = 31 * result + (nightWindDirectionDesc != null ? nightWindDirectionDesc.hashCode()
                : 0);
        result = 31 * result + dayWindLevel;
        result = 31 * result + nightHumidity;
        result = 31 * result + (forecastDay != null ? forecastDay.hashCode() : 0);
        result = 31 * result + avgHumidity;
        result = 31 * result + (dayWindDesc != null ? dayWindDesc.hashCode() : 0);
        result = 31 * result + nightUvIndex;
        result = 31 * result + maxTemperature;
        result = 31 * result + dayUvIndex;
        result = 31 * result + (moonset != null ? moonset.hashCode() : 0);
        result = 31 * result + (sunrise != null ? sunrise.hashCode() : 0);
        result = 31 * result + (dayWindDirectionDesc != null ? dayWindDirectionDesc.hashCode() : 0);
        result = 31 * result + (cityCode != null ? cityCode.hashCode() : 0);
        result = 31 * result + dayWeatherCode;
        result = 31 * result + (cityName != null ? cityName.hashCode() : 0);
        result = 31 * result + (moonrise != null ? moonrise.hashCode() : 0);
        result = 31 * result + (sunset != null ? sunset.hashCode() : 0);
        result = 31 * result + minTemperature;
        result = 31 * result + (nightWeatherDesc != null ? nightWeatherDesc.hashCode() : 0);
        result = 31 * result + (publishTime != null ? publishTime.hashCode() : 0);
        result = 31 * result + dayWindDirectionCode;
        return result;
    }

    public int getNightWeatherCode() {
        return nightWeatherCode;
    }

    public int getDayHumidity() {
        return dayHumidity;
    }

    public double getMoonage() {
        return moonage;
    }

    public String getWindDesc() {
        return windDesc;
    }

    public String getDayWeatherDesc() {
        return dayWeatherDesc;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public int getNightWindLevel() {
        return nightWindLevel;
    }

    public int getNightWindDirectionCode() {
        return nightWindDirectionCode;
    }

    public String getNightWindDesc() {
        return nightWindDesc;
    }

    public int getAirPressure() {
        return airPressure;
    }

    public String getNightWindDirectionDesc() {
        return nightWindDirectionDesc;
    }

    public int getDayWindLevel() {
        return dayWindLevel;
    }

    public int getNightHumidity() {
        return nightHumidity;
    }

    public String getForecastDay() {
        return forecastDay;
    }

    public int getAvgHumidity() {
        return avgHumidity;
    }

    public String getDayWindDesc() {
        return dayWindDesc;
    }

    public int getNightUvIndex() {
        return nightUvIndex;
    }

    public int getMaxTemperature() {
        return maxTemperature;
    }

    public int getDayUvIndex() {
        return dayUvIndex;
    }

    public String getMoonset() {
        return moonset;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getDayWindDirectionDesc() {
        return dayWindDirectionDesc;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getDayWeatherCode() {
        return dayWeatherCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getMoonrise() {
        return moonrise;
    }

    public String getSunset() {
        return sunset;
    }

    public int getMinTemperature() {
        return minTemperature;
    }

    public String getNightWeatherDesc() {
        return nightWeatherDesc;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getDayWindDirectionCode() {
        return dayWindDirectionCode;
    }

    @Override
    public String toString() {
        return "Forecast{" +
                "nightWeatherCode=" + nightWeatherCode +
                ", dayHumidity=" + dayHumidity +
                ", moonage=" + moonage +
                ", windDesc='" + windDesc + '\'' +
                ", dayWeatherDesc='" + dayWeatherDesc + '\'' +
                ", weatherDesc='" + weatherDesc + '\'' +
                ", nightWindLevel=" + nightWindLevel +
                ", nightWindDirectionCode=" + nightWindDirectionCode +
                ", nightWindDesc='" + nightWindDesc + '\'' +
                ", airPressure=" + airPressure +
                ", nightWindDirectionDesc='" + nightWindDirectionDesc + '\'' +
                ", dayWindLevel=" + dayWindLevel +
                ", nightHumidity=" + nightHumidity +
                ", forecastDay='" + forecastDay + '\'' +
                ", avgHumidity=" + avgHumidity +
                ", dayWindDesc='" + dayWindDesc + '\'' +
                ", nightUvIndex=" + nightUvIndex +
                ", maxTemperature=" + maxTemperature +
                ", dayUvIndex=" + dayUvIndex +
                ", moonset='" + moonset + '\'' +
                ", sunrise='" + sunrise + '\'' +
                ", dayWindDirectionDesc='" + dayWindDirectionDesc + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", dayWeatherCode=" + dayWeatherCode +
                ", cityName='" + cityName + '\'' +
                ", moonrise='" + moonrise + '\'' +
                ", sunset='" + sunset + '\'' +
                ", minTemperature=" + minTemperature +
                ", nightWeatherDesc='" + nightWeatherDesc + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", dayWindDirectionCode=" + dayWindDirectionCode +
                '}';
    }

    /**
     * Mutable holder that starts every field at a "not set" marker. Its fields are
     * package-private, so CREATOR can assign them directly. build may be called more than once,
     * and each call makes a new Forecast from the current values.
     */
    public static class Builder {
        String forecastDay;
        int dayWeatherCode;
        int nightWeatherCode;
        String dayWeatherDesc;
        String nightWeatherDesc;
        String weatherDesc;
        int maxTemperature;
        int minTemperature;
        int airPressure;
        int avgHumidity;
        int dayHumidity;
        int nightHumidity;
        String sunrise;
        String sunset;
        double moonage;
        String cityCode;
        String cityName;
        int dayUvIndex;
        int nightUvIndex;
        int dayWindLevel;
        String dayWindDesc;
        int nightWindLevel;
        String nightWindDesc;
        String windDesc;
        int nightWindDirectionCode;
        String nightWindDirectionDesc;
        int dayWindDirectionCode;
        String dayWindDirectionDesc;
        String moonset;
        String moonrise;
        String publishTime;

        /**
         * Gives text fields an empty string instead of null, so getters on a default Forecast
         * return "" for text.
         */
        public Builder() {
            this.forecastDay = "";
            this.dayWeatherDesc = "";
            this.nightWeatherDesc = "";
            this.weatherDesc = "";
            this.sunrise = "";
            this.sunset = "";
            this.cityCode = "";
            this.cityName = "";
            this.dayWindDesc = "";
            this.nightWindDesc = "";
            this.windDesc = "";
            this.nightWindDirectionDesc = "";
            this.dayWindDirectionDesc = "";
            this.moonset = "";
            this.moonrise = "";
            this.publishTime = "";
            // Integer.MIN_VALUE marks every int as unset. hasValidData relies on this marker for
            // the weather codes and temperatures.
            this.dayWeatherCode = Integer.MIN_VALUE;
            this.nightWeatherCode = Integer.MIN_VALUE;
            this.maxTemperature = Integer.MIN_VALUE;
            this.minTemperature = Integer.MIN_VALUE;
            this.airPressure = Integer.MIN_VALUE;
            this.avgHumidity = Integer.MIN_VALUE;
            this.dayHumidity = Integer.MIN_VALUE;
            this.nightHumidity = Integer.MIN_VALUE;
            this.dayUvIndex = Integer.MIN_VALUE;
            this.nightUvIndex = Integer.MIN_VALUE;
            this.dayWindLevel = Integer.MIN_VALUE;
            this.nightWindLevel = Integer.MIN_VALUE;
            this.nightWindDirectionCode = Integer.MIN_VALUE;
            this.dayWindDirectionCode = Integer.MIN_VALUE;
            // Double.MIN_VALUE is the smallest positive double, so an unset moonage reads as a
            // tiny positive number rather than a negative one.
            this.moonage = Double.MIN_VALUE;
        }

        /**
         * Final so a subclass cannot replace how a Forecast is produced from the Builder.
         */
        public final Forecast build() {
            return new Forecast(this);
        }
    }
}
