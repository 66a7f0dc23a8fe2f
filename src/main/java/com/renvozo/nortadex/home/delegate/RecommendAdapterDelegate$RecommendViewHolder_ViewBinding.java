/*
 * Looks up the ten views of a recommendation row by resource id and stores them in the holder's
 * fields, and unbind sets those fields back to null. The constructor has to run before the holder
 * reads any of its view fields. Unbind works once only: the first call clears target, so a second
 * call throws IllegalStateException.
 */
package com.renvozo.nortadex.home.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class RecommendAdapterDelegate$RecommendViewHolder_ViewBinding<T extends RecommendAdapterDelegate.RecommendViewHolder> implements Unbinder {
    /**
     * The holder whose fields are filled; it becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public RecommendAdapterDelegate$RecommendViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is not found under source or the view is of another class,
        // and the quoted string names the field in that error message.
        target.recommendLayout1 = Utils.findRequiredViewAsType(source, R.id.home_recommend_shopping_mall_layout, "field 'recommendLayout1'", LinearLayout.class);
        target.recommendLayout2 = Utils.findRequiredViewAsType(source, R.id.home_recommend_tidal_current_layout, "field 'recommendLayout2'", LinearLayout.class);
        target.recommendIv1 = Utils.findRequiredViewAsType(source, R.id.iv_home_recommend_img_1, "field 'recommendIv1'", ImageView.class);
        target.recommendIv2 = Utils.findRequiredViewAsType(source, R.id.iv_home_recommend_img_2, "field 'recommendIv2'", ImageView.class);
        target.recommendTitleTv1 = Utils.findRequiredViewAsType(source, R.id.tv_home_recommend_title_1, "field 'recommendTitleTv1'", TextView.class);
        target.recommendTitleTv2 = Utils.findRequiredViewAsType(source, R.id.tv_home_recommend_title_2, "field 'recommendTitleTv2'", TextView.class);
        target.recommendSubtitleTv1 = Utils.findRequiredViewAsType(source, R.id.tv_home_recommend_subtitle_1, "field 'recommendSubtitleTv1'", TextView.class);
        target.recommendSubtitleTv2 = Utils.findRequiredViewAsType(source, R.id.tv_home_recommend_subtitle_2, "field 'recommendSubtitleTv2'", TextView.class);
        target.newIv1 = Utils.findRequiredViewAsType(source, R.id.iv_home_recommend_new_1, "field 'newIv1'", ImageView.class);
        target.newIv2 = Utils.findRequiredViewAsType(source, R.id.iv_home_recommend_new_2, "field 'newIv2'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field drops the holder's references to the views, so they can be collected
        // together with the row's layout.
        target.recommendLayout1 = null;
        target.recommendLayout2 = null;
        target.recommendIv1 = null;
        target.recommendIv2 = null;
        target.recommendTitleTv1 = null;
        target.recommendTitleTv2 = null;
        target.recommendSubtitleTv1 = null;
        target.recommendSubtitleTv2 = null;
        target.newIv1 = null;
        target.newIv2 = null;

        this.target = null;
    }
}
