/*
 * Hosts the main screen: a bar with one tab view per entry of TABS and one fragment per tab in a
 * shared container. onCreate builds the bar and then selects the tab named by the launching
 * intent, and onNewIntent does the same for later intents. selectTab hides the current fragment
 * and shows or adds the next one, tagging each fragment with its index as a string so it can be
 * found again; it then updates the bar's selection and GuideSettings. A push carried in the intent
 * is handled after the tab is chosen, and it either moves to the message tab or opens a page
 * through the message provider.
 */
package com.renvozo.nortadex.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.businessbase.activity.NortadexActivity;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.manager.fragment.GaldeRelFragmentV2;
import com.renvozo.nortadex.home.fragment.HomeFragment;
import com.renvozo.nortadex.message.fragment.MessageFragment;
import com.renvozo.nortadex.mine.fragment.MineFragment;

import app.guide2.GuideSettings;

/**
 * The tab host. Tabs are numbered 0 to 4 (IHomeProvider.MainTabIndex counts the same tabs from 1,
 * as GuideSettings' host index does); a tab is here once its fragment is in the build.
 */
public class MainActivity extends NortadexActivity {

    /**
     * Read by onCreate and onNewIntent to choose the tab, and set by startAtTab; an index with no
     * entry in TABS falls back in selectTab.
     */
    public static final String INTENT_TARGET_INDEX = "INTENT_TARGET_INDEX";
    /** A tapped push notification (message.push.PushReceiver): "localMessageId,channel,uri". */
    static final String EXTRA_PUSH_JUMP = "push_jump_uri_schem";

    public static final int TAB_HOME = 0;
    /**
     * TAB_SHOW has no entry in TABS, so selectTab(TAB_SHOW) shows the first key instead, which is
     * TAB_HOME.
     */
    public static final int TAB_SHOW = 1;
    public static final int TAB_SKIN = 2;
    public static final int TAB_MINE = 3;
    public static final int TAB_MESSAGE = 4;

    /** Each tab in the build: its title and its fragment, by index. */
    static final SparseArray<Tab> TABS = new SparseArray<>();

    static {
        TABS.put(TAB_HOME, new Tab(R.string.main_tab_home, HomeFragment.class));
        TABS.put(TAB_SKIN, new Tab(R.string.main_tab_skin, GaldeRelFragmentV2.class));
        TABS.put(TAB_MINE, new Tab(R.string.main_tab_mine, MineFragment.class));
        TABS.put(TAB_MESSAGE, new Tab(R.string.main_tab_message, MessageFragment.class));
    }

    static final class Tab {
        final int titleRes;
        final Class<? extends Fragment> fragmentClass;

        Tab(int titleRes, Class<? extends Fragment> fragmentClass) {
            this.titleRes = titleRes;
            this.fragmentClass = fragmentClass;
        }
    }

    private static final String STATE_CURRENT_TAB = "main_current_tab";

    /**
     * -1 means no tab is shown yet; the fragment tag "-1" matches nothing, so the first selectTab
     * only adds or shows a fragment.
     */
    private int currentTab = -1;
    private LinearLayout tabBar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public static void startAtTab(Context context, int index) {
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(INTENT_TARGET_INDEX, index));
    }

    public boolean isMessageTab() {
        return currentTab == TAB_MESSAGE;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.main_tab_bar);
        // SparseArray keeps its keys sorted, so the tab views are added in index order: 0, 2, 3,
        // 4.
        for (int i = 0; i < TABS.size(); i++) {
            final int index = TABS.keyAt(i);
            TextView tabView = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab, tabBar, false);
            tabView.setText(TABS.valueAt(i).titleRes);
            // selectTab compares this Integer tag with the chosen index to mark the selected view.
            tabView.setTag(index);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // After recreation the FragmentManager brings back the fragments with their visibility,
        // but currentTab is -1 again, so selectTab would not hide the one that was shown; it is
        // hidden here first.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment restored = fm.findFragmentByTag(String.valueOf(savedInstanceState.getInt(STATE_CURRENT_TAB, -1)));
            if (restored != null) {
                fm.beginTransaction().hide(restored).commitNowAllowingStateLoss();
            }
        }
        // The tab comes from the intent (TAB_HOME without the extra), not from the saved state; if
        // it is the same tab, selectTab finds the restored fragment by tag and shows it again.
        selectTab(getIntent().getIntExtra(INTENT_TARGET_INDEX, TAB_HOME));
        openPush(getIntent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_TAB, currentTab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls then see this intent rather than the one that created the
        // activity.
        setIntent(intent);
        if (intent.hasExtra(INTENT_TARGET_INDEX)) {
            // The tab changes only when the extra is present; a push-only intent keeps the current
            // tab unless openPush moves it.
            selectTab(intent.getIntExtra(INTENT_TARGET_INDEX, currentTab));
        }
        openPush(intent);
    }

    /** A message kind's push (its channel) opens the message tab; a plain push (0) opens its link. */
    private void openPush(Intent intent) {
        String push = intent.getStringExtra(EXTRA_PUSH_JUMP);
        String[] parts = push == null ? new String[0] : push.split(",", 3);
        if (parts.length < 3) {
            return;
        }
        // The extra is removed before acting, so a later openPush on the same intent finds nothing
        // and does not repeat the jump.
        intent.removeExtra(EXTRA_PUSH_JUMP);
        if ("0".equals(parts[1])) {
            ModuleServiceManager.getMessageProvider().launchPageForPush(this, parts[2]);
        } else {
            selectTab(TAB_MESSAGE);
        }
    }

    /** Shows the tab at the index; an index with no tab in the build shows the first tab. */
    public void selectTab(int index) {
        if (TABS.size() == 0) {
            return;
        }
        if (TABS.get(index) == null) {
            index = TABS.keyAt(0);
        }
        // Selecting the tab already shown does nothing, which also skips the bar and GuideSettings
        // updates.
        if (index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        Fragment current = fm.findFragmentByTag(String.valueOf(currentTab));
        if (current != null) {
            ft.hide(current);
        }
        Fragment next = fm.findFragmentByTag(String.valueOf(index));
        if (next == null) {
            // The fragment is created from its class name, so every tab fragment needs a public
            // no-argument constructor.
            next = Fragment.instantiate(this, TABS.get(index).fragmentClass.getName());
            ft.add(R.id.main_container, next, String.valueOf(index));
        } else {
            ft.show(next);
        }
        // Committing now lets the next findFragmentByTag see this change at once; allowing state
        // loss lets the change run after onSaveInstanceState.
        ft.commitNowAllowingStateLoss();
        currentTab = index;
        // GuideSettings counts tabs from 1, so tab 0 is host 1.
        GuideSettings.setHostIndex(index + 1);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            View tabView = tabBar.getChildAt(i);
            // Integer.equals matches only the view whose tag holds this index; every other view is
            // set to unselected.
            tabView.setSelected(Integer.valueOf(index).equals(tabView.getTag()));
        }
    }
}
