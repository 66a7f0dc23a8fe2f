/*
 * Keeps one GL texture in step with a Bitmap. setBitmap stores the image, and uploadTexture, run
 * on a thread with a current GL context, deletes any earlier texture, allocates a new one sized to
 * the bitmap and copies the pixels in. release deletes the texture, and the SurfaceConfig is only
 * stored and returned.
 */
package com.renvozo.library.flycamera.engine;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import media.GlUtils;
import render.preview.SurfaceConfig;

public class BitmapTexture {
    private SurfaceConfig source;
    private int[] textureIds;
    private Bitmap bitmap;

    public void release() {
        if (null != textureIds) {
            GLES20.glDeleteTextures(1, textureIds, 0);
            // Nulling the array makes a second release do nothing and lets uploadTexture allocate
            // a fresh array.
            textureIds = null;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setSource(SurfaceConfig source) {
        this.source = source;
    }

    public SurfaceConfig getSource() {
        return source;
    }

    public void uploadTexture() {
        if (null == textureIds) {
            textureIds = new int[1];
        } else {
            // 释放原来的纹理
            GLES20.glDeleteTextures(1, textureIds, 0);
        }
        // 按位图尺寸分配贴图
        GlUtils.allocateTextures(textureIds, bitmap.getWidth(), bitmap.getHeight());
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    public int getTextureId() {
        // Throws before the first uploadTexture or after release, because textureIds is null then.
        return textureIds[0];
    }

    public int[] getTextureIds() {
        return textureIds;
    }
}
