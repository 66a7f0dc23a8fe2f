/*
 * Image view, built on the project's loading image view, that gives itself a fixed 190 by 60 dp
 * size shortly after it is constructed; its visibility and detach overrides only call the
 * superclass.
 */
package com.renvozo.nortadex.component.list.loadmore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.device.ScreenUtils;
import app.thread.ThreadUtils;

import com.renvozo.nortadex.widget.imageview.MpLoadingImageView;

public class AnimationImageView extends MpLoadingImageView {

    public AnimationImageView(Context context) {
        this(context, null);
    }

    public AnimationImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable();
    }

    private void initDrawable() {
        // 延迟设置固定尺寸
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                int targetW = ScreenUtils.dipToPx(190.0F);
                int targetH = ScreenUtils.dipToPx(60.0F);
                ViewGroup.LayoutParams params = getLayoutParams();
                // If no params exist yet, plain ViewGroup params are created; otherwise the
                // existing params object, and any margins it carries, is kept and only its width
                // and height change.
                if (params == null) {
                    params = new ViewGroup.LayoutParams(targetW, targetH);
                } else {
                    params.width = targetW;
                    params.height = targetH;
                }
                setLayoutParams(params);
            }
        }, 100L);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {

        super.onVisibilityChanged(changedView, visibility);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
