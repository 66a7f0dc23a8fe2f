/*
 * Immutable, parcelable set of one air-quality index value and six pollutant readings. The builder
 * starts every field at its type's default and can fill all of them from a JSON object. Parcel
 * writing and reading walk the seven fields in one fixed order. equals and hashCode cover all
 * seven, each compared null-safely.
 */
package com.weibo.tqt.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AqiQuality
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

	public final Object[] newArray(int size) {
      return new AqiQuality[size];
    }
	@Override
    public final Object createFromParcel(Parcel parcel) {
      AqiQualityAQI.getDefault();
      AqiQualityAQC.getDefault();
      AqiQualityAQC.getDefault();
      AqiQualityAQC.getDefault();
      AqiQualityAQC.getDefault();
      AqiQualityAQC.getDefault();
      AqiQualityAQC.getDefault();
      // The reads must follow writeToParcel's order: aqi, pm25, pm10, so2, no2, co, o3. The six
      // pollutant fields share one type, so swapping two reads would silently assign one
      // pollutant's data to another.
      AqiQualityAQI aqi = (AqiQualityAQI)parcel.readParcelable(getClass().getClassLoader());
      AqiQualityAQC pm25 = (AqiQualityAQC)parcel.readParcelable(getClass().getClassLoader());
      AqiQualityAQC pm10 = (AqiQualityAQC)parcel.readParcelable(getClass().getClassLoader());
      AqiQualityAQC so2 = (AqiQualityAQC)parcel.readParcelable(getClass().getClassLoader());
      AqiQualityAQC no2 = (AqiQualityAQC)parcel.readParcelable(getClass().getClassLoader());
      AqiQualityAQC co = (AqiQualityAQC)parcel.readParcelable(getClass().getClassLoader());
      AqiQualityAQC o3 = (AqiQualityAQC)parcel.readParcelable(getClass().getClassLoader());
      return new AqiQuality(aqi, pm25, pm10, so2, no2, co, o3);
    }
  };
  private final AqiQualityAQI aqi;
  private final AqiQualityAQC pm25;
  private final AqiQualityAQC pm10;
  private final AqiQualityAQC so2;
  private final AqiQualityAQC no2;
  private final AqiQualityAQC co;
  private final AqiQualityAQC o3;

  AqiQuality(AqiQualityAQI aqi, AqiQualityAQC pm25, AqiQualityAQC pm10, AqiQualityAQC so2, AqiQualityAQC no2, AqiQualityAQC co, AqiQualityAQC o3) {
    this.aqi = aqi;
    this.pm25 = pm25;
    this.pm10 = pm10;
    this.so2 = so2;
    this.no2 = no2;
    this.co = co;
    this.o3 = o3;
  }

  public static AqiQuality createDefault() {
    return new AqiQualityBuilder().build();
  }

  public static AqiQualityBuilder builder() {
    return new AqiQualityBuilder();
  }

  public boolean isValid() {
    // Short-circuits on the first field that reports a value, so one pollutant reading is enough.
    return (aqi.hasValue()) || (pm25.hasValue()) || (pm10.hasValue()) || (so2.hasValue()) || (no2.hasValue()) || (co.hasValue()) || (o3.hasValue());
  }

  public int hashCode()
  {
    // Folds the fields in declaration order with multiplier 31, counting null as 0, so it agrees
    // with equals.
    int i = aqi != null ? aqi.hashCode() : 0;
    i = i * 31 + (pm25 != null ? pm25.hashCode() : 0);
    i = i * 31 + (pm10 != null ? pm10.hashCode() : 0);
    i = i * 31 + (so2 != null ? so2.hashCode() : 0);
    i = i * 31 + (no2 != null ? no2.hashCode() : 0);
    i = i * 31 + (co != null ? co.hashCode() : 0);
    return i * 31 + (o3 != null ? o3.hashCode() : 0);
  }

  public boolean equals(Object other) {
    if (this == other)
      return true;
    if ((other == null) || (getClass() != other.getClass()))
      return false;

    AqiQuality quality = (AqiQuality)other;
    // Returns false at the first mismatching field; the last field's result decides the outcome
    // when all earlier fields match.
    if (aqi != null ? !aqi.equals(quality.aqi) : quality.aqi != null)
      return false;
    if (pm25 != null ? !pm25.equals(quality.pm25) : quality.pm25 != null)
      return false;
    if (pm10 != null ? !pm10.equals(quality.pm10) : quality.pm10 != null)
      return false;
    if (so2 != null ? !so2.equals(quality.so2) : quality.so2 != null)
      return false;
    if (no2 != null ? !no2.equals(quality.no2) : quality.no2 != null)
      return false;
    if (co != null ? !co.equals(quality.co) : quality.co != null)
      return false;
    if (o3 != null){ return o3.equals(quality.o3);
    }return quality.o3 == null;
  }

  public String toString()
  {
    return "AqiQuality{aqi=" + aqi + ", pm2_5=" + pm25 + ", pm10=" + pm10 + ", so2=" + so2 + ", no2=" + no2 + ", co=" + co + ", o3=" + o3 + "}";
  }

  public AqiQualityAQI getAqi()
  {
    return aqi;
  }

  public AqiQualityAQC getPm25() {
    return pm25;
  }

  public AqiQualityAQC getPm10() {
    return pm10;
  }

  public AqiQualityAQC getSo2() {
    return so2;
  }

  public AqiQualityAQC getNo2() {
    return no2;
  }

  public AqiQualityAQC getCo() {
    return co;
  }

  public AqiQualityAQC getO3() {
    return o3;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    // This order is the contract CREATOR reads back.
    parcel.writeParcelable(aqi, 0);
    parcel.writeParcelable(pm25, 0);
    parcel.writeParcelable(pm10, 0);
    parcel.writeParcelable(so2, 0);
    parcel.writeParcelable(no2, 0);
    parcel.writeParcelable(co, 0);
    parcel.writeParcelable(o3, 0);
  }

  public static class AqiQualityBuilder
  {
    private AqiQualityAQI aqi = AqiQualityAQI.getDefault();
    private AqiQualityAQC pm25 = AqiQualityAQC.getDefault();
    private AqiQualityAQC pm10 = AqiQualityAQC.getDefault();
    private AqiQualityAQC so2 = AqiQualityAQC.getDefault();
    private AqiQualityAQC no2 = AqiQualityAQC.getDefault();
    private AqiQualityAQC co = AqiQualityAQC.getDefault();
    private AqiQualityAQC o3 = AqiQualityAQC.getDefault();

    public AqiQuality build() {
      return new AqiQuality(aqi, pm25, pm10, so2, no2, co, o3);
    }

    /**
     * A null object returns the builder's current fields unchanged. Otherwise every field of this
     * builder is overwritten, so later build calls repeat the parsed values.
     */
    public AqiQuality fromJson(JSONObject json) {
      if (json == null) {
        return build();
      }
      AqiQualityAQI.Builder aqiBuilder = AqiQualityAQI.builder();
      JSONObject aqiJson = json.optJSONObject("aqi");
      // A missing aqi object gives an AQI from an untouched builder. In a present object, absent
      // keys fall back to Integer.MIN_VALUE for value and empty strings for the text fields.
      if (aqiJson == null) {
        aqi = aqiBuilder.build();
      } else {
        aqiBuilder.value = aqiJson.optInt("value", Integer.MIN_VALUE);
        aqiBuilder.level = aqiJson.optString("level", "");
        aqiBuilder.color = aqiJson.optString("color", "");
        aqiBuilder.desc = aqiJson.optString("desc", "");
        aqiBuilder.shortDesc = aqiJson.optString("short_desc", "");
        aqi = aqiBuilder.build();
      }
      // Each pollutant gets a fresh builder reading its own key; PM2.5 uses the key "pm2_5".
      pm25 = AqiQualityAQC.builder().fromJson(json.optJSONObject("pm2_5"));
      pm10 = AqiQualityAQC.builder().fromJson(json.optJSONObject("pm10"));
      so2 = AqiQualityAQC.builder().fromJson(json.optJSONObject("so2"));
      no2 = AqiQualityAQC.builder().fromJson(json.optJSONObject("no2"));
      co = AqiQualityAQC.builder().fromJson(json.optJSONObject("co"));
      o3 = AqiQualityAQC.builder().fromJson(json.optJSONObject("o3"));
      return build();
    }
  }
}
