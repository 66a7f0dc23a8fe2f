/*
 * Copies the seven row views of a hired-KOL item into the fields of a BrandKolVH holder, and
 * clears them again later. ButterKnife.bind in the holder's constructor creates this binding,
 * which finds each view by its id in the inflated row. unbind sets every field back to null and
 * forgets the holder, so it can run only once.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;

public class MyHiredKolListAdapter$BrandKolVH_ViewBinding<T extends MyHiredKolListAdapter.BrandKolVH>
        implements Unbinder {
    /**
     * The holder whose fields are filled. It becomes null once unbind has run, which is how a
     * second call to unbind is detected.
     */
    protected T target;

    @UiThread
    public MyHiredKolListAdapter$BrandKolVH_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row or the view is not of the named
        // class, so the item layout must keep all seven ids.
        target.ivMineBrandKolDelete = Utils.findRequiredViewAsType(source, R.id.iv_mine_brand_kol_delete, "field 'ivMineBrandKolDelete'", ImageView.class);
        target.ivMineBrandKolAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_brand_kol_avatar, "field 'ivMineBrandKolAvatar'", RoundedImageView.class);
        target.ivMineBrandKolName = Utils.findRequiredViewAsType(source, R.id.iv_mine_brand_kol_name, "field 'ivMineBrandKolName'", TextView.class);
        target.ivMineBrandKolTag = Utils.findRequiredViewAsType(source, R.id.iv_mine_brand_kol_tag, "field 'ivMineBrandKolTag'", TextView.class);
        target.ivMineBrandKolRecommends = Utils.findRequiredViewAsType(source, R.id.iv_mine_brand_kol_recommends, "field 'ivMineBrandKolRecommends'", TextView.class);
        target.ivMineBrandKolManage = Utils.findRequiredViewAsType(source, R.id.iv_mine_brand_kol_manage, "field 'ivMineBrandKolManage'", ImageView.class);
        target.mBottomLine = Utils.findRequiredView(source, R.id.v_mine_kol_bottom_line, "field 'mBottomLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivMineBrandKolDelete = null;
        target.ivMineBrandKolAvatar = null;
        target.ivMineBrandKolName = null;
        target.ivMineBrandKolTag = null;
        target.ivMineBrandKolRecommends = null;
        target.ivMineBrandKolManage = null;
        target.mBottomLine = null;

        this.target = null;
    }
}
