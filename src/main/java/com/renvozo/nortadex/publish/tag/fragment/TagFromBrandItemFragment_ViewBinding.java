/*
 * Binds the list, search bar, custom-tag row and its name text of a TagFromBrandItemFragment, and
 * unbind releases all four. Each lookup throws if its id is missing from the layout or has the
 * wrong type. A second unbind throws.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.SearchToolBar;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

public class TagFromBrandItemFragment_ViewBinding<T extends TagFromBrandItemFragment> implements Unbinder {
	protected T target;

	@UiThread
	public TagFromBrandItemFragment_ViewBinding(T target, View source) {
		this.target = target;

		// The type given here is PullRefreshRecyclerView, so the layout must use that widget for
		// this id.
		target.mRvPublishTagFromBrandItem = Utils.findRequiredViewAsType(source, R.id.rv_publish_tag_from_brand_item, "field 'mRvPublishTagFromBrandItem'", PullRefreshRecyclerView.class);
		target.mStbPublishTagFromItem = Utils.findRequiredViewAsType(source, R.id.stb_publish_tag_from_item, "field 'mStbPublishTagFromItem'", SearchToolBar.class);
		target.mLlPublishTagCustom = Utils.findRequiredViewAsType(source, R.id.ll_publish_tag_custom, "field 'mLlPublishTagCustom'", LinearLayout.class);
		target.mTvPublishTagCustomName = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_custom_name, "field 'mTvPublishTagCustomName'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means the bindings were already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRvPublishTagFromBrandItem = null;
		target.mStbPublishTagFromItem = null;
		target.mLlPublishTagCustom = null;
		target.mTvPublishTagCustomName = null;

		// Releasing the target lets the fragment be collected even if this binding stays
		// referenced.
		this.target = null;
	}
}
