/*
 * Shows a brand's logo, its name and a horizontal list of buyers. initViews creates a
 * BrandPresenter bound to this fragment; onRefresh then asks it for the brand by the brandId field
 * and for buyers by the host ItemBrandActivity's brand user id. Only showBrandInfo and
 * onBuyersLoaded change the screen; the fans, recommender and failure callbacks leave the views as
 * they are. setBrandId must be called before initViews, because the field stays 0 otherwise.
 */
package com.renvozo.nortadex.home.item.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import image.ImageLoader;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.item.activity.ItemBrandActivity;
import com.renvozo.nortadex.home.item.activity.ItemKolListActivity;
import com.renvozo.nortadex.home.item.adapter.BandKolUserAdapter;
import com.renvozo.nortadex.home.item.bean.ItemBrandVO;
import com.renvozo.nortadex.home.item.bean.KOLUserVO;
import com.renvozo.nortadex.mine.bean.UserInfo;

import presenters.BrandPresenter;

import java.util.List;

@Deprecated
public class ItemBrandUserFragment extends BaseFragment implements BandKolUserAdapter.OnSeeMoreClickListener, BrandPresenter.BrandUserView {

    @BindView(R.id.home_item_brand_coverpic_iv)
    ImageView homeItemBrandCoverpicIv;
    @BindView(R.id.home_item_brand_name_tv)
    TextView homeItemBrandNameTv;
    @BindView(R.id.home_item_brand_type_tv)
    TextView homeItemBrandTypeTv;
    @BindView(R.id.home_item_brand_location_iv)
    ImageView homeItemBrandLocationIv;
    @BindView(R.id.home_item_brand_inner2)
    RelativeLayout homeItemBrandInner2;
    @BindView(R.id.home_item_brand_recommend_count_tv)
    TextView homeItemBrandRecommendCountTv;
    @BindView(R.id.home_item_brand_attention_count_tv)
    TextView homeItemBrandAttentionCountTv;
    @BindView(R.id.home_item_brand_fans_count_tv)
    TextView homeItemBrandFansCountTv;
    @BindView(R.id.home_item_brand_inner3)
    RelativeLayout homeItemBrandInner3;
    @BindView(R.id.home_item_brand_recommend_layout)
    LinearLayout homeItemBrandRecommendLayout;
    @BindView(R.id.home_item_brand_attention_layout)
    LinearLayout homeItemBrandAttentionLayout;
    @BindView(R.id.home_item_brand_fans_layout)
    LinearLayout homeItemBrandFansLayout;
    @BindView(R.id.home_item_brand_inner4)
    RelativeLayout homeItemBrandInner4;
    @BindView(R.id.home_item_brand_buyer_tv)
    TextView homeItemBrandBuyerTv;
    @BindView(R.id.home_item_brand_buyer_list_recycleview)
    RecyclerView homeItemBrandBuyerListRecycleview;
    @BindView(R.id.home_item_brand_recommend_tv)
    TextView homeItemBrandRecommendTv;
    /**
     * Not annotated, so it is looked up by hand after binding.
     */
    AttentionView attentionView;

    /**
     * Created in initViews; calling onRefresh earlier would throw NullPointerException.
     */
    private BrandPresenter presenter;

    private BandKolUserAdapter buyerAdapter;

    /**
     * Starts at 0 and is what loadBrand receives unless setBrandId runs first.
     */
    private long brandId;

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_item_brand_user_fragment, container, false);
        ButterKnife.bind(this, view);

        attentionView = (AttentionView)view.findViewById(R.id.home_item_brand_attentionview);

        // The fragment handles this click through its inherited onClick.
        attentionView.setOnClickListener(this);

        return view;
    }

    @Override
    public void initViews() {
        hideLoading();
        presenter = new BrandPresenter(this);

        LinearLayoutManager rm = new LinearLayoutManager(getContext());
        rm.setOrientation(LinearLayoutManager.HORIZONTAL);
        homeItemBrandBuyerListRecycleview.setLayoutManager(rm);
        // The fragment is passed as the see-more listener, so the adapter's see-more action calls
        // onSeeMoreClick.
        buyerAdapter = new BandKolUserAdapter(this);
        homeItemBrandBuyerListRecycleview.setAdapter(buyerAdapter);
        onRefresh();
    }

    public void onRefresh() {
        presenter.loadBrand(brandId);
        // Assumes the host is an ItemBrandActivity; another host throws ClassCastException.
        presenter.loadBuyers(((ItemBrandActivity) getActivity()).getBrandUserId());
    }

    @Override
    public void showBrandInfo(ItemBrandVO data) {
        // The brand logo is shown in the cover image view.
        ImageLoader.loadImage(data.getLogo(), homeItemBrandCoverpicIv);
        TextViewUtils.setText(this.homeItemBrandNameTv, data.getBrandNameZh(), data.getBrandNameEn());
    }

    @Override
    public void onBrandLoadFailed(String msg) {

    }

    @Override
    public void showFans(List<UserInfo> fans) {

    }

    @Override
    public void onFansLoadFailed(String msg) {

    }

    @Override
    public void onBuyersLoaded(int count, List<KOLUserVO> items, boolean hasMore) {
        // The count and hasMore flag are not used; the adapter takes the list and redraws all
        // rows.
        buyerAdapter.setItems(items);
        buyerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBuyersLoadFailed(String msg) {

    }

    @Override
    public void onRecommendersLoaded(int count, List<ItemBrief> items, boolean hasMore) {

    }

    @Override
    public void onRecommendersLoadFailed(String msg) {

    }

    @Override
    public void onSeeMoreClick() {
        // Opens the full KOL list for the same brand user id whose buyers this fragment shows.
        ItemBrandActivity activity = (ItemBrandActivity) getActivity();
        ItemKolListActivity.start(activity, activity.getBrandUserId());
    }
}
