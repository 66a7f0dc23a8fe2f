/*
 * Base for the face layers: each gets the shared data and a square face area sized once in the
 * constructor, and subclasses add their views to a parent in attachTo.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.facestatuslabel.layer;

import android.content.Context;
import android.widget.RelativeLayout;

import app.curve.FacePoints;
import app.device.ScreenUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;

/**
 * 面孔图层基础类
 */
public abstract class FaceLayer {

    //面孔尺寸占屏幕宽度的比例
    private static final float SIZE_RATIO = 0.684f;

    Context context;
    FacePoints data;
    int size;
    int leftOffset;
    static final float HALF_SCALE = 0.5f;

    FaceLayer(Context context) {
        this.context = context;
        computeLayout();
    }

    /**
     * 根据屏幕分辨率计算当前布局，预占面孔尺寸为屏幕宽度的68.4%
     */
    private void computeLayout() {
        // Example: on a screen both utilities report as 1080 px wide, size = (int)(1080 × 0.684) =
        // 738 and leftOffset = (1080 − 738) / 2 = 171, which centres the area horizontally.
        size = (int) (DensityUtils.getScreenWidth()*SIZE_RATIO);
        leftOffset = (ScreenUtils.getScreenWidth() - size) / 2;
    }


    public void setData(FacePoints data) {
        this.data = data;
    }


    public abstract FaceLayer attachTo(RelativeLayout parent);
}
