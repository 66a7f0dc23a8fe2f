/*
 * Creates and owns a native plist tail factory through the public constructor, so the inherited
 * release deletes it; effect and material paths are forwarded to TailFactoryJNI.
 */
package com.renvozo.mtmvcore.application.media;

public class PlistTailFactory
  extends BaseTailFactory
{
  protected PlistTailFactory(long cPtr, boolean cMemoryOwn)
  {
    super(cPtr, cMemoryOwn);
  }

  public PlistTailFactory()
  {
    this(TailFactoryJNI.new_PlistTailFactory(), true);
  }

  public void setTailEffect(String effectPath)
  {
    TailFactoryJNI.PlistTailFactory_setTailEffect(this.swigCPtr, this, effectPath);
  }

  public void addTailMaterial(String materialPath, int paramInt1, int paramInt2, int paramInt3)
  {
    TailFactoryJNI.PlistTailFactory_addTailMaterial(this.swigCPtr, this, materialPath, paramInt1, paramInt2, paramInt3);
  }
}
