/*
 * Binds and releases the eight views of a MineInfoVH. The constructor resolves each id in source
 * and stores it into the holder field of the same name. unbind nulls those fields and then the
 * target, and a second unbind throws.
 */
package com.renvozo.nortadex.mine.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class MineInfoVH_ViewBinding<T extends MineInfoVH> implements Unbinder {
    protected T target;

    @UiThread
    public MineInfoVH_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from source or the view has another class,
        // quoting the field name in the message. A layout that lacks one of these ids therefore
        // fails at bind time, not at first use.
        target.mineInfoFollowNumber = Utils.findRequiredViewAsType(source, R.id.mine_info_follow_number, "field 'mineInfoFollowNumber'", TextView.class);
        target.mineInfoFollowLayout = Utils.findRequiredViewAsType(source, R.id.mine_info_follow_layout, "field 'mineInfoFollowLayout'", RelativeLayout.class);
        target.mineInfoFollowerNumber = Utils.findRequiredViewAsType(source, R.id.mine_info_follower_number, "field 'mineInfoFollowerNumber'", TextView.class);
        target.mineInfoFollowerLayout = Utils.findRequiredViewAsType(source, R.id.mine_info_follower_layout, "field 'mineInfoFollowerLayout'", RelativeLayout.class);
        target.mineInfoCouponNumber = Utils.findRequiredViewAsType(source, R.id.mine_info_coupon_number, "field 'mineInfoCouponNumber'", TextView.class);
        target.mineInfoCouponLayout = Utils.findRequiredViewAsType(source, R.id.mine_info_coupon_layout, "field 'mineInfoCouponLayout'", RelativeLayout.class);
        target.mineInfoProfitNumber = Utils.findRequiredViewAsType(source, R.id.mine_info_profit_number, "field 'mineInfoProfitNumber'", TextView.class);
        target.mineInfoProfitLayout = Utils.findRequiredViewAsType(source, R.id.mine_info_profit_layout, "field 'mineInfoProfitLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mineInfoFollowNumber = null;
        target.mineInfoFollowLayout = null;
        target.mineInfoFollowerNumber = null;
        target.mineInfoFollowerLayout = null;
        target.mineInfoCouponNumber = null;
        target.mineInfoCouponLayout = null;
        target.mineInfoProfitNumber = null;
        target.mineInfoProfitLayout = null;

        // Cleared after the fields, so a repeated call hits the check above.
        this.target = null;
    }
}
