/*
 * Declares the native entry points that GLShaderParam calls, and loads the native library once,
 * when the class is first initialized.
 */
package com.renvozo.opengl;

import com.renvozo.glx.utils.NativeLoader;

public class GraphicsJNI {
	static {
		// If loading throws UnsatisfiedLinkError, the message is printed and the process exits
		// with status 1, so no native method here runs without the library; other errors are not
		// caught.
		try {
			NativeLoader.load();
		} catch (UnsatisfiedLinkError e) {
			System.err.println("Native code library failed to load. \n" + e);
			System.exit(1);
		}
	}

	  public static final native long new_GLShaderParam(int paramInt1, int paramInt2);
	  
	  public static final native void delete_GLShaderParam(long paramLong);
	  
	  /**
	   * The three setInputSourceAtIndex variants differ only in their arguments: a name with an
	   * index and a mipmap flag, a name with an index, or three byte arrays with width, height and
	   * flags.
	   */
	  public static final native void GLShaderParam_setInputSourceAtIndex__SWIG_0(long paramLong, GLShaderParam paramGLShaderParam, String paramString, int paramInt, boolean paramBoolean);
	  
	  public static final native void GLShaderParam_setInputSourceAtIndex__SWIG_1(long paramLong, GLShaderParam paramGLShaderParam, String paramString, int paramInt);
	  
	  public static final native void GLShaderParam_setInputSourceAtIndex__SWIG_2(long paramLong, GLShaderParam paramGLShaderParam, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, int paramInt1, int paramInt2, int paramInt3);
	  
	  public static final native void GLShaderParam_shaderType_set(long paramLong, GLShaderParam paramGLShaderParam, int paramInt);
	  
	  public static final native int GLShaderParam_shaderType_get(long paramLong, GLShaderParam paramGLShaderParam);
	  
	  public static final native void GLShaderParam_shaderId_set(long paramLong, GLShaderParam paramGLShaderParam, int paramInt);
	  
	  public static final native int GLShaderParam_shaderId_get(long paramLong, GLShaderParam paramGLShaderParam);
	  
	  public static final native void GLShaderParam_percent_set(long paramLong, GLShaderParam paramGLShaderParam, float paramFloat);
	  
	  public static final native float GLShaderParam_percent_get(long paramLong, GLShaderParam paramGLShaderParam);
	  
	  /**
	   * Takes a handle plus its wrapper and returns a boolean, whereas unregisterShaderParam takes
	   * only an int.
	   */
	  public static final native boolean registerShaderParam(long paramLong, GLShaderParam paramGLShaderParam);
	  
	  public static final native void unregisterShaderParam(int paramInt);
}
