/*
 * Shows the item list for one brand under a top bar titled with the brand name. start() packs the
 * brand id and name into the Intent, and the lazy getters read them back and cache them. onCreate
 * inflates the layout, which holds the list fragment, then looks that fragment up by its container
 * id.
 */
package com.renvozo.nortadex.publish.tag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.FragmentUtils;
import com.renvozo.nortadex.publish.tag.fragment.ItemListFragment;

public class ItemListActivity extends BaseActivity {
    public final static String KEY_BRAND_ID = "intent.key.brand.id";
    public final static String KEY_BRAND_NAME = "intent.key.brand.name";

    private ItemListFragment fragment;
    private String brandName;
    private Long brandId;

    public static void start(Context context, long brandId, String brandName) {
        Intent intent = new Intent(context, ItemListActivity.class);
        intent.putExtra(KEY_BRAND_ID, brandId);
        intent.putExtra(KEY_BRAND_NAME, brandName);
        context.startActivity(intent);
    }

    /**
     * Returns null when the Intent carries no id, since -1 marks a missing value; a null result is
     * not cached, so each such call rereads the extra.
     */
    public Long getBrandId() {
        if (brandId == null) {
            long id = getIntent().getLongExtra(KEY_BRAND_ID, -1L);
            if (id != -1L) {
                brandId = id;
            }
        }
        return brandId;
    }

    /**
     * An absent or empty name becomes "", so the title is never null and the Intent is read only
     * once.
     */
    public String getBrandName() {
        if (brandName == null) {
            String name = getIntent().getStringExtra(KEY_BRAND_NAME);
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            brandName = name;
        }
        return brandName;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_tag_from_brand_item_activity);
        setupViews();
        initData();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private void setupViews() {
        setTopBarvisible(true);
        setTopBarTitle(getBrandName());
        fragment = (ItemListFragment) FragmentUtils.findFragment(getSupportFragmentManager(), R.id.fragment_publish_tag_from_brand_item);
    }

    private void initData() {

    }

}
