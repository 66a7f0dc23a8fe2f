/*
 * Shows one auto-looping banner pager when banners exist and nothing when the list is empty.
 * setBanners copies the list into the adapter's own list and refreshes the adapter. The single
 * holder passes that list to its pager adapter and jumps to position 1. Looping and auto-scroll
 * stay on for two or more banners, and looping is switched off for one.
 */
package app.torrotia.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.base.BaseDelegateAdapter;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaBannerResultVO;
import com.renvozo.nortadex.component.widgets.viewpager.AutoLoopViewPager;

import java.util.ArrayList;
import java.util.List;

import torrotia.ui.TorroTiaBannerAdapter;
import common.CollectionUtils;
import resources.AppResources;

public class BannerAdapter extends BaseDelegateAdapter {
    List<TorroTiaBannerResultVO> banners = new ArrayList<>();
    public void setBanners(List<TorroTiaBannerResultVO> banners){
        // The list is created with the field, so it is cleared and refilled in place; later
        // changes to the caller's list don't reach it.
        if (this.banners != null){
            this.banners.clear();
        }
        if (!CollectionUtils.isEmpty(banners)){
            this.banners.addAll(banners);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero items removes the row, so an empty or null list hides the banner entirely.
        return !CollectionUtils.isEmpty(banners) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(
                LayoutInflater.from(parent.getContext()).
                        inflate(AppResources.LayoutRes.beauty_dresser_image_banner_layout,parent,false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder){
            ((BannerViewHolder)holder).bindBanners(banners);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 5;
    }

    private static class BannerViewHolder extends RecyclerView.ViewHolder{
        private AutoLoopViewPager bannerPager;
        private TorroTiaBannerAdapter bannerAdapter;

        public BannerViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View view){
            bannerPager = view.findViewById(AppResources.IdRes.vp_beauty_dresser_banner);
            // Looping is turned on before the adapter is attached; bindBanners later switches it
            // off for a single banner.
            bannerPager.setLoopable(true);
            bannerAdapter = new TorroTiaBannerAdapter(view.getContext());
            bannerPager.setAdapter(bannerAdapter);
        }

        void bindBanners(List<TorroTiaBannerResultVO> banners) {
            int bannerSize = CollectionUtils.size(banners);
            if (bannerSize <= 0) {
                return;
            }
            // Keeps every page alive: with 3 banners the limit is 4.
            bannerPager.setOffscreenPageLimit(bannerSize + 1);
            bannerAdapter.setBanners(banners);
            // Moves to position 1 without animation each time banners are bound.
            bannerPager.setCurrentItem(1, false);
            if (bannerSize <= 1) {
                //如果banner个数小于等于1，那么不需要再次触发自动循环逻辑
                bannerPager.setLoopable(false);
            } else {
                bannerPager.setLoopable(true);
                bannerPager.startAutoScroll();
            }
        }
    }
}
