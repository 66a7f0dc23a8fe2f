/*
 * Connects a MineHeaderVH to the views inside its item layout and later disconnects it. The
 * constructor looks up each of the nine view ids in source and writes the result into the matching
 * holder field; ButterKnife.bind in the holder's constructor is what reaches this class. unbind
 * reverses this by nulling those fields and then the stored target, and it can succeed only once
 * per binding.
 */
package com.renvozo.nortadex.mine.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;

public class MineHeaderVH_ViewBinding<T extends MineHeaderVH> implements Unbinder {
    protected T target;

    @UiThread
    public MineHeaderVH_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent from source or the view is not of the
        // given class, and the quoted field name goes into that error message. The holder fields
        // are assigned directly here, so they must not be private.
        target.mIvMineHeaderCover = Utils.findRequiredViewAsType(source, R.id.iv_mine_header_cover, "field 'mIvMineHeaderCover'", ImageView.class);
        target.mIvMineHeaderAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_header_avatar, "field 'mIvMineHeaderAvatar'", RoundedImageView.class);
        target.mIvMineHeaderV = Utils.findRequiredViewAsType(source, R.id.iv_mine_header_v, "field 'mIvMineHeaderV'", ImageView.class);
        target.mTvMineHeaderName = Utils.findRequiredViewAsType(source, R.id.tv_mine_header_name, "field 'mTvMineHeaderName'", TextView.class);
        target.mTvMineHeaderTags = Utils.findRequiredViewAsType(source, R.id.tv_mine_header_tags, "field 'mTvMineHeaderTags'", TextView.class);
        target.mTvMineHeaderRemark = Utils.findRequiredViewAsType(source, R.id.tv_mine_header_remark, "field 'mTvMineHeaderRemark'", TextView.class);
        target.mLlMineHeaderPersonLayout = Utils.findRequiredViewAsType(source, R.id.ll_mine_header_person_layout, "field 'mLlMineHeaderPersonLayout'", LinearLayout.class);
        target.mTvMineStartupLogin = Utils.findRequiredViewAsType(source, R.id.tv_mine_startup_login, "field 'mTvMineStartupLogin'", TextView.class);
        target.mTvMineHeaderSettings = Utils.findRequiredViewAsType(source, R.id.tv_mine_header_settings, "field 'mTvMineHeaderSettings'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvMineHeaderCover = null;
        target.mIvMineHeaderAvatar = null;
        target.mIvMineHeaderV = null;
        target.mTvMineHeaderName = null;
        target.mTvMineHeaderTags = null;
        target.mTvMineHeaderRemark = null;
        target.mLlMineHeaderPersonLayout = null;
        target.mTvMineStartupLogin = null;
        target.mTvMineHeaderSettings = null;

        // Clearing target last is what makes the check above trip on a repeated call.
        this.target = null;
    }
}
