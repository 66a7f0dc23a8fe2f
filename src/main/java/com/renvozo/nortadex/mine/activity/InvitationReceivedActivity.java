/*
 * Declares an activity that adds nothing to what BaseActivity provides.
 */
package com.renvozo.nortadex.mine.activity;

import com.renvozo.nortadex.common.activity.BaseActivity;

public class InvitationReceivedActivity extends BaseActivity{
}
