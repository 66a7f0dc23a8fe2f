/*
 * Connects a recommended-user holder to its four views from the user item layout: the follow
 * control, the avatar, the verified flag and the name. The constructor resolves and casts each
 * view into the holder's fields. Unbind nulls the same four fields and then the target. The
 * holder's constructor sets click listeners on the follow control, avatar and name, so those
 * fields must be assigned before that constructor runs.
 */
package com.renvozo.nortadex.attention.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.AttentionView;

public class RecommendUserAdapterDelegate$UserAdapter$UserViewHolder_ViewBinding<T extends RecommendUserAdapterDelegate.UserAdapter.UserViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RecommendUserAdapterDelegate$UserAdapter$UserViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing one of these ids or using a different view
        // type fails here rather than later in bind.
        target.attentionviewRecommendUser = Utils.findRequiredViewAsType(source, R.id.attentionview_recommend_user, "field 'attentionviewRecommendUser'", AttentionView.class);
        target.ivRecommendUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_recommend_user_avatar, "field 'ivRecommendUserAvatar'", RoundedImageView.class);
        target.ivRecommendUserVFlag = Utils.findRequiredViewAsType(source, R.id.iv_recommend_user_v_flag, "field 'ivRecommendUserVFlag'", ImageView.class);
        target.tvRecommendUserName = Utils.findRequiredViewAsType(source, R.id.tv_recommend_user_name, "field 'tvRecommendUserName'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // Bindings may be cleared only once, and a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The same four fields assigned in the constructor are released here.
        target.attentionviewRecommendUser = null;
        target.ivRecommendUserAvatar = null;
        target.ivRecommendUserVFlag = null;
        target.tvRecommendUserName = null;

        this.target = null;
    }
}
