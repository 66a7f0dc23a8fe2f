/*
 * Extends the library PhotoView, fetching its private attacher by reflection. Once the attacher is
 * present, frame updates whose bounds have not changed are skipped.
 */
package com.renvozo.businessbase.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.renvozo.library.util.Debug.Debug;

import java.lang.reflect.Field;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import trace.TraceAnnotation;

/**
 * 图像显示主体类
 */

@TraceAnnotation
public class PreviewPhotoView extends PhotoView {

    /**
     * The bounds last passed to setFrame, used to detect repeats.
     */
    private int left, top, right, bottom;
    private PhotoViewAttacher attacher;

    public PreviewPhotoView(Context context) {
        this(context, null);
    }

    public PreviewPhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PreviewPhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initAttacher();
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = false;
        // The attacher is still null while the superclass constructor runs, because initAttacher
        // runs afterwards; those early frames always go through.
        if (attacher == null) {
            changed = super.setFrame(l, t, r, b);
        } else if (checkChanged(l, t, r, b)) {
            changed = super.setFrame(l, t, r, b);
        }
        return changed;
    }

    private boolean checkChanged(int l, int t, int r, int b) {
        boolean result = this.left != l || this.right != r || this.top != t || this.bottom != b;
        this.left = l;
        this.top = t;
        this.right = r;
        this.bottom = b;
        return result;
    }

    // 通过反射取得父类 PhotoView 私有的 mAttacher
    private void initAttacher() {
        try {
            // getSuperclass() is PhotoView only when the runtime class is exactly
            // PreviewPhotoView; a subclass would search this class instead and get
            // NoSuchFieldException.
            Field field = this.getClass().getSuperclass().getDeclaredField("mAttacher");
            field.setAccessible(true);
            attacher = (PhotoViewAttacher) field.get(this);
        } catch (NoSuchFieldException e) {
            // On failure the attacher stays null: getAttacher returns null and setFrame passes
            // every call through.
            Debug.c(e);
        } catch (IllegalAccessException e) {
            Debug.c(e);
        }
    }
}
