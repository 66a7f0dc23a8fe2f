package com.renvozo.mtmvcore.application.media;

/**
 * Wraps a native track handle. It has no release or finalize, so this class never deletes the
 * handle itself.
 */
public class MTITrack
{
  protected long swigCPtr;

  protected MTITrack(long paramLong)
  {
    this.swigCPtr = paramLong;
  }

  /**
   * A null track maps to handle 0, so callers can pass null straight into the native calls.
   */
  protected static long getHandle(MTITrack paramMTITrack)
  {
    if (paramMTITrack == null)
      return 0L;
    return paramMTITrack.swigCPtr;
  }

  public long getStartPos()
  {
    return TimeLineJNI.MTITrack_getStartPos(this.swigCPtr, this);
  }

  public long getFileStartTime()
  {
    return TimeLineJNI.MTITrack_getFileStartTime(this.swigCPtr, this);
  }

  public long getDuration()
  {
    return TimeLineJNI.MTITrack_getDuration(this.swigCPtr, this);
  }

  public void setRepeat(boolean paramBoolean)
  {
    TimeLineJNI.MTITrack_setRepeat(this.swigCPtr, this, paramBoolean);
  }

  public boolean isRepeat()
  {
    return TimeLineJNI.MTITrack_isRepeat(this.swigCPtr, this);
  }

  public int getTrackId()
  {
    return TimeLineJNI.MTITrack_getTrackID(this.swigCPtr, this);
  }

  public int getWidth()
  {
    return TimeLineJNI.MTITrack_getWidth(this.swigCPtr, this);
  }

  public int getHeight()
  {
    return TimeLineJNI.MTITrack_getHeight(this.swigCPtr, this);
  }

  public void setWidthAndHeight(int paramInt1, int paramInt2)
  {
    TimeLineJNI.MTITrack_setWidthAndHeight(this.swigCPtr, this, paramInt1, paramInt2);
  }

  public float getCenterX()
  {
    return TimeLineJNI.MTITrack_getCenterX(this.swigCPtr, this);
  }

  public float getCenterY()
  {
    return TimeLineJNI.MTITrack_getCenterY(this.swigCPtr, this);
  }

  public void setCenter(float paramFloat1, float paramFloat2)
  {
    TimeLineJNI.MTITrack_setCenter(this.swigCPtr, this, paramFloat1, paramFloat2);
  }

  public void setZOrder(int paramInt)
  {
    TimeLineJNI.MTITrack_setZOrder(this.swigCPtr, this, paramInt);
  }

  public int getZOrder()
  {
    return TimeLineJNI.MTITrack_getZOrder(this.swigCPtr, this);
  }

  public void setShaderType(int paramInt)
  {
    TimeLineJNI.MTITrack_setShaderType(this.swigCPtr, this, paramInt);
  }

  public int getShaderType()
  {
    return TimeLineJNI.MTITrack_getShaderType(this.swigCPtr, this);
  }

  public void setVolume(float paramFloat)
  {
    TimeLineJNI.MTITrack_setVolume(this.swigCPtr, this, paramFloat);
  }

  public float getVolume()
  {
    return TimeLineJNI.MTITrack_getVolume(this.swigCPtr, this);
  }

  public void setRotateAngle(float paramFloat)
  {
    TimeLineJNI.MTITrack_setRotateAngle(this.swigCPtr, this, paramFloat);
  }

  public void setContentRotateAngle(int paramInt)
  {
    TimeLineJNI.MTITrack_setContentRotateAngle(this.swigCPtr, this, paramInt);
  }

  public float getRotateAngle()
  {
    return TimeLineJNI.MTITrack_getRotateAngle(this.swigCPtr, this);
  }

  public void setStartPos(long paramLong)
  {
    TimeLineJNI.MTITrack_setStartPos(this.swigCPtr, this, paramLong);
  }

  public void setDuration(long paramLong)
  {
    TimeLineJNI.MTITrack_setDuration(this.swigCPtr, this, paramLong);
  }

  public boolean isVisible()
  {
    return TimeLineJNI.MTITrack_isVisible(this.swigCPtr, this);
  }

  public void setVisible(boolean paramBoolean)
  {
    TimeLineJNI.MTITrack_setVisible(this.swigCPtr, this, paramBoolean);
  }

  /**
   * Package-private. MTTextTemplateGroup uses it to show a horizontal slice of a texture, passing
   * left and right U and then top and bottom V.
   */
  void setUV(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    TimeLineJNI.MTITrack_setUV(this.swigCPtr, this, paramFloat1, paramFloat2, paramFloat3, paramFloat4);
  }

  public void setUseColor(boolean paramBoolean)
  {
    TimeLineJNI.MTITrack_setUseColor(this.swigCPtr, this, paramBoolean);
  }

  /**
   * Takes 0-255 channels and sends them to native as 0-1 floats. For example, 255, 128, 0 becomes
   * 1.0, about 0.502, 0.0. Values are not clamped.
   */
  public void setTextColor(int paramInt1, int paramInt2, int paramInt3)
  {
    TimeLineJNI.MTITrack_setTextColor(this.swigCPtr, this, paramInt1 / 255.0F, paramInt2 / 255.0F, paramInt3 / 255.0F);
  }

  public void setAlphaPremultiplied(boolean paramBoolean)
  {
    TimeLineJNI.MTITrack_setAlphaPremultiplied(this.swigCPtr, this, paramBoolean);
  }

  public void recycle()
  {
    TimeLineJNI.MTITrack_recycle(this.swigCPtr, this);
  }
}
