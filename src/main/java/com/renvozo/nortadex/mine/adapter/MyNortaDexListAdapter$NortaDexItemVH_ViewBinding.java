/*
 * The NortaDexItemVH constructor obtains this binding through ButterKnife.bind. Its constructor
 * assigns the holder's six view fields from the inflated row, and unbind later nulls them all and
 * drops the holder. A second call to unbind finds no holder and throws IllegalStateException.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.widget.ItemImageView;

/**
 * Fills the NortaDexItemVH view fields from a row. Each lookup throws if the view is missing or has
 * another type.
 */
public class MyNortaDexListAdapter$NortaDexItemVH_ViewBinding<T extends MyNortaDexListAdapter.NortaDexItemVH>
        implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here means the fields were already
     * released.
     */
    protected T target;

    @UiThread
    public MyNortaDexListAdapter$NortaDexItemVH_ViewBinding(T target, View source) {
        this.target = target;

        target.ivMineNortadexLeftDelete = Utils.findRequiredViewAsType(source, R.id.iv_mine_nortadex_left_delete, "field 'ivMineNortadexLeftDelete'", ImageView.class);
        // The cover is looked up as the app's ItemImageView, so the layout must declare that class
        // at this id and not a plain ImageView.
        target.ivMineNortadexCover = Utils.findRequiredViewAsType(source, R.id.iv_mine_nortadex_cover, "field 'ivMineNortadexCover'", ItemImageView.class);
        target.tvMineNortadexDescription = Utils.findRequiredViewAsType(source, R.id.tv_mine_nortadex_description, "field 'tvMineNortadexDescription'", TextView.class);
        target.tvMineNortadexPrice = Utils.findRequiredViewAsType(source, R.id.tv_mine_nortadex_price, "field 'tvMineNortadexPrice'", TextView.class);
        target.tvMineNortadexSalesCnt = Utils.findRequiredViewAsType(source, R.id.tv_mine_nortadex_sales_cnt, "field 'tvMineNortadexSalesCnt'", TextView.class);
        target.ivMineNortadexManage = Utils.findRequiredViewAsType(source, R.id.iv_mine_nortadex_manage, "field 'ivMineNortadexManage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // @CallSuper requires any subclass that overrides unbind to still call this method, so
        // that the fields get nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivMineNortadexLeftDelete = null;
        target.ivMineNortadexCover = null;
        target.tvMineNortadexDescription = null;
        target.tvMineNortadexPrice = null;
        target.tvMineNortadexSalesCnt = null;
        target.ivMineNortadexManage = null;

        this.target = null;
    }
}
