/*
 * An activity with no members of its own; everything comes from BaseActivity.
 */
package com.renvozo.nortadex.home.item.activity;

import com.renvozo.nortadex.common.activity.BaseActivity;

public class RecomItemsActivity extends BaseActivity {
}
