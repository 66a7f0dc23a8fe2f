/*
 * Base activity that initializes ContextHolder with the application context on creation and
 * records in resumed whether it is between onResume and onPause.
 */
package com.renvozo.libmtsns.framwork.core;

import android.app.Activity;
import android.os.Bundle;

import context.ContextHolder;

public class SnsBaseActivity extends Activity {

	protected boolean resumed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContextHolder.init(getApplicationContext());
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

}
