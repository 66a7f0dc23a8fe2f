/*
 * Hosts the my-shop fragment for the tag publish flow. onCreate keeps the screen on, turns on
 * immersive mode, sets the title from the account's publish rights, resets the draft state and
 * shows the fragment. The page closes itself when any of the three publish-flow end events
 * arrives, and clears the stored token when destroyed.
 */
package com.renvozo.nortadex.publish.tag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.publish.tag.fragment.MyShopFragment;

import outputpath.OutputPathProvider;

import draft.DraftCache;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 标签我的店铺页面
 */

public class MyShopActivity extends BaseActivity {


    private MyShopFragment fragment;

    public static void start(Context context) {
        startWithClearTop(context, false);
    }

    /**
     * With isClearTop true, an existing instance in the task is brought back and the activities
     * above it are closed, instead of a new page being stacked.
     */
    public static void startWithClearTop(Context context, boolean isClearTop) {
        Intent intent = new Intent(context, MyShopActivity.class);
        if (isClearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        useImmersiveMode(true);
        setContentView(R.layout.publish_my_shop_activity);
        setupTitle();
        initPage();
    }

    @Override
    public void onDestroy() {
        // The token is reset only when one is set; an empty or null token is left as it is.
        if (!TextUtils.isEmpty(AccountUtils.getToken())) {
            AccountUtils.setToken(null);
        }
        super.onDestroy();
    }

    /**
     * The publish flow's end events (sent, draft saved, draft dropped) all just finish this page.
     */
    @Subscribe
    public void onEvent(OutputPathProvider.PublishExitEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(OutputPathProvider.DraftSavedEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(OutputPathProvider.DraftAbandonedEvent event) {
        finish();
    }

    /**
     * 设置title
     */
    private void setupTitle() {
        // Goods rights take priority over text rights; with neither, the top bar keeps whatever
        // title it already had.
        if (account.AccountManager.canPublishGoods()) {
            setTopBarTitle(getString(R.string.mine_my_nortadex_goods));
        } else if (account.AccountManager.canPublishText()) {
            setTopBarTitle(getString(R.string.mine_my_nortadex_text));
        }
    }

    /**
     * 初始化页面
     */
    private void initPage() {
        // Every time the page is created, the draft cache is emptied and the draft limit counts
        // goods drafts (kind 3), before the fragment is shown.
        DraftCache.clear();
        draft.DraftLimitConfig.getInstance().resetCount(3);

        showMyShopFragment();
    }

    /**
     * 显示页面
     */
    public void showMyShopFragment() {
        // The fragment is created once and reused, so later calls show the same instance.
        if (fragment == null) {
            fragment = new MyShopFragment();
        }
        com.renvozo.nortadex.common.utils.FragmentUtils.showFragment(getSupportFragmentManager(), R.id.fl_my_shop, fragment);
    }

    /**
     * Call only after onCreate, since the fragment is first created there by initPage.
     */
    public List<ItemBrief> getItems() {
        return fragment.getItems();
    }
}
