/*
 * Loads a native library by name; MTMediaPlayer defaults to System.loadLibrary.
 */
package com.renvozo.mtplayer;

public interface LibraryLoader
{

	public abstract void loadLibrary(String s)
		throws UnsatisfiedLinkError, SecurityException;
}
