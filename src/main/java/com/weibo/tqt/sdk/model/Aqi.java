/*
 * Parcelable wrapper around one AqiQuality. Its builder holds a quality built from AqiQuality
 * defaults. Equality and hashing delegate to the wrapped quality, with a null quality equal only
 * to another null.
 */
package com.weibo.tqt.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Aqi
  implements Parcelable
{
  public static final Parcelable.Creator<Aqi> CREATOR;
  static {
    CREATOR = new Parcelable.Creator<Aqi>() {
    public final Aqi[] newArray(int size) {
      return new Aqi[size];
    }
	@Override
    public final Aqi createFromParcel(Parcel parcel) {
      new AqiBuilder();
      // Only the quality is parcelled, so this single read mirrors writeToParcel.
      AqiQuality quality = (AqiQuality)parcel.readParcelable(getClass().getClassLoader());
      return new Aqi(quality);
    }
  };
  }
  private final AqiQuality quality;

  private Aqi(AqiQuality quality) {
    this.quality = quality;
  }

  public static AqiBuilder builder() {
    return new AqiBuilder();
  }

  public static Aqi createDefault() {
    return new AqiBuilder().build();
  }

  public boolean isValid() {
    // True when any pollutant in the wrapped quality has a value.
    return quality.isValid();
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(quality, 0);
  }

  public boolean equals(Object other) {
    if (this == other)
      return true;
    if ((other == null) || (getClass() != other.getClass()))
      return false;

    Aqi aqi = (Aqi)other;

    if (quality != null) 
    	return quality.equals(aqi.quality); 
   return aqi.quality == null;
  }

  public int hashCode()
  {
    if (quality != null){
    	 return quality.hashCode();
     } return 0;
  }

  public String toString()
  {
    return "Aqi{aqiQuality=" + quality + "}";
  }

  public AqiQuality getQuality() {
    return quality;
  }

  public static class AqiBuilder
  {
    /**
     * Built once per builder, so every Aqi built from the same builder shares this instance.
     */
    AqiQuality quality = AqiQuality.builder().build();

    public Aqi build() {
      return new Aqi(quality);
    }
  }
}
