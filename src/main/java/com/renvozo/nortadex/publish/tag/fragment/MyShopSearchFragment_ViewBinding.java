/*
 * Binds the search bar and the pull-to-refresh list of a MyShopSearchFragment, and unbind releases
 * them again. A second unbind on the same binding throws.
 */
package com.renvozo.nortadex.publish.tag.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.PullToRefreshRecycleView;
import com.renvozo.nortadex.common.widget.SearchToolBar;

public class MyShopSearchFragment_ViewBinding<T extends MyShopSearchFragment> implements Unbinder {
	protected T target;

	@UiThread
	public MyShopSearchFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Throws if the fragment layout lacks this id or the view has another type.
		target.mStbPublishMyShop = Utils.findRequiredViewAsType(source, R.id.stb_publish_my_shop, "field 'mStbPublishMyShop'", SearchToolBar.class);
		target.mRvPublishMyShop = Utils.findRequiredViewAsType(source, R.id.rv_publish_my_shop, "field 'mRvPublishMyShop'", PullToRefreshRecycleView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means the bindings were already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mStbPublishMyShop = null;
		target.mRvPublishMyShop = null;

		this.target = null;
	}
}
