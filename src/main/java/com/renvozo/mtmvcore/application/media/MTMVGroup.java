package com.renvozo.mtmvcore.application.media;

/**
 * Wraps a native group handle. There is no finalizer, and nothing here deletes the handle.
 */
public class MTMVGroup
{
  /**
   * Not final because MTTextTemplateGroup replaces it when it rebuilds its native group.
   */
  protected long nativeHandle;

  protected MTMVGroup(long paramLong)
  {
    this.nativeHandle = paramLong;
  }

  protected static long getHandle(MTMVGroup paramMTMVGroup)
  {
    if (paramMTMVGroup == null)
      return 0L;
    return paramMTMVGroup.nativeHandle;
  }

  /**
   * Returns null when native creation returns 0, so callers must check before use. The same
   * applies to createPictureGroup.
   */
  public static MTMVGroup createVideoGroup(long paramLong)
  {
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

  public boolean addTrack(MTITrack paramMTITrack)
  {
    // A null track is passed to native as handle 0.
    return TimeLineJNI.MTMVGroup_addTrack(this.nativeHandle, this, MTITrack.getHandle(paramMTITrack), paramMTITrack);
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

  public void setStartPos(long paramLong)
  {
    TimeLineJNI.MTMVGroup_setStartPos(this.nativeHandle, this, paramLong);
  }

  public void setDuration(long paramLong)
  {
    TimeLineJNI.MTMVGroup_setDuration(this.nativeHandle, this, paramLong);
  }

  public boolean isVisible()
  {
    return TimeLineJNI.MTMVGroup_isVisible(this.nativeHandle, this);
  }

  public void setVisible(boolean paramBoolean)
  {
    TimeLineJNI.MTMVGroup_setVisible(this.nativeHandle, this, paramBoolean);
  }

  public void recycle()
  {
    TimeLineJNI.MTMVGroup_recycle(this.nativeHandle, this);
  }

  public void setSpeed(float paramFloat)
  {
    TimeLineJNI.MTMVGroup_setSpeed(this.nativeHandle, this, paramFloat);
  }

  public float getSpeed()
  {
    return TimeLineJNI.MTMVGroup_getSpeed(this.nativeHandle, this);
  }

  public void setVolume(float paramFloat)
  {
    TimeLineJNI.MTMVGroup_setVolume(this.nativeHandle, this, paramFloat);
  }

  public float getVolume()
  {
    return TimeLineJNI.MTMVGroup_getVolume(this.nativeHandle, this);
  }
}
