/*
 * Hosts the plan category navigation fragment, created with argument 0, in a single container
 * under a titled top bar.
 */
package com.renvozo.nortadex.galderel.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.manager.fragment.GaldeRelPlanNavFragment;

/**
 * 变美方案: all plans, one tab per plan category (GaldeRelPlanNavFragment), from the first.
 */
public class GaldeRelPlanListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GaldeRelPlanListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_manager_plan_list_activity);
        setTopBarTitle(R.string.beauty_manager_plan_list_title);
        // Only a fresh start adds the fragment; after recreation the FragmentManager restores the
        // one already added, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_beauty_manager_plan_list, GaldeRelPlanNavFragment.newInstance(0)).commit();
        }
    }
}
