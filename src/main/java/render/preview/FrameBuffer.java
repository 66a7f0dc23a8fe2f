/*
 * Wraps one GL framebuffer object and two color textures whose sizes are each other's transpose,
 * so a rotation that swaps width and height can switch textures instead of reallocating. The
 * constructor only generates the framebuffer; textures are created on the first resize with a
 * nonzero size, and getTexture is only valid after that. Each resize attaches the chosen texture
 * as color attachment 0, and release deletes the framebuffer and both textures. Every method
 * issues GLES20 calls, so it needs a current GL context on the calling thread.
 */
package render.preview;

import static android.opengl.GLES20.*;

import android.util.Log;

import logging.Log2;
import media.GlUtils;

public class FrameBuffer {
  private static final String TAG = "FBOInfo";
  private int orientation;

  private int fboId = 0;
  private int textures[] = null;
  private int width = 0;
  private int height = 0;
  /**
   * -1 means no textures exist; 0 selects the width×height texture and 1 the transposed
   * height×width one.
   */
  private int textureIndex = -1;

  public FrameBuffer(int orientation) {
    this.orientation = orientation;
    createFbo();
  }

  private static void attachTexture(int fbo, int tex) {
    glBindFramebuffer(GL_FRAMEBUFFER, fbo);
    glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0,
        GL_TEXTURE_2D, tex, 0);
    int status = glCheckFramebufferStatus(GL_FRAMEBUFFER);
    if (status != GL_FRAMEBUFFER_COMPLETE) {
      Log.e(TAG, "frame buffer status:" + status);
    }
  }

  private void releaseTexture() {
    Log.d(TAG, "releaseTexture");
    if (textures != null) {
      // Deletes both entries that createTextures filled, so the count is fixed at 2.
      glDeleteTextures(2, textures, 0);
      textures = null;
    }
    textureIndex = -1;
    width = 0;
    height = 0;
  }

  private void releaseFbo() {
    Log.d(TAG, "releaseFBO");
    int fbos[] = new int[1];
    if (fboId != 0) {
      fbos[0] = fboId;
      glDeleteFramebuffers(1, fbos, 0);
      fboId = 0;
    }
  }

  private void createFbo() {
    Log.d(TAG, "createFBO");
    if (fboId != 0) {
      // Only the constructor calls this, so a framebuffer handle is generated once per instance.
      throw new RuntimeException("fbo already created");
    }
    int fbos[] = new int[1];
    glGenFramebuffers(1, fbos, 0);
    fboId = fbos[0];
  }

  private void attachCurrentTexture() {
    attachTexture(fboId, textures[textureIndex]);
  }

  private void createTextures(int width, int height) {
    Log.d(TAG, "createTexture:" + width + "," + height);
    if (textures != null) {
      throw new RuntimeException("texture already created");
    }
    int[] tex = new int[1];
    textures = new int[2];
    GlUtils.allocateTextures(tex, width, height);
    textures[0] = tex[0];
    // The second texture has swapped dimensions, e.g. 1280×720 then 720×1280, ready for a later
    // rotation.
    GlUtils.allocateTextures(tex, height, width);
    textures[1] = tex[0];
  }

  public void resize(int orientation, int w, int h) {
    boolean recreate = false;
    // A changed orientation forces the update even when the size is unchanged, which a square size
    // would otherwise hide.
    if (this.orientation != orientation) {
      recreate = true;
    }
    if (recreate) {
      Log.w(TAG, "see this log only if using 1:1 resolution and rotating the device");
    }
    this.orientation = orientation;
    resizeIfNeeded(w, h, recreate);
  }

  private void resizeIfNeeded(int w, int h, boolean recreate) {
    // A zero dimension leaves textures, index and recorded size untouched.
    if (w == 0 || h == 0) {
      Log2.debug(TAG, "resize w == 0 || h == 0");
      return;
    }
    if (!(width != w || height != h || recreate)) {
      return;
    }
    // Example: current 1280×720 and new 720×1280 toggles the index from 0 to 1 and reuses the
    // existing texture. With a square 1080×1080 size and recreate set this test also holds, so an
    // orientation change flips to the other equally sized texture. Recorded width and height are
    // nonzero only after createTextures ran, so this branch always has textures.
    if (width == h && height == w) {
      // swap textures
      Log2.debug(TAG, "swapTexture");
      textureIndex = (textureIndex + 1) % 2;
    } else {
      releaseTexture();
      createTextures(w, h);
      textureIndex = 0;
    }
    // The size fields are updated only after attaching, because the comparisons above need the old
    // size.
    attachCurrentTexture();
    width = w;
    height = h;
  }

  public void release() {
    // Also zeroes the recorded size, so the next nonzero resize allocates fresh textures.
    releaseFbo();
    releaseTexture();
  }

  public int getFboId() {
    return fboId;
  }

  public int getTexture() {
    return textures[textureIndex];
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
