/*
 * Stacks a zoomable PhotoView and a tag overlay in one FrameLayout and keeps the tags drawn in
 * step with the photo's zoom and pan. Each time the photo's display matrix changes, the listener
 * reads the attacher's supplementary matrix and passes it to the overlay, which redraws with it
 * and maps touches back through its inverse. The image is loaded from a URL only when that URL
 * changes, and tag items and their reference size go straight to the overlay. Size and offset are
 * handled through this view's own layout params, as in NortaDexPhotoView.
 */
package com.renvozo.nortadex.common.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvozo.nortadex.publish.tag.bean.StaticTagBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import imageload.ImageLoadUtil;

import java.lang.reflect.Field;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoTagView extends FrameLayout implements ContentLayout {

    PhotoView photoView;
    ScaleStaticTagLayout tagLayout;
    private String imageUrl;
    /**
     * Cached on first use; stays null while the reflective lookup fails, so the lookup is retried
     * on every matrix update until it works.
     */
    private PhotoViewAttacher attacher;

    public PhotoTagView(Context context) {
        this(context, null);
    }

    public PhotoTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        photoView = new PhotoView(getContext());
        tagLayout = new ScaleStaticTagLayout(getContext());
        addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Added after the photo so the tags draw above it and see touch events first; the gravity
        // centres the overlay whenever it ends up smaller than this frame.
        addView(tagLayout, lp);
        // Every zoom, pan or fling changes the photo's matrix and arrives here, so the overlay
        // follows the photo without any polling.
        photoView.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rectF) {
                updateTagMatrix();
            }
        });
    }

    private void updateTagMatrix() {
        Matrix matrix = getTransformMatrix();
        tagLayout.setSupportMatrix(matrix);
    }


    // PhotoView keeps its attacher in a private field, so it is read by reflection
    private PhotoViewAttacher getPhotoViewAttacher() {
        PhotoViewAttacher attacher = null;
        try {
            Field mAttacher = photoView.getClass().getDeclaredField("mAttacher");
            mAttacher.setAccessible(true);
            attacher = (PhotoViewAttacher) mAttacher.get(photoView);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return attacher;
    }

    private Matrix getTransformMatrix() {
        Matrix matrix = new Matrix();
        // If the attacher can't be reached, the untouched new Matrix is returned as identity, and
        // the tags are drawn unscaled.
        if (attacher == null) {
            attacher = getPhotoViewAttacher();
        }
        if (attacher != null) {
            // Copies the attacher's supplementary matrix, which holds the user's zoom and pan on
            // top of the base fit, into the fresh matrix. Because of this copy, the overlay always
            // gets a new object.
            attacher.getSuppMatrix(matrix);
        }
        return matrix;
    }

    public void setImageUrl(String url) {
        // Passing the same URL twice loads it only once. A null URL leaves imageUrl null, so each
        // further null call reaches ImageLoadUtil again.
        if (imageUrl == null || !imageUrl.equals(url)) {
            imageUrl = url;
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.getInstance().displayImage(imageUrl, photoView);
            } else {
                ImageLoadUtil.displayImage(photoView, null, -1);
            }

        }
    }

    @Override
    public void setContentWidth(int width) {
        // Plain ViewGroup.LayoutParams is enough for width and height, but the X and Y methods
        // below need margin params from the parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        setLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Logs the measured sizes of both children and of this frame after every measure pass.
        Log.e("PhotoTagView", "photoView width : " + photoView.getMeasuredWidth() + " height: " + photoView.getMeasuredHeight());
        Log.e("PhotoTagView", "mTagLayout width : " + tagLayout.getMeasuredWidth() + " height: " + tagLayout.getMeasuredHeight());
        Log.e("PhotoTagView", "PhotoTagView width : " + getMeasuredWidth() + " height: " + getMeasuredHeight());
    }

    @Override
    public int getContentWidth() {
        return getLayoutParams().width;
    }

    @Override
    public void setContentHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
    }

    @Override
    public int getContentHeight() {
        return getLayoutParams().height;
    }

    @Override
    public void setContentX(int offsetX) {
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        lp.leftMargin = offsetX;
        setLayoutParams(lp);
    }

    @Override
    public int getContentX() {
        return ((MarginLayoutParams) getLayoutParams()).leftMargin;
    }

    @Override
    public void setContentY(int offsetY) {
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        lp.topMargin = offsetY;
        setLayoutParams(lp);
    }

    public int getContentY() {
        return ((MarginLayoutParams) getLayoutParams()).topMargin;
    }


    public void setTagList(List<StaticTagBean> items) {
        tagLayout.setIsNeedAchoAnim(false);
        tagLayout.setItems(items);
    }

    public void setTagLayoutSize(int width, int height) {
        // ScaleStaticTagLayout overrides applyRatio with an empty body, so any resizing the base
        // class does through that hook does not happen here.
        tagLayout.setRatio(width, height);
    }


    public void setOnPhotoTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        // Taps are reported by the photo underneath, which receives the touches the overlay above
        // it does not take.
        photoView.setOnViewTapListener(listener);
    }
}
