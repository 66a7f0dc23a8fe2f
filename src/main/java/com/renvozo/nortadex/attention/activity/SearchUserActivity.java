/*
 * Hosts a user search screen: it sets the attention_search_user_layout content, places a new
 * SearchUserFragment into that layout's container, and supplies search_result_top_layout as the
 * top view that BaseActivity asks for through onCreateCustomTopView.
 */
package com.renvozo.nortadex.attention.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.FragmentUtils;
import com.renvozo.nortadex.search.fragment.SearchUserFragment;

public class SearchUserActivity extends BaseActivity {

	private static final String TAG = SearchUserActivity.class.getSimpleName();

	private SearchUserFragment fragment;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set first, because the fragment container id it targets lives
		// in this layout.
		setContentView(R.layout.attention_search_user_activity);

		addSearchUserFragment();
	}

	private void addSearchUserFragment() {
		fragment = new SearchUserFragment();
		FragmentUtils.add(getSupportFragmentManager(), R.id.attention_search_user_layout, fragment);
	}

	@Override
	protected View onCreateCustomTopView(FrameLayout topLayout) {
		// Inflated with topLayout only for layout parameters and not attached, so attaching the
		// returned view is left to the caller.
		return LayoutInflater.from(this).inflate(R.layout.search_result_top_layout, topLayout, false);
	}
}
