/*
 * Provides one static object that code can synchronize on to share a single lock.
 */
package render.preview;

public class SyncLock {
	public static final Object LOCK = new Object();
}
