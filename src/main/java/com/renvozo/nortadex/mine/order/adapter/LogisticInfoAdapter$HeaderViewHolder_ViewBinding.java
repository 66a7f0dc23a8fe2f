/*
 * Connects a LogisticInfoAdapter.HeaderViewHolder to its tab layout, pager and recommendation hint
 * for ButterKnife. It is reached through ButterKnife.bind in the holder's constructor. unbind
 * clears the three fields and can run only once.
 */
package com.renvozo.nortadex.mine.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.CommonTabLayout;

public class LogisticInfoAdapter$HeaderViewHolder_ViewBinding<T extends LogisticInfoAdapter.HeaderViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public LogisticInfoAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The holder's constructor uses vpMineLogisticPager right after binding, so each id must
        // exist in the header layout; a missing one throws at this lookup.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tb_mine_logistic_tablayout, "field 'mTabLayout'", CommonTabLayout.class);
        target.vpMineLogisticPager = Utils.findRequiredViewAsType(source, R.id.vp_mine_logistic_pager, "field 'vpMineLogisticPager'", ViewPager.class);
        target.mRecommendHint = Utils.findRequiredView(source, R.id.mine_logistic_recommend_hint, "field 'mRecommendHint'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;
        target.vpMineLogisticPager = null;
        target.mRecommendHint = null;

        this.target = null;
    }
}
