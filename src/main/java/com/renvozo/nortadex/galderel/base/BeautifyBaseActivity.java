/*
 * Empty subclass of BaseActivity that adds no behaviour of its own.
 */
package com.renvozo.nortadex.galderel.base;

import com.renvozo.businessbase.activity.BaseActivity;

public class BeautifyBaseActivity extends BaseActivity {
}
