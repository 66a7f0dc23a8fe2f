/*
 * Tracks the SurfaceTexture a player renders into and decides, when one is replaced or dropped,
 * whether to release it or leave it to the TextureView. State is the held texture, an attached
 * flag, and two detach flags set by willDetachFromWindow2 and didDetachFromWindow2;
 * releaseSurfaceTexture reads all of them.
 */
package app.player.support;

import android.graphics.SurfaceTexture;
import android.util.Log;

public class SurfaceTextureHelper {
  private static final String logTag = "d";

  private SurfaceTexture surfaceTexture;
  /**
   * Starts true, so the held texture counts as owned by the TextureView until setAttached(false)
   * is called.
   */
  private boolean attached = true;
  /**
   * Both detach flags are one-way: nothing here resets them, and didDetach takes precedence over
   * willDetach in releaseSurfaceTexture.
   */
  private boolean willDetach = false;
  private boolean didDetach = false;

  public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
    if (this.surfaceTexture == surfaceTexture) {
      return;
    }

    // Runs before the field changes, so the argument still equals this.surfaceTexture and the
    // different-texture branch is skipped; the old texture is released only after
    // didDetachFromWindow2 with attached false.
    releaseSurfaceTexture(this.surfaceTexture);
    this.surfaceTexture = surfaceTexture;
  }

  public SurfaceTexture getSurfaceTexture() {
    return surfaceTexture;
  }

  public void setAttached(boolean attached) {
    this.attached = attached;
  }

  public boolean isAttached() {
    return attached;
  }

  // Releases the texture unless the TextureView still owns it or will release it itself.
  public void releaseSurfaceTexture(SurfaceTexture surfaceTexture) {
    if (surfaceTexture == null) {
      Log.d(logTag, "releaseSurfaceTexture: null");
      return;
    }

    if (didDetach) {
      // player has detached from TextureView

      if (surfaceTexture != this.surfaceTexture) {
        Log.d(logTag, "releaseSurfaceTexture: didDetachFromWindow(): release different SurfaceTexture");
        surfaceTexture.release();
      } else if (!attached) {
        Log.d(logTag, "releaseSurfaceTexture: didDetachFromWindow(): release detached SurfaceTexture");
        surfaceTexture.release();
      } else {
        Log.d(logTag, "releaseSurfaceTexture: didDetachFromWindow(): already released by TextureView");
      }
    } else if (willDetach) {
      // player has not detached from TextureView

      if (surfaceTexture != this.surfaceTexture) {
        Log.d(logTag, "releaseSurfaceTexture: willDetachFromWindow(): release different SurfaceTexture");
        surfaceTexture.release();
      } else if (!attached) {
        // Before the window is gone an unattached held texture is kept, not released; only the
        // flag flips back to attached.
        Log.d(logTag, "releaseSurfaceTexture: willDetachFromWindow(): re-attach SurfaceTexture to TextureView");
        setAttached(true);
      } else {
        Log.d(logTag, "releaseSurfaceTexture: willDetachFromWindow(): will released by TextureView");
      }
    } else {
      if (surfaceTexture != this.surfaceTexture) {
        Log.d(logTag, "releaseSurfaceTexture: alive: release different SurfaceTexture");
        surfaceTexture.release();
      } else if (!attached) {
        Log.d(logTag, "releaseSurfaceTexture: alive: re-attach SurfaceTexture to TextureView");
        setAttached(true);
      } else {
        Log.d(logTag, "releaseSurfaceTexture: alive: will released by TextureView");
      }
    }
  }

  public void willDetachFromWindow2() {
    Log.d(logTag, "willDetachFromWindow()");
    willDetach = true;
  }

  public void didDetachFromWindow2() {
    Log.d(logTag, "didDetachFromWindow()");
    didDetach = true;
  }
}
