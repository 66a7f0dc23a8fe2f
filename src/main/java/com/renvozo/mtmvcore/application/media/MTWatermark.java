/*
 * Creates watermark sprite tracks natively, from an image path or from a plist plus a size and a
 * temporary directory; each factory returns null when native creation yields handle 0.
 */
package com.renvozo.mtmvcore.application.media;

public class MTWatermark
  extends MTSpriteTrack
{
  protected MTWatermark(long handle)
  {
    super(handle);
  }

  public static MTWatermark createWatermarkTrack(String path)
  {
    long handle = TimeLineJNI.MTWatermark_CreateWatermarkTrack(path);

    if (handle == 0L)
      return null;
    return new MTWatermark(handle);
  }

  public static MTWatermark createWatermarkTrackWithPlist(String plistPath, int width, int height, String tempDir)
  {
    long handle = TimeLineJNI.MTWatermark_CreateWatermarkTrackWithPlist(plistPath, width, height, tempDir);

    if (handle == 0L)
      return null;
    return new MTWatermark(handle);
  }
}
