/*
 * Wraps a native subtitle created from text and style strings plus two long values, and forwards
 * placement, size, text and colour changes to TimeLineJNI. The public constructor marks the handle
 * as owned, and recycle is the only call here that hands the subtitle back to native code. A
 * timeline takes it through addSubtitle, which reads the handle via getHandle.
 */
package com.renvozo.mtmvcore.application.media;

public class MTSubtitle
{
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected MTSubtitle(long handle, boolean ownsHandle)
  {
    this.swigCMemOwn = ownsHandle;
    this.swigCPtr = handle;
  }

  protected static long getHandle(MTSubtitle subtitle)
  {
    // Null maps to 0, so addSubtitle(null) passes a zero handle.
    if (subtitle == null)
      return 0L;
    return subtitle.swigCPtr;
  }

  public MTSubtitle(String text, String style, long paramLong1, long duration)
  {
    this(TimeLineJNI.new_MTSubtitle(text, style, paramLong1, duration), true);
  }

  public void setStartPos(long startPos)
  {
    TimeLineJNI.MTSubtitle_setStartPos(this.swigCPtr, this, startPos);
  }

  public void setDuration(long duration)
  {
    TimeLineJNI.MTSubtitle_setDuration(this.swigCPtr, this, duration);
  }

  public void setCenter(float centerX, float centerY)
  {
    TimeLineJNI.MTSubtitle_setCenter(this.swigCPtr, this, centerX, centerY);
  }

  public void setRotateAngle(float angle)
  {
    TimeLineJNI.MTSubtitle_setRotateAngle(this.swigCPtr, this, angle);
  }

  public void setScale(float scale)
  {
    TimeLineJNI.MTSubtitle_setScale(this.swigCPtr, this, scale);
  }

  public void setTextWidthAndHeight(int width, int height)
  {
    TimeLineJNI.MTSubtitle_setTextWidthAndHeight(this.swigCPtr, this, width, height);
  }

  public void updateText(String paramString)
  {
    TimeLineJNI.MTSubtitle_updateText(this.swigCPtr, this, paramString);
  }

  public void setVisible(boolean visible)
  {
    TimeLineJNI.MTSubtitle_setVisible(this.swigCPtr, this, visible);
  }

  public void setTextUseColor(boolean useColor)
  {
    TimeLineJNI.MTSubtitle_setTextUseColor(this.swigCPtr, this, useColor);
  }

  public void setTextColor(int red, int green, int blue)
  {
    // Channels in 0 to 255 become 0 to 1 floats; for example, 255, 128, 0 gives 1.0, about 0.502
    // and 0.0.
    TimeLineJNI.MTSubtitle_setTextColor(this.swigCPtr, this, red / 255.0F, green / 255.0F, blue / 255.0F);
  }

  public void setTextAlphaPremultiplied(boolean premultiplied)
  {
    TimeLineJNI.MTSubtitle_setTextAlphaPremultiplied(this.swigCPtr, this, premultiplied);
  }

  public void recycle()
  {
    TimeLineJNI.MTSubtitle_recycle(this.swigCPtr, this);
  }
}
