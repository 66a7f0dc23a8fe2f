/*
 * Immutable, parcelable pairing of an AqiQuality reading with a forecast-day string; the pollutant
 * getters delegate to the wrapped quality. Instances come from the builder, whose defaults are an
 * empty day and a quality built from AqiQuality defaults, or from CREATOR. CREATOR reads the
 * fields in the order writeToParcel writes them.
 */
package com.weibo.tqt.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AirQuality
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	@Override

    public final Object[] newArray(int size)
    {
      return new AirQuality[size];
    }
	@Override

    public final Object createFromParcel(Parcel parcel)
    {
      // The read order must match writeToParcel: the quality parcelable first, then the day
      // string.
      AqiQuality quality = (AqiQuality)parcel.readParcelable(getClass().getClassLoader());
      return new AirQuality(quality, parcel.readString());
    }
  };
  private final AqiQuality quality;
  private final String forecastDay;

  AirQuality(AqiQuality quality, String forecastDay) {
    this.quality = quality;
    this.forecastDay = forecastDay;
  }

  public static AirQuality createDefault() {
    return new AirQualityBuilder().build();
  }

  public static AirQualityBuilder builder() {
    return new AirQualityBuilder();
  }

  /**
   * Needs a non-empty day and at least one pollutant value in the quality, so a builder-default
   * instance, with its empty day, is never valid.
   */
  public boolean isValid() {
    return (!TextUtils.isEmpty(forecastDay)) && (quality.isValid());
  }

  /**
   * Folds the two fields with multiplier 31, counting null as 0, matching the null-safe equals
   * below.
   */
  public int hashCode() {
    int i = quality != null ? quality.hashCode() : 0;
    return i * 31 + (forecastDay != null ? forecastDay.hashCode() : 0);
  }

  public boolean equals(Object other) {
    if (this == other)
      return true;
    if ((other == null) || (getClass() != other.getClass()))
      return false;

    AirQuality airQuality = (AirQuality)other;
    if (quality != null ? !quality.equals(airQuality.quality) : airQuality.quality != null)
      return false;
    return forecastDay != null ? forecastDay.equals(airQuality.forecastDay) : airQuality.forecastDay == null;
  }

  public String toString()
  {
    return "AirQuality{aqi=" + quality.getAqi() + ", pm2_5=" + quality.getPm25() + ", pm10=" + quality.getPm10() + ", so2=" + quality.getSo2() + ", no2=" + quality.getNo2() + ", co=" + quality.getCo() + ", o3=" + quality.getO3() + ", forecastDay=" + forecastDay + "}";
  }

  public AqiQualityAQI getAqi()
  {
    return quality.getAqi();
  }

  public AqiQualityAQC getPm25() {
    return quality.getPm25();
  }

  public AqiQualityAQC getPm10() {
    return quality.getPm10();
  }

  public AqiQualityAQC getSo2() {
    return quality.getSo2();
  }

  public AqiQualityAQC getNo2() {
    return quality.getNo2();
  }

  public AqiQualityAQC getCo() {
    return quality.getCo();
  }

  public AqiQualityAQC getO3() {
    return quality.getO3();
  }

  public String getForecastDay() {
    return forecastDay;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(quality, 0);
    parcel.writeString(forecastDay);
  }

  public static class AirQualityBuilder
  {
    String forecastDay = "";
    /**
     * build creates a new quality from this builder on each call.
     */
    AqiQuality.AqiQualityBuilder qualityBuilder = AqiQuality.builder();

    public AirQuality build() {
      return new AirQuality(qualityBuilder.build(), forecastDay);
    }
  }
}
