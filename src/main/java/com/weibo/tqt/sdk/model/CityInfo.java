/*
 * Gathers one city's weather data into an immutable object: the live conditions, an Aqi object,
 * and lists of daily forecasts, daily air quality and hourly entries. The object can be parsed
 * from JSON or passed through an Android Parcel. Builder.fromJson reads the live, aqi, forecast,
 * airquality and hourly keys into per-item builders, where missing keys fall back to minimum-value
 * sentinels or the empty string, and then calls build. The constructor copies each list into an
 * unmodifiable one, so the lists cannot change after construction. writeToParcel and CREATOR carry
 * the same five parts in the same order, and hasValidData decides whether any parsed part holds
 * usable data.
 */
package com.weibo.tqt.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import app.io.IoUtils;

public final class CityInfo implements Parcelable {
    private final Live live;
    private final Aqi aqi;
    private final List<Forecast> forecasts;
    private final List<AirQuality> airQualities;
    private final List<Hourly> hourlies;

    public static final Parcelable.Creator<CityInfo> CREATOR;

    static {
        // Reads live and aqi, then three parcelable arrays, in the order writeToParcel writes
        // them, loading classes with CityInfo's class loader. Each array element is cast to its
        // list's type, so an element of another class ends in ClassCastException; a zero-length
        // array gives an empty list.
        CREATOR = new Parcelable.Creator<CityInfo>() {
            @Override
            public final CityInfo createFromParcel(Parcel in) {
                Live.getDefault();
                Aqi.createDefault();
                List<Forecast> forecastList = new ArrayList<>();
                List<AirQuality> airQualityList = new ArrayList<>();
                List<Hourly> hourlyList = new ArrayList<>();
                // readParcelable reads back the class name that writeParcelable stored and
                // recreates the object through the given class loader.
                Live aLive2 = (Live) in.readParcelable(CityInfo.class.getClassLoader());
                Aqi anAqi2 = (Aqi) in.readParcelable(CityInfo.class.getClassLoader());
                for (Parcelable forecast : in.readParcelableArray(CityInfo.class.getClassLoader())) {
                    forecastList.add((Forecast) forecast);
                }
                for (Parcelable airQuality : in.readParcelableArray(CityInfo.class.getClassLoader())) {
                    airQualityList.add((AirQuality) airQuality);
                }
                for (Parcelable hourly : in.readParcelableArray(CityInfo.class.getClassLoader())) {
                    hourlyList.add((Hourly) hourly);
                }
                // These lists go to the constructor, which copies them again into unmodifiable
                // lists.
                return new CityInfo(aLive2, anAqi2, forecastList, airQualityList, hourlyList, null, (byte) 0);
            }

            @Override
            public final CityInfo[] newArray(int size) {
                return new CityInfo[size];
            }
        };
    }

    // The byte parameter only tells this constructor apart from the private one.
    CityInfo(Live live, Aqi aqi, List forecasts, List airQualities, List hourlies, String placeholder, byte ignored) {
        this(live, aqi, forecasts, airQualities, hourlies, placeholder);
    }

    /**
     * live and aqi are kept as given, and equals and hashCode allow them to be null. Each list
     * must be non-null, because copying a null list throws NullPointerException.
     */
    private CityInfo(Live live, Aqi aqi, List<Forecast> forecasts, List<AirQuality> airQualities, List<Hourly> hourlies, String placeholder) {
        this.live = live;
        this.aqi = aqi;
        // Each list is copied before it is wrapped, so later changes to the builder's lists do
        // not reach instances it already built.
        this.forecasts = Collections.unmodifiableList(new ArrayList<>(forecasts));
        this.airQualities = Collections.unmodifiableList(new ArrayList<>(airQualities));
        this.hourlies = Collections.unmodifiableList(new ArrayList<>(hourlies));
    }

    public static class Builder {
        /**
         * live and aqi start from their own defaults, so build works even if fromJson is never
         * called.
         */
        private Live live = Live.getDefault();
        private Aqi aqi = Aqi.createDefault();
        /**
         * fromJson clears and refills these lists, so a second fromJson call on the same builder
         * replaces the earlier entries, as it does live and aqi.
         */
        List<Forecast> forecasts = new ArrayList();
        List<AirQuality> airQualities = new ArrayList();
        List<Hourly> hourlies = new ArrayList();
        private String placeholder = null;

        public final CityInfo build() {
            return new CityInfo(this.live, this.aqi, this.forecasts, this.airQualities, this.hourlies, null, (byte) 0);
        }

