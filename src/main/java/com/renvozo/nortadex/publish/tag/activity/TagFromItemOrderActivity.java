/*
 * Hosts a TagFromItemOrderFragment that the layout declares. start opens the activity without
 * extras. onCreate sets the layout, then initFragment turns swipe off and looks the fragment up by
 * id, keeping it in orderFragment.
 */
package com.renvozo.nortadex.publish.tag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.FragmentUtils;
import com.renvozo.nortadex.publish.tag.fragment.TagFromItemOrderFragment;

public class TagFromItemOrderActivity extends BaseActivity {

    private TagFromItemOrderFragment orderFragment;

    /**
     * 启动 来自订单商品
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TagFromItemOrderActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_tag_from_item_order_activity);
        initFragment();
    }

    private void initFragment() {
        setSwipeEnable(false);
        // The lookup does not create the fragment; the layout must contain one with this id.
        orderFragment = (TagFromItemOrderFragment) FragmentUtils.findFragmentById(getSupportFragmentManager(),
                R.id.fragment_publish_tag_from_item_order);
    }
}
