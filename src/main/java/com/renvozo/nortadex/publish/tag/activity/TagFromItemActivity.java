/*
 * Shows one brand's items through a TagFromBrandItemFragment declared in the layout and lets the
 * user pick among them through an ItemPicker overlay. An ItemRectEvent delivered through an
 * EventBus subscription creates the picker at the event's rectangle and shows it with request code
 * 1010. A picker result with that code, or the back key, dismisses the picker and clears the
 * field. Brand id and name are read lazily from intent extras, and every touch is also passed to
 * the fragment after normal dispatch.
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
import com.renvozo.nortadex.common.utils.ItemPicker;
import com.renvozo.nortadex.publish.tag.adapter.TagFromBrandItemAdapter;
import com.renvozo.nortadex.publish.tag.fragment.TagFromBrandItemFragment;

import org.greenrobot.eventbus.Subscribe;

public class TagFromItemActivity extends BaseActivity implements ItemPicker.OnPickerResultListener {

    private static final String BRAND_ID_KEY = "intent.key.brand.id";
    private static final String BRAND_NAME_KEY = "intent.key.brand.name";

    private TagFromBrandItemFragment brandItemFragment;

    /**
     * Boxed so that null means the extra is absent or not read yet.
     */
    private Long brandId;
    private String brandName;
    private ItemPicker itemPicker;

    /**
     * 启动 来自品牌商品
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TagFromItemActivity.class));
    }

    /**
     * 启动 来自品牌商品
     */
    public static void startWithBrand(Context context, long brandId, String brandName) {
        Intent intent = new Intent(context, TagFromItemActivity.class);
        intent.putExtra(BRAND_ID_KEY, brandId);
        intent.putExtra(BRAND_NAME_KEY, brandName);
        context.startActivity(intent);
    }

    public Long getBrandId() {
        if (brandId == null) {
            // A default of -1 marks a missing extra. The field then stays null, so every call
            // reads the intent again, and a real id of -1 is also treated as absent.
            long temp = getIntent().getLongExtra(BRAND_ID_KEY, -1);
            if (temp != -1) {
                brandId = temp;
            }
        }
        return brandId;
    }

    public String getBrandName() {
        if (brandName == null) {
            String temp = getIntent().getStringExtra(BRAND_NAME_KEY);
            // A null or empty extra becomes "", so after the first call this never returns null
            // and never reads the intent again.
            brandName = TextUtils.isEmpty(temp) ? "" : temp;
        }
        return brandName;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_tag_from_brand_item_activity);
        initFragment();
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open picker; the next one finishes the activity.
        if (itemPicker != null) {
            itemPicker.dismiss();
            itemPicker = null;
            return;
        }
        finish();
    }

    @Subscribe
    public void onEvent(TagFromBrandItemAdapter.ItemRectEvent event) {
        // An existing picker is reused, so a later event keeps the rectangle from the first one
        // until the picker is cleared.
        if (itemPicker == null) {
            itemPicker = new ItemPicker(this, this, event.getRect());
        }
        // This code is the one onPickerResult matches before dismissing.
        itemPicker.show(1010);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Super runs first, and the fragment then sees every event whether or not it was consumed;
        // the result is returned unchanged.
        boolean result = super.dispatchTouchEvent(ev);
        if (brandItemFragment != null) {
            brandItemFragment.handleTouch(ev);
        }
        return result;
    }

    private void initFragment() {
        setSwipeEnable(false);
        // The fragment is looked up, not added, so the layout must declare it with this id. If
        // none is found, the field stays null, which dispatchTouchEvent checks for.
        brandItemFragment = (TagFromBrandItemFragment) FragmentUtils.findFragmentById(getSupportFragmentManager(),
                R.id.fragment_publish_tag_from_brand_item);
    }

    @Override
    public void onPickerResult(int reqCode) {
        // Results with any other request code are ignored.
        if (1010 == reqCode) {
            if (this.itemPicker != null) {
                this.itemPicker.dismiss();
                this.itemPicker = null;
            }
        }
    }
}
