/*
 * Wraps a native group of tracks on a timeline. The static factories create video or picture
 * groups natively and return a wrapper, tracks are attached with addTrack, and timing, visibility,
 * speed and volume are forwarded to TimeLineJNI. The handle field is protected and non-final
 * because MTTextTemplateGroup swaps it when rebuilding. There is no release; recycle hands the
 * native group back.
 */
package com.renvozo.mtmvcore.application.media;

public class MTMVGroup
{
  protected long nativeHandle;

  protected MTMVGroup(long handle)
  {
    this.nativeHandle = handle;
  }

  protected static long getHandle(MTMVGroup group)
  {
    if (group == null)
      return 0L;
    return group.nativeHandle;
  }

  public static MTMVGroup createVideoGroup(long paramLong)
  {
    // The argument is forwarded to native creation and then reused to hold the returned handle; a
    // zero handle yields null instead of a wrapper, so callers must check.
    paramLong = TimeLineJNI.MTMVGroup_CreateVideoGroup(paramLong);
    if (paramLong == 0L)
      return null;
    return new MTMVGroup(paramLong);
  }

  public static MTMVGroup createPictureGroup(long paramLong)
  {
    paramLong = TimeLineJNI.MTMVGroup_CreatePictureGroup(paramLong);
    if (paramLong == 0L)
      return null;
    return new MTMVGroup(paramLong);
  }

  public boolean addTrack(MTITrack track)
  {
    // A null track is sent as handle 0; the boolean result comes from native code.
    return TimeLineJNI.MTMVGroup_addTrack(this.nativeHandle, this, MTITrack.getHandle(track), track);
  }

  public int getTrackNum()
  {
    return TimeLineJNI.MTMVGroup_getTrackNum(this.nativeHandle, this);
  }

  public long getStartPos()
  {
    return TimeLineJNI.MTMVGroup_getStartPos(this.nativeHandle, this);
  }

  public long getDuration()
  {
    return TimeLineJNI.MTMVGroup_getDuration(this.nativeHandle, this);
  }

  public long getTotalTime()
  {
    return TimeLineJNI.MTMVGroup_getTotalTime(this.nativeHandle, this);
  }

  public int getGroupId()
  {
    return TimeLineJNI.MTMVGroup_getGroupID(this.nativeHandle, this);
  }

  public void setStartPos(long startPos)
  {
    TimeLineJNI.MTMVGroup_setStartPos(this.nativeHandle, this, startPos);
  }

  public void setDuration(long duration)
  {
    TimeLineJNI.MTMVGroup_setDuration(this.nativeHandle, this, duration);
  }

  public boolean isVisible()
  {
    return TimeLineJNI.MTMVGroup_isVisible(this.nativeHandle, this);
  }

  public void setVisible(boolean visible)
  {
    TimeLineJNI.MTMVGroup_setVisible(this.nativeHandle, this, visible);
  }

  public void recycle()
  {
    TimeLineJNI.MTMVGroup_recycle(this.nativeHandle, this);
  }

  public void setSpeed(float speed)
  {
    TimeLineJNI.MTMVGroup_setSpeed(this.nativeHandle, this, speed);
  }

  public float getSpeed()
  {
    return TimeLineJNI.MTMVGroup_getSpeed(this.nativeHandle, this);
  }

  public void setVolume(float volume)
  {
    TimeLineJNI.MTMVGroup_setVolume(this.nativeHandle, this, volume);
  }

  public float getVolume()
  {
    return TimeLineJNI.MTMVGroup_getVolume(this.nativeHandle, this);
  }
}
