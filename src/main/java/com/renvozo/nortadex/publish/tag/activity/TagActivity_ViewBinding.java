/*
 * ButterKnife binding for TagActivity: the constructor looks up the search bar and the container
 * frame in the given view and assigns them to the activity's fields, and unbind clears them again.
 */
package com.renvozo.nortadex.publish.tag.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.SearchToolBar;

public class TagActivity_ViewBinding<T extends TagActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TagActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, naming
        // the field in its message.
        target.mStbPublishTagBrand = Utils.findRequiredViewAsType(source, R.id.stb_publish_tag_brand, "field 'mStbPublishTagBrand'", SearchToolBar.class);
        target.mFlPublishTagBrand = Utils.findRequiredViewAsType(source, R.id.fl_publish_tag_brand, "field 'mFlPublishTagBrand'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStbPublishTagBrand = null;
        target.mFlPublishTagBrand = null;
    }
}
