package com.renvozo.mtmvcore.application.media;

/**
 * Owns its native timeline when built with the no-argument constructor or the handle constructor.
 * release and finalize delete it once.
 */
public class MTMVTimeLine
{
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected MTMVTimeLine(long paramLong, boolean paramBoolean)
  {
    this.swigCMemOwn = paramBoolean;
    this.swigCPtr = paramLong;
  }

  /**
   * Public, unlike the other wrappers. It returns 0 after release.
   */
  public long getHandle()
  {
    return this.swigCPtr;
  }

  @Override
  protected void finalize()
    throws Throwable
  {
    release();
  }

  public synchronized void release()
  {
    if (0L != this.swigCPtr)
    {
      if (this.swigCMemOwn)
      {
        this.swigCMemOwn = false;
        TimeLineJNI.delete_MTMVTimeLine(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public MTMVTimeLine()
  {
    this(TimeLineJNI.new_MTMVTimeLine(), true);
  }

  /**
   * Takes ownership of an existing handle, so release deletes it. Wrapping the same handle twice
   * this way would delete it twice.
   */
  public MTMVTimeLine(long handle)
  {
    this(handle, true);
  }

  public void removeAllGroups()
  {
    TimeLineJNI.MTMVTimeLine_removeAllGroups(this.swigCPtr, this);
  }

  public void pushFrontGroup(MTMVGroup paramMTMVGroup)
  {
    // A null group is sent to native as handle 0. The same holds for the other group, track,
    // subtitle, watermark and tail factory setters below.
    TimeLineJNI.MTMVTimeLine_pushFrontGroup(this.swigCPtr, this, MTMVGroup.getHandle(paramMTMVGroup), paramMTMVGroup);
  }

  public void pushBackGroup(MTMVGroup paramMTMVGroup)
  {
    TimeLineJNI.MTMVTimeLine_pushBackGroup(this.swigCPtr, this, MTMVGroup.getHandle(paramMTMVGroup), paramMTMVGroup);
  }

  public boolean insertGroupBefore(MTMVGroup paramMTMVGroup1, MTMVGroup paramMTMVGroup2)
  {
    return TimeLineJNI.MTMVTimeLine_insertGroupBefore(this.swigCPtr, this, MTMVGroup.getHandle(paramMTMVGroup1), paramMTMVGroup1, MTMVGroup.getHandle(paramMTMVGroup2), paramMTMVGroup2);
  }

  public boolean removeGroup(MTMVGroup paramMTMVGroup)
  {
    return TimeLineJNI.MTMVTimeLine_removeGroup(this.swigCPtr, this, MTMVGroup.getHandle(paramMTMVGroup), paramMTMVGroup);
  }

  public int getGroupNum()
  {
    return TimeLineJNI.MTMVTimeLine_getGroupNum(this.swigCPtr, this);
  }

  public long getDuration()
  {
    return TimeLineJNI.MTMVTimeLine_getDuration(this.swigCPtr, this);
  }

  public boolean hasTransition()
  {
    return TimeLineJNI.MTMVTimeLine_hasTransition(this.swigCPtr, this);
  }

  public void setTransitionFactory(long paramLong, int paramInt)
  {
    TimeLineJNI.MTMVTimeLine_setTransitionFactory(this.swigCPtr, this, paramLong, paramInt);
  }

  public long[] getTransitionPositions()
  {
    return TimeLineJNI.MTMVTimeLine_getTransitionPositions(this.swigCPtr, this);
  }

  public static void setSeed(long paramLong)
  {
    TimeLineJNI.MTMVTimeLine_setSeed(paramLong);
  }

  public void setBgm(MTMVTrack paramMTMVTrack)
  {
    TimeLineJNI.MTMVTimeLine_setBgm(this.swigCPtr, this, MTMVTrack.getHandle(paramMTMVTrack), paramMTMVTrack);
  }

  public void setShaderId(int paramInt)
  {
    TimeLineJNI.MTMVTimeLine_setShaderID(this.swigCPtr, this, paramInt);
  }

  public void addSubtitle(MTSubtitle paramMTSubtitle)
  {
    TimeLineJNI.MTMVTimeLine_addSubtitle(this.swigCPtr, this, MTSubtitle.getHandle(paramMTSubtitle), paramMTSubtitle);
  }

  public MTTextTemplateManager getTextTemplateManager()
  {
    // Returns null when native reports no manager. Each call builds a new, non-owning wrapper
    // around the handle.
    long l = TimeLineJNI.MTMVTimeLine_getTextTemplateManager(this.swigCPtr, this);
    if (l == 0)
      return null;
    return new MTTextTemplateManager(l);
  }

  public void setEnableBeauty(boolean paramBoolean, int paramInt)
  {
    TimeLineJNI.MTMVTimeLine_setEnableBeauty(this.swigCPtr, this, paramBoolean, paramInt);
  }

  public void setWatermark(MTWatermark paramMTWatermark)
  {
    TimeLineJNI.MTMVTimeLine_setWatermark(this.swigCPtr, this, MTWatermark.getHandle(paramMTWatermark), paramMTWatermark);
  }

  public void setBackgroundType(int paramInt)
  {
    TimeLineJNI.MTMVTimeLine_setBackgroundType(this.swigCPtr, this, paramInt);
  }

  /**
   * Channels are passed unscaled, unlike the track and subtitle text colors, which are divided by
   * 255 first.
   */
  public void setBackgroundColor(int paramInt1, int paramInt2, int paramInt3)
  {
    TimeLineJNI.MTMVTimeLine_setBackgroundColor(this.swigCPtr, this, paramInt1, paramInt2, paramInt3);
  }

  public void setLiveFilter(String paramString)
  {
    TimeLineJNI.MTMVTimeLine_setLiveFilter(this.swigCPtr, this, paramString);
  }

  public void setTailFactory(BaseTailFactory paramBaseTailFactory)
  {
    TimeLineJNI.MTMVTimeLine_setTailFactory(this.swigCPtr, this, BaseTailFactory.getHandle(paramBaseTailFactory), paramBaseTailFactory);
  }

  public void setVideoVolume(float paramFloat)
  {
    TimeLineJNI.MTMVTimeLine_setVideoVolume(this.swigCPtr, this, paramFloat);
  }

  public float getVideoVolume()
  {
    return TimeLineJNI.MTMVTimeLine_getVideoVolume(this.swigCPtr, this);
  }

  public void setAudioFadeout(int paramInt)
  {
    TimeLineJNI.MTMVTimeLine_setAudioFadeout(this.swigCPtr, this, paramInt);
  }
}
