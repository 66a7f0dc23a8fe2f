/*
 * Owns or borrows a native timeline, the root to which groups, background music, subtitles, a
 * watermark, a tail factory and text templates are attached. Each attach method converts its
 * argument with that type's getHandle, so null becomes handle 0. The public constructors take
 * ownership, and release or finalization deletes the native timeline once; instances built with
 * ownership false, such as the one CameraPreview creates, only drop their handle.
 */
package com.renvozo.mtmvcore.application.media;

public class MTMVTimeLine
{
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected MTMVTimeLine(long handle, boolean ownsHandle)
  {
    this.swigCMemOwn = ownsHandle;
    this.swigCPtr = handle;
  }

  /**
   * Unlike the other wrappers, the handle is exposed through a public instance method; it reads 0
   * after release.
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
    // The handle is zeroed even when it is not owned, so a second release or the later finalize
    // call does nothing.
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
   * Takes ownership of the given handle, so release will delete it; the handle must not also be
   * owned by another wrapper.
   */
  public MTMVTimeLine(long handle)
  {
    this(handle, true);
  }

  public void removeAllGroups()
  {
    TimeLineJNI.MTMVTimeLine_removeAllGroups(this.swigCPtr, this);
  }

  public void pushFrontGroup(MTMVGroup group)
  {
    TimeLineJNI.MTMVTimeLine_pushFrontGroup(this.swigCPtr, this, MTMVGroup.getHandle(group), group);
  }

  public void pushBackGroup(MTMVGroup group)
  {
    TimeLineJNI.MTMVTimeLine_pushBackGroup(this.swigCPtr, this, MTMVGroup.getHandle(group), group);
  }

  public boolean insertGroupBefore(MTMVGroup positionGroup, MTMVGroup group)
  {
    // The new group goes before positionGroup; the boolean result comes from native code.
    return TimeLineJNI.MTMVTimeLine_insertGroupBefore(this.swigCPtr, this, MTMVGroup.getHandle(positionGroup), positionGroup, MTMVGroup.getHandle(group), group);
  }

  public boolean removeGroup(MTMVGroup group)
  {
    return TimeLineJNI.MTMVTimeLine_removeGroup(this.swigCPtr, this, MTMVGroup.getHandle(group), group);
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

  public static void setSeed(long seed)
  {
    TimeLineJNI.MTMVTimeLine_setSeed(seed);
  }

  public void setBgm(MTMVTrack bgm)
  {
    TimeLineJNI.MTMVTimeLine_setBgm(this.swigCPtr, this, MTMVTrack.getHandle(bgm), bgm);
  }

  public void setShaderId(int shaderId)
  {
    TimeLineJNI.MTMVTimeLine_setShaderID(this.swigCPtr, this, shaderId);
  }

  public void addSubtitle(MTSubtitle subtitle)
  {
    TimeLineJNI.MTMVTimeLine_addSubtitle(this.swigCPtr, this, MTSubtitle.getHandle(subtitle), subtitle);
  }

  public MTTextTemplateManager getTextTemplateManager()
  {
    // Each call builds a new wrapper around the handle that native code returns, or gives null
    // when it is 0; the wrappers hold no ownership, so dropping them frees nothing.
    long handle = TimeLineJNI.MTMVTimeLine_getTextTemplateManager(this.swigCPtr, this);
    if (handle == 0)
      return null;
    return new MTTextTemplateManager(handle);
  }

  public void setEnableBeauty(boolean enable, int level)
  {
    TimeLineJNI.MTMVTimeLine_setEnableBeauty(this.swigCPtr, this, enable, level);
  }

  public void setWatermark(MTWatermark watermark)
  {
    TimeLineJNI.MTMVTimeLine_setWatermark(this.swigCPtr, this, MTWatermark.getHandle(watermark), watermark);
  }

  public void setBackgroundType(int type)
  {
    TimeLineJNI.MTMVTimeLine_setBackgroundType(this.swigCPtr, this, type);
  }

  public void setBackgroundColor(int red, int green, int blue)
  {
    // Unlike the track and subtitle colour setters, these ints are passed to native code unscaled.
    TimeLineJNI.MTMVTimeLine_setBackgroundColor(this.swigCPtr, this, red, green, blue);
  }

  public void setLiveFilter(String filter)
  {
    TimeLineJNI.MTMVTimeLine_setLiveFilter(this.swigCPtr, this, filter);
  }

  public void setTailFactory(BaseTailFactory tailFactory)
  {
    TimeLineJNI.MTMVTimeLine_setTailFactory(this.swigCPtr, this, BaseTailFactory.getHandle(tailFactory), tailFactory);
  }

  public void setVideoVolume(float volume)
  {
    TimeLineJNI.MTMVTimeLine_setVideoVolume(this.swigCPtr, this, volume);
  }

  public float getVideoVolume()
  {
    return TimeLineJNI.MTMVTimeLine_getVideoVolume(this.swigCPtr, this);
  }

  public void setAudioFadeout(int fadeout)
  {
    TimeLineJNI.MTMVTimeLine_setAudioFadeout(this.swigCPtr, this, fadeout);
  }
}
