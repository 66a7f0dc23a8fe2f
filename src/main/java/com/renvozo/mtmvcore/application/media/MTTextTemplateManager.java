/*
 * Wraps a native manager of text-template groups, obtained from
 * MTMVTimeLine.getTextTemplateManager, and holds no ownership of it. updateText first runs the
 * group's own update, then either adds the group again or sends a native update.
 */
package com.renvozo.mtmvcore.application.media;

public class MTTextTemplateManager
{
  protected long nativeHandle;

  protected MTTextTemplateManager(long handle)
  {
    this.nativeHandle = handle;
  }

  protected static long getHandle(MTTextTemplateManager manager)
  {
    if (manager == null)
      return 0L;
    return manager.nativeHandle;
  }

  public void setTextTemplateType(int type, long typeArg)
  {
    TimeLineJNI.MTTextTemplateManager_setTextTemplateType(this.nativeHandle, this, type, typeArg);
  }

  public void addText(MTTextTemplateGroup group)
  {
    TimeLineJNI.MTTextTemplateManager_addText(this.nativeHandle, this, MTTextTemplateGroup.getHandle(group), group);
  }

  public int getTextsNum()
  {
    return TimeLineJNI.MTTextTemplateManager_getTextsNum(this.nativeHandle, this);
  }

  public void updateText(MTTextTemplateGroup group, TextTemplateInfo info)
  {
    // A true result means the group now has a new native handle, so it is added as a new text and
    // the native update call is skipped.
    if (group.update(info))
    {
      addText(group);
      return;
    }
    TimeLineJNI.MTTextTemplateManager_updateText(this.nativeHandle, this, MTTextTemplateGroup.getHandle(group), group);
  }

  public void removeAllTexts()
  {
    TimeLineJNI.MTTextTemplateManager_removeAllTexts(this.nativeHandle, this);
  }
}
