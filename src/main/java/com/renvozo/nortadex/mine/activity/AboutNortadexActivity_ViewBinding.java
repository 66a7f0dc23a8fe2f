/*
 * Binds the six view fields of AboutNortadexActivity from a view hierarchy and clears them again
 * on unbind. The constructor fills every field at once, and unbind nulls each field and drops the
 * target, so a binding can be unbound only once.
 */
package com.renvozo.nortadex.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.ColumnView;

/**
 * ButterKnife binding for AboutNortadexActivity. It holds the target until unbind() and must be used
 * on the UI thread.
 */
public class AboutNortadexActivity_ViewBinding<T extends AboutNortadexActivity> implements Unbinder {
    /**
     * Null after unbind; that null is how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public AboutNortadexActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is of another type. The
        // quoted field name goes into that error message.
        target.mIvMineAboutNortadexHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_about_nortadex_head, "field 'mIvMineAboutNortadexHead'", ImageView.class);
        target.mCvMineAboutNortadexAppversion = Utils.findRequiredViewAsType(source, R.id.cv_mine_about_nortadex_appversion, "field 'mCvMineAboutNortadexAppversion'", ColumnView.class);
        target.mCvMineAboutNortadexIntro = Utils.findRequiredViewAsType(source, R.id.cv_mine_about_nortadex_intro, "field 'mCvMineAboutNortadexIntro'", ColumnView.class);
        target.mCvMineAboutNortadexUserProtocol = Utils.findRequiredViewAsType(source, R.id.cv_mine_about_nortadex_user_protocol, "field 'mCvMineAboutNortadexUserProtocol'", ColumnView.class);
        target.mCvMineAboutNortadexPrivateDeclare = Utils.findRequiredViewAsType(source, R.id.cv_mine_about_nortadex_private_declare, "field 'mCvMineAboutNortadexPrivateDeclare'", ColumnView.class);
        target.cvMineAboutNortadexCommunityRule = Utils.findRequiredViewAsType(source, R.id.cv_mine_about_nortadex_community_rule, "field 'cvMineAboutNortadexCommunityRule'", ColumnView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws rather than silently doing nothing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the activity stop holding its views after unbind.
        target.mIvMineAboutNortadexHead = null;
        target.mCvMineAboutNortadexAppversion = null;
        target.mCvMineAboutNortadexIntro = null;
        target.mCvMineAboutNortadexUserProtocol = null;
        target.mCvMineAboutNortadexPrivateDeclare = null;
        target.cvMineAboutNortadexCommunityRule = null;

        this.target = null;
    }
}
