/*
 * Fills the five view fields of a SearchContentAdapter row holder from its inflated row:
 * description, author avatar, author name, like icon and like count. Each lookup uses
 * findRequiredViewAsType, which fails with the quoted field name when the id is absent from the
 * layout or the view has another type, so the row layout must carry all five ids. unbind nulls the
 * same fields and drops the holder reference.
 */
package com.renvozo.nortadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;

public class SearchContentAdapter$ContentWrapperHolder_ViewBinding<T extends SearchContentAdapter.ContentWrapperHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public SearchContentAdapter$ContentWrapperHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvSearchContentProductDesc = Utils.findRequiredViewAsType(source, R.id.tv_search_content_product_desc, "field 'tvSearchContentProductDesc'", TextView.class);
        target.ivSearchContentProductUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_search_content_product_user_avatar, "field 'ivSearchContentProductUserAvatar'", RoundedImageView.class);
        target.tvSearchContentProductUserName = Utils.findRequiredViewAsType(source, R.id.tv_search_content_product_user_name, "field 'tvSearchContentProductUserName'", TextView.class);
        target.ivSearchContentProductLike = Utils.findRequiredViewAsType(source, R.id.iv_search_content_product_like, "field 'ivSearchContentProductLike'", ImageView.class);
        target.tvSearchContentProductLikeCnt = Utils.findRequiredViewAsType(source, R.id.tv_search_content_product_like_cnt, "field 'tvSearchContentProductLikeCnt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against double unbind: after the first call target is null, so a second call
        // throws IllegalStateException instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSearchContentProductDesc = null;
        target.ivSearchContentProductUserAvatar = null;
        target.tvSearchContentProductUserName = null;
        target.ivSearchContentProductLike = null;
        target.tvSearchContentProductLikeCnt = null;

        this.target = null;
    }
}
