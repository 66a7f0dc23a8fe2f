/*
 * Binds the search bar and plain RecyclerView of a TagFromItemOrderFragment, and unbind nulls both
 * fields. A lookup throws if its id is missing or has another type.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.SearchToolBar;

public class TagFromItemOrderFragment_ViewBinding<T extends TagFromItemOrderFragment> implements Unbinder {
	protected T target;

	@UiThread
	public TagFromItemOrderFragment_ViewBinding(T target, View source) {
		this.target = target;

		// The second argument is the view that createContentView passed to ButterKnife.bind.
		target.mStbPublishTagFromItemOrder = Utils.findRequiredViewAsType(source, R.id.stb_publish_tag_from_item_order, "field 'mStbPublishTagFromItemOrder'", SearchToolBar.class);
		target.mRvPublishTagFromItemOrder = Utils.findRequiredViewAsType(source, R.id.rv_publish_tag_from_item_order, "field 'mRvPublishTagFromItemOrder'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so calling it twice throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mStbPublishTagFromItemOrder = null;
		target.mRvPublishTagFromItemOrder = null;

		this.target = null;
	}
}
