package com.renvozo.nortadex.galderel.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.manager.fragment.GaldeRelNurseListFragment;

/**
 * 护肤步骤: the nurse flows of the home page's nurse card (filter group 1), scrolled to the flow
 * that was tapped.
 */
public class GaldeRelNurseActivity extends BaseActivity {

    private static final String EXTRA_FLOW_ID = "flow_id";
    /** The group of the home page's nurse card, in which the list finds the tapped flow. */
    private static final int NURSE_GROUP = 1;

    public static void start(Context context, long flowId) {
        context.startActivity(new Intent(context, GaldeRelNurseActivity.class).putExtra(EXTRA_FLOW_ID, flowId));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_manager_nurse_activity);
        setTopBarTitle(R.string.beauty_manager_nurse_title);
        if (savedInstanceState == null) {
            GaldeRelNurseListFragment list = GaldeRelNurseListFragment.newInstance(NURSE_GROUP,
                    getIntent().getLongExtra(EXTRA_FLOW_ID, 0));
            list.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_beauty_manager_nurse_container, list).commit();
        }
    }
}
