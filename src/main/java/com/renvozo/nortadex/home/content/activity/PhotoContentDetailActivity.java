/*
 * Empty activity that adds nothing to BaseActivity; all its behavior is inherited.
 */
package com.renvozo.nortadex.home.content.activity;

import com.renvozo.nortadex.common.activity.BaseActivity;

public class PhotoContentDetailActivity extends BaseActivity {

}
