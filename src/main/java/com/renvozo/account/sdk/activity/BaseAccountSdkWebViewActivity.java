/*
 * Shared host for the account web screens. onCreate unpacks the AccountSdkExtra from the launching
 * intent and places an AccountSdkWebFragment built from it into the content frame. Back presses,
 * activity results and reload requests are then passed on to that fragment.
 */
package com.renvozo.account.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.renvozo.account.sdk.util.AccountSdkDefaults;

import resources.AccountSdkResources;

import dispatch.ActivityResultDispatcher;

import webview.AccountSdkWebFragment;

public abstract class BaseAccountSdkWebViewActivity extends BaseAccountSdkActivity {
	protected AccountSdkWebFragment webFragment;
	protected AccountSdkExtra extra;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AccountSdkResources.layout.accountsdk_webview_activity);

		// With no intent the activity finishes and webFragment stays null, which is why later
		// methods check it.
		if (getIntent() == null) {
			finish();
		} else {
			extra = getIntent().getParcelableExtra(
					AccountSdkExtra.class.getSimpleName());
			if (extra == null) {
				// A missing extra is replaced with one built for the default client id, so the
				// fragment always receives settings.
				extra = new AccountSdkExtra(AccountSdkDefaults.getClientId());
			}
			webFragment = AccountSdkWebFragment.newInstance(extra);
			String flags = AccountSdkWebFragment.FRAGMENT_TAG;
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(AccountSdkResources.id.content_frame, webFragment, flags);
			// The state-loss-tolerant commit lets the fragment be added even if state was already
			// saved.
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webFragment != null
				&& webFragment.handleBackPressed()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ActivityResultDispatcher.dispatch(requestCode, resultCode, data);
		if (webFragment != null) {
			webFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void reloadWebView() {
		if (webFragment != null) {
			webFragment.reload();
		}
	}
}
