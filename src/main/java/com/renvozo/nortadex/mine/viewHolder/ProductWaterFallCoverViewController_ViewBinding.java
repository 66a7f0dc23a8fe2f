/*
 * Binds and releases the nine views of a ProductWaterFallCoverViewController, whose target need
 * not be a ViewHolder. The constructor looks up each id in source and writes the result into the
 * same-named field. unbind nulls those fields and then target, and it refuses to run twice.
 */
package com.renvozo.nortadex.mine.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.waterfall.DynamicHeightImageView;

public class ProductWaterFallCoverViewController_ViewBinding<T extends ProductWaterFallCoverViewController> implements Unbinder {
    protected T target;

    @UiThread
    public ProductWaterFallCoverViewController_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class. The cover must be
        // a DynamicHeightImageView, since the controller calls setHeightRatio on it.
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_home_topic_product_cover, "field 'mIvCover'", DynamicHeightImageView.class);
        target.mIvVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_home_topic_video_play, "field 'mIvVideoPlay'", ImageView.class);
        target.mTvItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_product_item_des, "field 'mTvItemDesc'", TextView.class);
        target.mTvItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_home_topic_product_price, "field 'mTvItemPrice'", TextView.class);
        target.mBottomItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_home_topic_item_layout, "field 'mBottomItemLayout'", LinearLayout.class);
        target.rlHomeTopicItemLabelWrapper = Utils.findRequiredViewAsType(source, R.id.rl_home_topic_item_label_wrapper, "field 'rlHomeTopicItemLabelWrapper'", RelativeLayout.class);
        target.tvHomeTopicItemLabel = Utils.findRequiredViewAsType(source, R.id.tv_home_topic_item_label, "field 'tvHomeTopicItemLabel'", TextView.class);
        // The picture count text and its container are separate ids, so the layout must hold both.
        target.mTvGraphCnt = Utils.findRequiredViewAsType(source, R.id.tv_home_topic_graph_multiple_cnt, "field 'mTvGraphCnt'", TextView.class);
        target.mGraphLayout = Utils.findRequiredViewAsType(source, R.id.tv_home_topic_graph_multiple, "field 'mGraphLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target marks an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvCover = null;
        target.mIvVideoPlay = null;
        target.mTvItemDesc = null;
        target.mTvItemPrice = null;
        target.mBottomItemLayout = null;
        target.rlHomeTopicItemLabelWrapper = null;
        target.tvHomeTopicItemLabel = null;
        target.mTvGraphCnt = null;
        target.mGraphLayout = null;

        // Cleared last, so the check above catches a repeated call.
        this.target = null;
    }
}