        /**
         * A null object returns an instance built from whatever the builder already holds, without
         * clearing it. Otherwise the three lists are emptied and refilled, and live and aqi are
         * replaced, so the result reflects only this JSON object.
         */
        public final CityInfo fromJson(JSONObject cityInfoJson) {
            if (cityInfoJson == null) {
                return build();
            }
            forecasts.clear();
            airQualities.clear();
            hourlies.clear();
            Live.Builder liveBuilder = Live.builder();
            JSONObject liveJson = cityInfoJson.optJSONObject("live");
            Live parsedLive;
            // A missing or non-object live entry gives a Live built from the fresh builder's
            // defaults.
            if (liveJson == null) {
                parsedLive = liveBuilder.build();
            } else {
                // Each key falls back when absent: ints to Integer.MIN_VALUE, id to
                // Long.MIN_VALUE, and text to the empty string.
                liveBuilder.airPressure = liveJson.optInt("air_pressure", Integer.MIN_VALUE);
                liveBuilder.id = liveJson.optLong("id", Long.MIN_VALUE);
                liveBuilder.humidity = liveJson.optInt("humidity", Integer.MIN_VALUE);
                liveBuilder.weatherCode = liveJson.optInt("weather_code", Integer.MIN_VALUE);
                liveBuilder.uvIndex = liveJson.optString("uv_idx", "");
                liveBuilder.source = liveJson.optString("source", "");
                liveBuilder.rainfall = liveJson.optInt("rainfall", Integer.MIN_VALUE);
                liveBuilder.windLevel = liveJson.optInt("wind_level", Integer.MIN_VALUE);
                liveBuilder.feelTemperature = liveJson.optInt("feel_temperature", Integer.MIN_VALUE);
                liveBuilder.temperature = liveJson.optInt("temperature", Integer.MIN_VALUE);
                liveBuilder.windDesc = liveJson.optString("wind_desc", "");
                liveBuilder.weatherDesc = liveJson.optString("weather_desc", "");
                liveBuilder.weatherIcon = liveJson.optString("weather_icon", "");
                liveBuilder.url = liveJson.optString("url", "");
                liveBuilder.publishTime = liveJson.optString("publish_time", "");
                parsedLive = liveBuilder.build();
            }
            // live is replaced even when the JSON lacks it, so a builder reused after an earlier
            // parse does not keep the old live data.
            this.live = parsedLive;
            // Only the aqi_quality object inside aqi is read; a missing aqi object gives the
            // builder's default Aqi.
            Aqi.AqiBuilder aqiBuilder = Aqi.builder();
            JSONObject aqiJson = cityInfoJson.optJSONObject("aqi");
            Aqi parsedAqi;
            if (aqiJson == null) {
                parsedAqi = aqiBuilder.build();
            } else {
                aqiBuilder.quality = AqiQuality.builder().fromJson(aqiJson.optJSONObject("aqi_quality"));
                parsedAqi = aqiBuilder.build();
            }
            // aqi is likewise replaced on every non-null parse.
            this.aqi = parsedAqi;
            // Each callback builds one entry and appends it to this builder's list, which was
            // emptied above. List order is therefore the order in which forEachJson calls accept.
            // A null element adds a default entry rather than being skipped, so the count matches
            // the number of elements delivered.
            IoUtils.forEachJson(cityInfoJson, "forecast", new IoUtils.ElementCallback() {
                @Override
                public final void accept(Object o) {
                    // The element is cast to JSONObject, so a non-null value of another type would
                    // throw ClassCastException here.
                    JSONObject elementObj = (JSONObject) o;
                    List<Forecast> forecastList = forecasts;
                    // A new builder for each element keeps one day's values from carrying over to
                    // the next.
                    Forecast.Builder forecastBuilder = Forecast.newBuilder();
                    if (elementObj == null) {
                        forecastList.add(forecastBuilder.build());
                        return;
                    }
                    forecastBuilder.nightWeatherCode = elementObj.optInt("night_weather_code", Integer.MIN_VALUE);
                    forecastBuilder.dayHumidity = elementObj.optInt("day_humidity", Integer.MIN_VALUE);
                    // moonage is read as a double and falls back to Double.MIN_VALUE, while the
                    // int fields fall back to Integer.MIN_VALUE.
                    forecastBuilder.moonage = elementObj.optDouble("moonage", Double.MIN_VALUE);
                    forecastBuilder.windDesc = elementObj.optString("wind_desc", "");
                    forecastBuilder.dayWeatherDesc = elementObj.optString("day_weather_desc", "");
                    forecastBuilder.weatherDesc = elementObj.optString("weather_desc", "");
                    forecastBuilder.nightWindLevel = elementObj.optInt("night_wind_level", Integer.MIN_VALUE);
                    forecastBuilder.nightWindDirectionCode = elementObj.optInt("night_wind_direction_code", Integer.MIN_VALUE);
                    forecastBuilder.nightWindDesc = elementObj.optString("night_wind_desc", "");
                    forecastBuilder.airPressure = elementObj.optInt("air_pressure", Integer.MIN_VALUE);
                    forecastBuilder.nightWindDirectionDesc = elementObj.optString("night_wind_direction_desc", "");
                    forecastBuilder.dayWindLevel = elementObj.optInt("day_wind_level", Integer.MIN_VALUE);
                    forecastBuilder.nightHumidity = elementObj.optInt("night_humidity", Integer.MIN_VALUE);
                    forecastBuilder.forecastDay = elementObj.optString("forecast_day", "");
                    forecastBuilder.avgHumidity = elementObj.optInt("avg_humidity", Integer.MIN_VALUE);
                    forecastBuilder.dayWindDesc = elementObj.optString("day_wind_desc", "");
                    forecastBuilder.nightUvIndex = elementObj.optInt("night_uv_index", Integer.MIN_VALUE);
                    forecastBuilder.maxTemperature = elementObj.optInt("max_temperature", Integer.MIN_VALUE);
                    forecastBuilder.dayUvIndex = elementObj.optInt("day_uv_index", Integer.MIN_VALUE);
                    forecastBuilder.moonset = elementObj.optString("moonset", "");
                    forecastBuilder.sunrise = elementObj.optString("sunrise", "");
                    forecastBuilder.dayWindDirectionDesc = elementObj.optString("day_wind_direction_desc", "");
                    forecastBuilder.cityCode = elementObj.optString("city_code", "");
                    forecastBuilder.dayWeatherCode = elementObj.optInt("day_weather_code", Integer.MIN_VALUE);
                    forecastBuilder.cityName = elementObj.optString("city_name", "");
                    forecastBuilder.moonrise = elementObj.optString("moonrise", "");
                    forecastBuilder.sunset = elementObj.optString("sunset", "");
                    forecastBuilder.minTemperature = elementObj.optInt("min_temperature", Integer.MIN_VALUE);
                    forecastBuilder.nightWeatherDesc = elementObj.optString("night_weather_desc", "");
                    forecastBuilder.publishTime = elementObj.optString("publish_time", "");
                    forecastBuilder.dayWindDirectionCode = elementObj.optInt("day_wind_direction_code", Integer.MIN_VALUE);
                    forecastList.add(forecastBuilder.build());
                }
            });
            IoUtils.forEachJson(cityInfoJson, "airquality", new IoUtils.ElementCallback() {
                @Override
                public final void accept(Object o) {
                    JSONObject elementObj = (JSONObject) o;
                    List<AirQuality> airQualityList2 = airQualities;
                    AirQuality.AirQualityBuilder airQualityBuilder = AirQuality.builder();
                    if (elementObj == null) {
                        AirQuality anAirQuality = airQualityBuilder.build();
                        airQualityList2.add(anAirQuality);
                    } else {
                        // forecast_day is read into the builder first and then passed along with
                        // the quality parsed from the same element object, so one JSON element
                        // supplies both the day and the quality fields.
                        airQualityBuilder.forecastDay = elementObj.optString("forecast_day", "");
                        AirQuality anAirQuality2 = new AirQuality(airQualityBuilder.qualityBuilder.fromJson(elementObj), airQualityBuilder.forecastDay);
                        airQualityList2.add(anAirQuality2);
                    }
                }
            });
            IoUtils.forEachJson(cityInfoJson, "hourly", new IoUtils.ElementCallback() {
                @Override
                public final void accept(Object o) {
                    JSONObject elementObj = (JSONObject) o;
                    List<Hourly> hourlyList = hourlies;
                    Hourly.Builder hourlyBuilder = Hourly.newBuilder();
                    if (elementObj == null) {
                        hourlyList.add(hourlyBuilder.build());
                        return;
                    }
                    // forecast_time and uv_index are kept as strings, while the other measurements
                    // are ints that default to Integer.MIN_VALUE.
                    hourlyBuilder.forecastTime = elementObj.optString("forecast_time", "");
                    hourlyBuilder.uvIndex = elementObj.optString("uv_index", "");
                    hourlyBuilder.weatherCode = elementObj.optInt("weather_code", Integer.MIN_VALUE);
                    hourlyBuilder.temperature = elementObj.optInt("temperature", Integer.MIN_VALUE);
                    hourlyBuilder.rainfall = elementObj.optInt("rainfall", Integer.MIN_VALUE);
                    hourlyBuilder.humidity = elementObj.optInt("humidity", Integer.MIN_VALUE);
                    hourlyBuilder.rainProbability = elementObj.optInt("rain_probability", Integer.MIN_VALUE);
                    hourlyBuilder.visibility = elementObj.optInt("visibility", Integer.MIN_VALUE);
                    hourlyBuilder.airPressure = elementObj.optInt("air_pressure", Integer.MIN_VALUE);
                    hourlyBuilder.snow = elementObj.optInt("snow", Integer.MIN_VALUE);
                    hourlyBuilder.publishTime = elementObj.optString("publish_time", "");
                    hourlyBuilder.weatherDesc = elementObj.optString("weather_desc", "");
                    hourlyBuilder.windDesc = elementObj.optString("wind_desc", "");
                    hourlyList.add(hourlyBuilder.build());
                }
            });
            return build();
        }
    }

