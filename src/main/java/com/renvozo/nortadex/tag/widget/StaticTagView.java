/*
 * Read-only tag view built on MpTagView. Its four constructors all end in one that passes the
 * model, the mirror flag and a fixed false to the superclass, with mirror defaulting to true and
 * the model to null. The overridden click hooks send brand, item, product and name taps to module
 * service providers that open pages for the given id or search term. The drawable hooks return
 * four-slot arrays in which only some slots are filled, chosen by tag direction and item type,
 * with resources loaded through the application context.
 */
package com.renvozo.nortadex.tag.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.renvozo.appbase.BaseNortadexApplication;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.search.RecomSearchWordVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;
import com.renvozo.nortadex.tag.model.StaticTagModel;
import com.renvozo.nortadex.tag.model.TagModel;

import app.datetime.TraceUtils;

import com.renvozo.nortadex.R;

/**
 * 用于不可编辑的Tag
 */
public class StaticTagView extends MpTagView {


    public StaticTagView(Context context) {
        this(context, true);
    }

    public StaticTagView(Context context, StaticTagModel staticTagModel) {
        this(context, staticTagModel, true);
    }

    public StaticTagView(Context context, boolean isMirror) {
        this(context, null, isMirror);
    }

    public StaticTagView(Context context, StaticTagModel staticTagModel, boolean isMirror) {
        super(context, staticTagModel, isMirror, false);
        TraceUtils.logEnd(StaticTagView.class, "staticTagView", TraceUtils.logStart(StaticTagView.class, "staticTagView"));
    }

    @Override
    protected void onBrandIdClick(Long brandId) {
        ModuleServiceManager.getHomeProvider().launchPageOfBrandHome(getContext(),brandId);

    }

    @Override
    protected void onItemClick(Long itemId) {
        ModuleServiceManager.getCosmeticProvider().launch(getContext(),itemId);

    }

    @Override
    protected void onProductClick(Long itemId) {
        // The cast in getLabelInfo means the model must be a StaticTagModel. The KOL user id is
        // forwarded only when the product has a user brief marked as KOL; otherwise null is
        // passed.
        FeedProductVO feedProductVO =  getLabelInfo().getProductVO();
        Long kolUserId = null;
        if(feedProductVO != null && feedProductVO.getUserBrief() != null){
            UserInfoVO userInfoVO = feedProductVO.getUserBrief();
            if(userInfoVO.isKolUser()){
                kolUserId = userInfoVO.getUserId();
            }
        }
        // itemId is unboxed here, so callers must not pass null.
        ModuleServiceManager.getItemProvider().launch(getContext(),itemId.longValue(),kolUserId);

    }

    @Override
    protected void onNameClick(String name) {
        // Only the name reaches the search provider through getRealValue; the content field set
        // below is not read afterwards.
        RecomSearchWordVO recomSearchWordVO = new RecomSearchWordVO();
        recomSearchWordVO.setRealValue(name);
        recomSearchWordVO.setContent(name);
        ModuleServiceManager.getSearchProvider().searchItems(getContext(),recomSearchWordVO.getRealValue());

    }

    @Override
    public StaticTagModel getLabelInfo() {
        return (StaticTagModel) super.getLabelInfo();
    }


    @Override
    protected Drawable[] getBrandDrawables(TagModel tm) {
        // Only slot 0 is filled; slots 1 to 3 stay null.
        Drawable[] ds = new Drawable[4];
        ds[0] = ContextCompat.getDrawable(BaseNortadexApplication.getInstance(), R.drawable.common_tag_image_brand_ic_bg_1);
        return ds;
    }

    @Override
    protected Drawable[] getCustomItemDrawables(TagModel tm) {
        // Loaded up front even when no branch below uses it.
        Drawable mScreenLeftEndBgDrawable = ContextCompat.getDrawable(BaseNortadexApplication.getInstance(), R.drawable.common_tag_image_custom_item_ic_bg_1);
        Drawable[] ds = new Drawable[4];
        // Trace: Left with a non-blank brand fills slot 2 with bg_right. Right with a non-blank
        // brand fills slot 0 with bg_1. A blank brand in either direction fills slot 0 with the
        // custom item background. If isItem is 6, or the direction is neither value, the array
        // stays all null.
        if (tm.getDirection() == TagModel.Direction.Left) {
            if (6 != tm.getIsItem()) {
                if (isBrandBlank(tm)) {
                    ds[0] = mScreenLeftEndBgDrawable;
                } else {
                    ds[2] = ContextCompat.getDrawable(BaseNortadexApplication.getInstance(), R.drawable.common_tag_image_bg_right);
                }
            }
        } else if (tm.getDirection() == TagModel.Direction.Right) {
            if (6 != tm.getIsItem()) {
                if (isBrandBlank(tm)) {
                    ds[0] = mScreenLeftEndBgDrawable;
                } else {
                    ds[0] = ContextCompat.getDrawable(BaseNortadexApplication.getInstance(), R.drawable.common_tag_image_bg_1);
                }
            }
        }
        return ds;
    }

    @Override
    protected Drawable[] getLabelDrawables(TagModel tm) {
        Drawable[] ds = new Drawable[4];
        // As with brand drawables, only slot 0 is set.
        ds[0] = ContextCompat.getDrawable(BaseNortadexApplication.getInstance(), R.drawable.common_tag_image_label_ic_bg_1);
        return ds;
    }

    @Override
    protected boolean allowAction() {
        return false;
    }
}
