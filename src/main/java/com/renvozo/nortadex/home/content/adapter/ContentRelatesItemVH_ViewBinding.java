/*
 * Assigns the count text, the related-items RecyclerView and the triangle image of a
 * ContentRelatesItemVH by id, and sets them to null on unbind. Each lookup throws if its id is
 * missing or has another view type. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.renvozo.nortadex.home.content.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ContentRelatesItemVH_ViewBinding<T extends ContentRelatesItemVH> implements Unbinder {
    protected T target;

    @UiThread
    public ContentRelatesItemVH_ViewBinding(T target, View source) {
        this.target = target;

        target.mGoodsCnt = Utils.findRequiredViewAsType(source, R.id.tv_home_relates_cnt, "field 'mGoodsCnt'", TextView.class);
        target.mRvRelatesList = Utils.findRequiredViewAsType(source, R.id.rv_home_content_relates_list, "field 'mRvRelatesList'", RecyclerView.class);
        target.mTriangleLine = Utils.findRequiredViewAsType(source, R.id.iv_content_relates_triangle, "field 'mTriangleLine'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGoodsCnt = null;
        target.mRvRelatesList = null;
        target.mTriangleLine = null;

        this.target = null;
    }
}
