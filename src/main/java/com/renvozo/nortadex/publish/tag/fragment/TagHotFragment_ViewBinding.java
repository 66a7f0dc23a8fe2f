/*
 * Binds the indexed brand list and the search bar of the TagHotFragment layout into the fragment's
 * fields on the UI thread; unbind nulls them and throws if it is called a second time.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.SearchToolBar;
import com.renvozo.nortadex.component.list.indexList.IndexableLayout;

public class TagHotFragment_ViewBinding<T extends TagHotFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TagHotFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mTagItemAddBrandList = Utils.findRequiredViewAsType(source, R.id.tag_item_add_brand_list, "field 'mTagItemAddBrandList'", IndexableLayout.class);
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", SearchToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Once the target has been nulled, any further unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTagItemAddBrandList = null;
        target.searchBar = null;

        this.target = null;
    }
}
