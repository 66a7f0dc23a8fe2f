/*
 * Connects ImgFilterBeautyCheckView's four annotated view fields to views in the source hierarchy,
 * and clears them on unbind. The constructor looks each view up by id with findRequiredViewAsType,
 * which requires the view to exist with the stated type. unbind nulls the fields and then its own
 * target, so it can succeed only once per binding.
 */
package com.renvozo.nortadex.publish.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ImgFilterBeautyCheckView_ViewBinding<T extends ImgFilterBeautyCheckView> implements Unbinder {
    protected T target;

    @UiThread
    public ImgFilterBeautyCheckView_ViewBinding(T target, View source) {
        this.target = target;

        target.mBeautyCb = Utils.findRequiredViewAsType(source, R.id.publish_image_filter_img_mirror, "field 'mBeautyCb'", CheckBox.class);
        target.mBeautyAnimIv1 = Utils.findRequiredViewAsType(source, R.id.iv_publish_img_beauty_anim_1, "field 'mBeautyAnimIv1'", ImageView.class);
        target.mBeautyAnimIv2 = Utils.findRequiredViewAsType(source, R.id.iv_publish_img_beauty_anim_2, "field 'mBeautyAnimIv2'", ImageView.class);
        target.mBeautyAnimIv3 = Utils.findRequiredViewAsType(source, R.id.iv_publish_img_beauty_anim_3, "field 'mBeautyAnimIv3'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mBeautyCb = null;
        target.mBeautyAnimIv1 = null;
        target.mBeautyAnimIv2 = null;
        target.mBeautyAnimIv3 = null;

        this.target = null;
    }
}
