package com.renvozo.mtmvcore.application.media;

public class PlistTailFactory
  extends BaseTailFactory
{
  protected PlistTailFactory(long paramLong, boolean paramBoolean)
  {
    super(paramLong, paramBoolean);
  }

  /**
   * Creates and owns a new native tail factory, which BaseTailFactory.release deletes once.
   */
  public PlistTailFactory()
  {
    this(TailFactoryJNI.new_PlistTailFactory(), true);
  }

  public void setTailEffect(String paramString)
  {
    TailFactoryJNI.PlistTailFactory_setTailEffect(this.swigCPtr, this, paramString);
  }

  public void addTailMaterial(String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
    TailFactoryJNI.PlistTailFactory_addTailMaterial(this.swigCPtr, this, paramString, paramInt1, paramInt2, paramInt3);
  }
}
