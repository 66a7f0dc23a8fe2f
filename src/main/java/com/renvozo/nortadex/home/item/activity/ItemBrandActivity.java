/*
 * Brand screen with two tabs, intelligence and sales, under a user info fragment. start packs the
 * brand and brand-user ids into the Intent. onCreate sets the layout, binds the two tab labels
 * (the generated binding sends their clicks to onClick) and places the user fragment in the info
 * container. Each tab fragment is built on its first show, cached, and swapped into the shared tab
 * container. onIntelligenceLoaded and onSalesLoaded write item counts into the tab labels, and the
 * first of them also opens the intelligence tab.
 */
package com.renvozo.nortadex.home.item.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.FragmentUtils;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.item.fragment.ItemBrandIntelligenceFragment;
import com.renvozo.nortadex.home.item.fragment.ItemBrandSalesFragment;
import com.renvozo.nortadex.home.item.fragment.ItemBrandUserFragment;

import presenter.BrandPresenter;
import presenters.BrandSalesPresenter;
import presenter.ItemBrandPresenter;

import java.util.List;

/**
 * 品牌馆
 *
 */
@Deprecated
public class ItemBrandActivity extends BaseActivity implements View.OnClickListener, ItemBrandPresenter.ItemBrandView {

    /**
     * Extras keys read by getBrandId and getBrandUserId; the sales fragment receives the whole
     * extras Bundle, so it gets both keys.
     */
    public static final String INTENT_KEY_BRAND_ID = "intent.key.brand.id";
    public static final String INTENT_KEY_BRAND_USER_ID = "intent.key.brand.user.id";
    private ItemBrandPresenter itemPresenter;
    private BrandSalesPresenter salesPresenter;
    private ItemBrandUserFragment userFragment;
    private BrandPresenter presenter;

    private ItemBrandIntelligenceFragment intelligenceFragment;
    private ItemBrandSalesFragment salesFragment;

    @BindView(R.id.home_item_brand_intelligence_tv)
    TextView homeItemBrandIntelligenceTv;
    @BindView(R.id.home_item_brand_sales_tv)
    TextView homeItemBrandSalesTv;

    /**
     * -1 means the value has not been read yet; while a value stays negative, the getters look in
     * the extras again.
     */
    private long brandId = -1;
    private long brandUserId = -1;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_item_brand_activity);

        ButterKnife.bind(this);
        initFragments();
        initListeners();
    }

    private void initFragments() {
        showTitleBar(false);
        // Both presenters are created before any tab exists, so each tab fragment built later
        // receives one of these same instances.
        itemPresenter = new ItemBrandPresenter();
        salesPresenter = new BrandSalesPresenter();
        // 添加品牌 info fragment
        userFragment = new ItemBrandUserFragment();
        // The brand id is read from the Intent here, during onCreate.
        userFragment.setBrandId(getBrandId());
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.home_item_brand_info_layout, userFragment);
    }

    private void initListeners() {

    }

    public static void start(Context context, long brandId,long brandUserId){
        Intent intent =new Intent(context,ItemBrandActivity.class);
        Bundle b = new Bundle();
        b.putLong(ItemBrandActivity.INTENT_KEY_BRAND_ID,brandId);
        b.putLong(ItemBrandActivity.INTENT_KEY_BRAND_USER_ID,brandUserId);
        intent.putExtras(b);
        context.startActivity(intent);

    }

    @Override
    @OnClick({R.id.home_item_brand_intelligence_tv, R.id.home_item_brand_sales_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_item_brand_intelligence_tv:
                showIntelligenceTab();
                break;
            case R.id.home_item_brand_sales_tv:
                showSalesTab();
                break;
            default:
                break;

        }
    }


    public long getBrandId() {
        // Example: after start(ctx, 42, 7), the first call reads 42 and caches it, and later calls
        // return 42 without opening the Bundle. With no extras it returns -1 and tries again on
        // the next call.
        if (brandId < 0) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                brandId = (Long) bundle.get(INTENT_KEY_BRAND_ID);
            }
        }
        return brandId;
    }

    public long getBrandUserId() {
        if (brandUserId < 0) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                brandUserId = (Long) bundle.get(INTENT_KEY_BRAND_USER_ID);
            }
        }
        return brandUserId;
    }

    private void showIntelligenceTab() {
        // The fragment is built only once, and later calls reuse it along with the ids it was
        // given.
        if (intelligenceFragment == null) {
            intelligenceFragment = ItemBrandIntelligenceFragment.newInstance(itemPresenter);
            intelligenceFragment.setBrandId(getBrandId());
            intelligenceFragment.setBrandUserId(getBrandUserId());

        }
        // The pressed state marks the selected label and clears it on the other label.
        homeItemBrandIntelligenceTv.setPressed(true);
        homeItemBrandSalesTv.setPressed(false);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.home_item_brand_tab_layout, intelligenceFragment);
    }

    private void showSalesTab() {
        if (salesFragment == null) {
            salesFragment = ItemBrandSalesFragment.newInstance(salesPresenter);
            // The launching extras become the fragment's arguments, so the fragment sees both id
            // keys.
            salesFragment.setArguments(getIntent().getExtras());
        }
        homeItemBrandSalesTv.setPressed(true);
        homeItemBrandIntelligenceTv.setPressed(false);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.home_item_brand_tab_layout, salesFragment);
    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void onIntelligenceLoaded(List<ProductVO> products) {
        int productCount = CollectionUtils.size(products);
        homeItemBrandIntelligenceTv.setText(getString(R.string.home_item_brand_intelligence_count, productCount));
        // Updating the count also switches the screen to the intelligence tab.
        showIntelligenceTab();
    }

    public void onSalesLoaded(int brandId, List<ItemBrief> salesInfos) {
        // Only the sales label's count changes; the visible tab stays as it is.
        homeItemBrandSalesTv.setText(getString(R.string.home_item_brand_sales_count, CollectionUtils.size(salesInfos)));
    }
}
