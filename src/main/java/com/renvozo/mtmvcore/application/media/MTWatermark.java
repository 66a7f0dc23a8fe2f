package com.renvozo.mtmvcore.application.media;

public class MTWatermark
  extends MTSpriteTrack
{
  protected MTWatermark(long paramLong)
  {
    super(paramLong);
  }

  /**
   * Both factories return null when native creation returns 0, so callers must check the result.
   */
  public static MTWatermark createWatermarkTrack(String paramString)
  {
    long paramLong = TimeLineJNI.MTWatermark_CreateWatermarkTrack(paramString);

    if (paramLong == 0L)
      return null;
    return new MTWatermark(paramLong);
  }

  public static MTWatermark createWatermarkTrackWithPlist(String paramString1, int paramInt1, int paramInt2, String paramString2)
  {
    long paramLong = TimeLineJNI.MTWatermark_CreateWatermarkTrackWithPlist(paramString1, paramInt1, paramInt2, paramString2);

    if (paramLong == 0L)
      return null;
    return new MTWatermark(paramLong);
  }
}
