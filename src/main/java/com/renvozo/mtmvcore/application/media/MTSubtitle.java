package com.renvozo.mtmvcore.application.media;

public class MTSubtitle
{
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected MTSubtitle(long paramLong, boolean paramBoolean)
  {
    this.swigCMemOwn = paramBoolean;
    this.swigCPtr = paramLong;
  }

  /**
   * A null subtitle maps to handle 0.
   */
  protected static long getHandle(MTSubtitle paramMTSubtitle)
  {
    if (paramMTSubtitle == null)
      return 0L;
    return paramMTSubtitle.swigCPtr;
  }

  /**
   * Creates a new native subtitle with ownership true. All four arguments go to native unchanged.
   * This class has no release or finalize.
   */
  public MTSubtitle(String paramString1, String paramString2, long paramLong1, long paramLong2)
  {
    this(TimeLineJNI.new_MTSubtitle(paramString1, paramString2, paramLong1, paramLong2), true);
  }

  public void setStartPos(long paramLong)
  {
    TimeLineJNI.MTSubtitle_setStartPos(this.swigCPtr, this, paramLong);
  }

  public void setDuration(long paramLong)
  {
    TimeLineJNI.MTSubtitle_setDuration(this.swigCPtr, this, paramLong);
  }

  public void setCenter(float paramFloat1, float paramFloat2)
  {
    TimeLineJNI.MTSubtitle_setCenter(this.swigCPtr, this, paramFloat1, paramFloat2);
  }

  public void setRotateAngle(float paramFloat)
  {
    TimeLineJNI.MTSubtitle_setRotateAngle(this.swigCPtr, this, paramFloat);
  }

  public void setScale(float paramFloat)
  {
    TimeLineJNI.MTSubtitle_setScale(this.swigCPtr, this, paramFloat);
  }

  public void setTextWidthAndHeight(int paramInt1, int paramInt2)
  {
    TimeLineJNI.MTSubtitle_setTextWidthAndHeight(this.swigCPtr, this, paramInt1, paramInt2);
  }

  public void updateText(String paramString)
  {
    TimeLineJNI.MTSubtitle_updateText(this.swigCPtr, this, paramString);
  }

  public void setVisible(boolean paramBoolean)
  {
    TimeLineJNI.MTSubtitle_setVisible(this.swigCPtr, this, paramBoolean);
  }

  public void setTextUseColor(boolean paramBoolean)
  {
    TimeLineJNI.MTSubtitle_setTextUseColor(this.swigCPtr, this, paramBoolean);
  }

  /**
   * Converts 0-255 channels to 0-1 floats before the native call. For example, 51 becomes 0.2.
   */
  public void setTextColor(int paramInt1, int paramInt2, int paramInt3)
  {
    TimeLineJNI.MTSubtitle_setTextColor(this.swigCPtr, this, paramInt1 / 255.0F, paramInt2 / 255.0F, paramInt3 / 255.0F);
  }

  public void setTextAlphaPremultiplied(boolean paramBoolean)
  {
    TimeLineJNI.MTSubtitle_setTextAlphaPremultiplied(this.swigCPtr, this, paramBoolean);
  }

  public void recycle()
  {
    TimeLineJNI.MTSubtitle_recycle(this.swigCPtr, this);
  }
}
