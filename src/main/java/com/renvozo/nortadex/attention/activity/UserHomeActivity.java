/*
 * Sets the attention_search_user_activity layout, then adds a SearchUserFragment into its
 * attention_search_user_layout container. It also answers BaseActivity's onCreateCustomTopView
 * with an inflated search_result_top_layout.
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

public class UserHomeActivity extends BaseActivity {

	private static final String TAG = UserHomeActivity.class.getSimpleName();

	private SearchUserFragment fragment;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before addSearchUserFragment, since the fragment's container id belongs to this
		// layout.
		setContentView(R.layout.attention_search_user_activity);

		addSearchUserFragment();
	}

	private void addSearchUserFragment() {
		fragment = new SearchUserFragment();
		FragmentUtils.add(getSupportFragmentManager(), R.id.attention_search_user_layout, fragment);
	}

	@Override
	protected View onCreateCustomTopView(FrameLayout topLayout) {
		// attachToRoot is false: topLayout only supplies layout parameters and the caller is left
		// to attach the returned view.
		return LayoutInflater.from(this).inflate(R.layout.search_result_top_layout, topLayout, false);
	}
}
