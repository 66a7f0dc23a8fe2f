/*
 * Holds a handle to a native shader-parameter object and forwards every getter and setter to the
 * matching GraphicsJNI native call, passing both the handle and this object. The public
 * constructor creates the native object and marks it owned. release(), also reached from
 * finalize(), deletes the native object only when it is owned, then zeroes the handle so that a
 * second call does nothing. ShaderId is a fixed set of named integer constants whose values reach
 * native code through getValue().
 */
package com.renvozo.opengl;

public class GLShaderParam {
  /**
   * True only when this wrapper must delete the native object; release() clears it before
   * deleting, so the delete runs at most once.
   */
  protected transient boolean owned;
  
  transient private long nativeHandle;
  
  public static final int MAX_BUFFER_FLAG = 32768; 
  public static final int DEFAULT_BUFFER_FLAG = 32768;
  
  protected GLShaderParam(long cPtr, boolean cMemoryOwn)
  {
    this.owned = cMemoryOwn;
    this.nativeHandle = cPtr;
  }
  
  /**
   * Returns 0 for a null wrapper, so a caller can pass an absent parameter as a zero handle.
   */
  protected static long getNativeHandle(GLShaderParam obj)
  {
    return obj == null ? 0L : obj.nativeHandle;
  }
  
  @Override
  protected void finalize()
  {
    release();
  }
  
  /**
   * Synchronized so that two threads, or a thread and the finalizer, cannot both see a live handle
   * and delete it twice. A wrapper built with cMemoryOwn false only drops its handle.
   */
  public synchronized void release()
  {
    if (this.nativeHandle != 0L)
    {
      if (this.owned)
      {
        this.owned = false;
        GraphicsJNI.delete_GLShaderParam(this.nativeHandle);
      }
      this.nativeHandle = 0L;
    }
  }
  
  public GLShaderParam(int shaderId, ShaderId shaderType)
  {
    // The id passes through ShaderIdMapper.toNative before it reaches native code, and the object
    // is created as owned, so release() will delete it.
    this(GraphicsJNI.new_GLShaderParam(ShaderIdMapper.toNative(shaderId), shaderType.getValue()), true);
  }
  
  public void setInputSource(String inputResourceName, int index, boolean mipmap)
  {
    // Each call passes this alongside the handle, which keeps the wrapper reachable for the whole
    // native call; after release() the handle passed is 0.
    GraphicsJNI.GLShaderParam_setInputSourceAtIndex__SWIG_0(this.nativeHandle, this, inputResourceName, index, mipmap);
  }
  
  public void setInputSourceAtIndex(String inputResourceName, int index)
  {
    GraphicsJNI.GLShaderParam_setInputSourceAtIndex__SWIG_1(this.nativeHandle, this, inputResourceName, index);
  }
  
  public void setInputSourceBuffers(byte[] y1ChannelBuffer, byte[] y2ChannelBuffer, byte[] readChannelBuffer, int width, int height, int bufferFlags)
  {
    GraphicsJNI.GLShaderParam_setInputSourceAtIndex__SWIG_2(this.nativeHandle, this, y1ChannelBuffer, y2ChannelBuffer, readChannelBuffer, width, height, bufferFlags);
  }
  
  public void setShaderType(int value)
  {
    GraphicsJNI.GLShaderParam_shaderType_set(this.nativeHandle, this, value);
  }
  
  public int getShaderType()
  {
    return GraphicsJNI.GLShaderParam_shaderType_get(this.nativeHandle, this);
  }
  
  public void setShaderId(int value)
  {
    GraphicsJNI.GLShaderParam_shaderId_set(this.nativeHandle, this, ShaderIdMapper.toNative(value));
  }
  
  public int getShaderId()
  {
    return GraphicsJNI.GLShaderParam_shaderId_get(this.nativeHandle, this);
  }
  
  public void setPercent(float value)
  {
    GraphicsJNI.GLShaderParam_percent_set(this.nativeHandle, this, value);
  }
  
  public float getPercent()
  {
    return GraphicsJNI.GLShaderParam_percent_get(this.nativeHandle, this);
  }
  
  public static final class ShaderId
  {
    public static final ShaderId NONE = new ShaderId("ST_NONE", 0);
    public static final ShaderId MAP_Y2 = new ShaderId("ST_MAPY2", 1);
    public static final ShaderId GENERAL_MAP = new ShaderId("ST_GENERAL_MAP", 2);
    public static final ShaderId BLOWOUT_OVERLAP_MAP = new ShaderId("ST_BLOWOUT_OVERLAP_MAP", 3);
    public static final ShaderId PSOVERLAY_ANJIAO_LUT = new ShaderId("ST_PSOVERLAY_ANJIAO_LUT", 4);
    
    private static ShaderId[] VALUES = { NONE, MAP_Y2, GENERAL_MAP, BLOWOUT_OVERLAP_MAP, PSOVERLAY_ANJIAO_LUT };
    private static int nextOrdinal = 0;
    
    private final int ordinal;
    private final String name;
    
    public final int getValue()
    {
      return this.ordinal;
    }
    
    @Override
    public String toString()
    {
      return this.name;
    }
    
    /**
     * Uses the value as an array index when the entry at that index carries the same value, and
     * otherwise scans all entries. For example, fromValue(3) returns BLOWOUT_OVERLAP_MAP at once,
     * while fromValue(7) is out of range, matches nothing in the scan and throws
     * IllegalArgumentException.
     */
    public static ShaderId fromValue(int ordinal)
    {
      if ((ordinal >= VALUES.length) || (ordinal < 0) || (VALUES[ordinal].ordinal != ordinal)) {
        for (int i = 0; i < VALUES.length; i++) {
          if (VALUES[i].ordinal == ordinal) {
            return VALUES[i];
          }
        }
        throw new IllegalArgumentException("No enum " + ShaderId.class + " with value " + ordinal);
      }
      return VALUES[ordinal];
    }
    
    private ShaderId(String name)
    {
      this.name = name;
      this.ordinal = (nextOrdinal++);
    }
    
    private ShaderId(String name, int ordinal)
    {
      this.name = name;
      this.ordinal = ordinal;
      // Moves the counter past an explicit value, so a later name-only constructor continues
      // numbering from here.
      nextOrdinal = (ordinal + 1);
    }
    
    private ShaderId(String name, ShaderId swigEnum)
    {
      this.name = name;
      this.ordinal = swigEnum.ordinal;
      nextOrdinal = (this.ordinal + 1);
    }
  }
}
