/*
 * Drives a native camera preview through CameraJNI. The Context constructor creates and owns the
 * native object, start begins the preview and wraps its timeline, and end stops it and drops that
 * wrapper. Texture updates and the current time are forwarded to native code between start and
 * end.
 */
package com.renvozo.mtmvcore.application.media;

import android.content.Context;

import com.renvozo.glx.utils.NativeLoader;
import com.renvozo.mtmvcore.application.NativeHelper;

public class CameraPreview
{
  static {
    NativeLoader.load();
  }

  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected CameraPreview(long paramLong, boolean paramBoolean)
  {
    this.swigCMemOwn = paramBoolean;
    this.swigCPtr = paramLong;
  }

  protected static long getHandle(CameraPreview paramCameraPreview)
  {
    if (paramCameraPreview == null)
      return 0L;
    return paramCameraPreview.swigCPtr;
  }

  @Override
  protected void finalize()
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
        CameraJNI.delete_CameraPreview(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public CameraPreview(Context paramContext)
  {
    this(CameraJNI.new_CameraPreview(), true);
    NativeHelper.init(paramContext);
  }

  public void start()
  {
    CameraJNI.CameraPreview_start(this.swigCPtr, this);
    // The timeline wrapper is built with ownership false, so releasing it never deletes the native
    // timeline, which stays with the preview.
    this.timeLine = new MTMVTimeLine(CameraJNI.CameraPreview_getTimeLine(this.swigCPtr, this), false);
  }

  public void setCurTime(int time)
  {
    CameraJNI.CameraPreview_setCurTime(this.swigCPtr, this, time);
  }

  public void updateTexture(int texture, int packageX, int packageY, int packageWidth)
  {
    CameraJNI.CameraPreview_updateTexture(this.swigCPtr, this, texture, packageX, packageY, packageWidth);
  }

  public void end()
  {
    CameraJNI.CameraPreview_end(this.swigCPtr, this);
    // Clearing the field ties getTimeLine to the started state.
    this.timeLine = null;
  }

  public MTMVTimeLine getTimeLine()
  {
    // Returns null before the first start and after end.
    return this.timeLine;
  }

  MTMVTimeLine timeLine;
}
