package com.renvozo.mtmvcore.application.media;

/**
 * Holds a native handle without owning it. Nothing here deletes it.
 */
public class MTTextTemplateManager
{
  protected long nativeHandle;

  protected MTTextTemplateManager(long paramLong)
  {
    this.nativeHandle = paramLong;
  }

  protected static long getHandle(MTTextTemplateManager paramMTTextTemplateManager)
  {
    if (paramMTTextTemplateManager == null)
      return 0L;
    return paramMTTextTemplateManager.nativeHandle;
  }

  public void setTextTemplateType(int paramInt, long paramLong)
  {
    TimeLineJNI.MTTextTemplateManager_setTextTemplateType(this.nativeHandle, this, paramInt, paramLong);
  }

  public void addText(MTTextTemplateGroup paramMTTextTemplateGroup)
  {
    // A null group is sent to native as handle 0.
    TimeLineJNI.MTTextTemplateManager_addText(this.nativeHandle, this, MTTextTemplateGroup.getHandle(paramMTTextTemplateGroup), paramMTTextTemplateGroup);
  }

  public int getTextsNum()
  {
    return TimeLineJNI.MTTextTemplateManager_getTextsNum(this.nativeHandle, this);
  }

  /**
   * When update rebuilt the group under a new handle, it is added as a new text. Otherwise native
   * is told that the existing text changed.
   */
  public void updateText(MTTextTemplateGroup paramMTTextTemplateGroup, TextTemplateInfo paramTextTemplateInfo)
  {
    if (paramMTTextTemplateGroup.update(paramTextTemplateInfo))
    {
      addText(paramMTTextTemplateGroup);
      return;
    }
    TimeLineJNI.MTTextTemplateManager_updateText(this.nativeHandle, this, MTTextTemplateGroup.getHandle(paramMTTextTemplateGroup), paramMTTextTemplateGroup);
  }

  public void removeAllTexts()
  {
    TimeLineJNI.MTTextTemplateManager_removeAllTexts(this.nativeHandle, this);
  }
}