    /**
     * Each call makes a new builder, so the result has default live and aqi and three empty lists.
     */
    public static CityInfo getDefault() {
        return new Builder().build();
    }

    /**
     * Returns true as soon as live or aqi is valid; otherwise it scans forecasts, then air
     * qualities, for the first valid entry. Hourly entries are never consulted. When live and aqi
     * are not valid and both lists are empty, the result is false.
     */
    public final boolean hasValidData() {
        if (!this.live.isValid() && !this.aqi.isValid()) {
            for (Forecast forecast : this.forecasts) {
                if (forecast.hasValidData()) {
                    return true;
                }
            }
            for (AirQuality airQuality : this.airQualities) {
                if (airQuality.isValid()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CityInfo cityInfo = (CityInfo) o;
        if (this.live == null ? cityInfo.live != null : !this.live.equals(cityInfo.live)) {
            return false;
        }
        if (this.aqi == null ? cityInfo.aqi != null : !this.aqi.equals(cityInfo.aqi)) {
            return false;
        }
        // List equality compares elements pairwise in order, so the same forecasts in a different
        // order make two instances unequal.
        if (this.forecasts == null ? cityInfo.forecasts != null : !this.forecasts.equals(cityInfo.forecasts)) {
            return false;
        }
        if (this.airQualities == null ? cityInfo.airQualities != null : !this.airQualities.equals(cityInfo.airQualities)) {
            return false;
        }
        if (this.hourlies != null) {
            return this.hourlies.equals(cityInfo.hourlies);
        }
        return cityInfo.hourlies == null;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each part's hash, or 0 for null, is folded left to right with multiplier 31. List hashes
        // depend on element order, matching equals.
        return ((((((((this.live != null ? this.live.hashCode() : 0) * 31) + (this.aqi != null ? this.aqi.hashCode() : 0)) * 31) + (this.forecasts != null ? this.forecasts.hashCode() : 0)) * 31) + (this.airQualities != null ? this.airQualities.hashCode() : 0)) * 31) + (this.hourlies != null ? this.hourlies.hashCode() : 0);
    }

    public final Live getLive() {
        return this.live;
    }

    public final Aqi getAqi() {
        return this.aqi;
    }

    /**
     * The returned lists are unmodifiable, so calling add or remove on them throws
     * UnsupportedOperationException.
     */
    public final List<Forecast> getForecasts() {
        return this.forecasts;
    }

    public final List<AirQuality> getAirQualities() {
        return this.airQualities;
    }

    public final List<Hourly> getHourlies() {
        return this.hourlies;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Nested parts and the lists print through their own toString.
        return "CityInfo{live=" + this.live + ", aqi=" + this.aqi + ", forecasstList=" + this.forecasts + ", airQualityList=" + this.airQualities + ", hourlyList=" + this.hourlies + '}';
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        // 0 declares that this object's own fields hold no special contents such as file
        // descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order here (live, aqi, forecasts, air qualities, hourlies) is the read order
        // in CREATOR; changing one without the other misreads the parcel.
        dest.writeParcelable(this.live, flags);
        dest.writeParcelable(this.aqi, flags);
        // Each list is turned into a typed array because writeParcelableArray takes an array; an
        // empty list writes a zero-length array.
        Forecast[] forecastArray = new Forecast[this.forecasts.size()];
        this.forecasts.toArray(forecastArray);
        dest.writeParcelableArray(forecastArray, flags);
        AirQuality[] airQualityArray = new AirQuality[this.airQualities.size()];
        this.airQualities.toArray(airQualityArray);
        dest.writeParcelableArray(airQualityArray, flags);
        Hourly[] hourlyArray = new Hourly[this.hourlies.size()];
        this.hourlies.toArray(hourlyArray);
        dest.writeParcelableArray(hourlyArray, flags);
    }
}
