/*
 * Connects the three view fields of a full-row user brief holder to views inside its item layout
 * and releases them on unbind. Construction looks each id up under source and checks its class;
 * unbind nulls the fields and the stored holder, and throws if called again.
 */
package com.renvozo.nortadex.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class HomePageUserBriefAdapter$UserBriefEntireVH_ViewBinding<T extends HomePageUserBriefAdapter.UserBriefEntireVH> implements Unbinder {
    protected T target;

    @UiThread
    public HomePageUserBriefAdapter$UserBriefEntireVH_ViewBinding(T target, View source) {
        this.target = target;

        // Construction fails if the layout lacks any of these ids or holds a different view class
        // under one of them.
        target.ivUserBriefIdentity = Utils.findRequiredViewAsType(source, R.id.iv_user_brief_identity, "field 'ivUserBriefIdentity'", ImageView.class);
        target.tvUserBrief = Utils.findRequiredViewAsType(source, R.id.tv_user_brief, "field 'tvUserBrief'", TextView.class);
        target.llUserBriefWrapper = Utils.findRequiredViewAsType(source, R.id.ll_user_brief_wrapper, "field 'llUserBriefWrapper'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Null here means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivUserBriefIdentity = null;
        target.tvUserBrief = null;
        target.llUserBriefWrapper = null;

        this.target = null;
    }
}
