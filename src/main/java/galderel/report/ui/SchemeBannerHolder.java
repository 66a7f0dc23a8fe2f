/*
 * Shows the header of a scheme page: either one video banner or a looping image pager, plus a back
 * button and a title bar whose look follows the collapsing app bar. The BannerAutoPlayer built in
 * initialize loads the banners and calls back onBannersLoaded or onNoBanner; if any banner is a
 * video, the first one replaces the pager, otherwise every banner goes into the pager. After
 * banners load, an app bar offset listener is attached once; it fades the back button and title
 * and pauses video and auto-scroll past half of the collapse. release stops the video and removes
 * its views after the base release.
 */
package galderel.report.ui;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.nortadex.galderel.retrofit.bean.report.NewBannerVO;
import com.renvozo.nortadex.component.widgets.viewpager.AutoLoopViewPager;
import com.renvozo.nortadex.component.widgets.viewpager.CircleIndicator;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;

import app.device.ScreenUtils;
import app.nortadex.common.UrlRouteHelper;
import banner.BannerAutoPlayer;
import common.CollectionUtils;
import pager.PagerAdapterBase;
import com.renvozo.nortadex.R;
import ui.view.ViewComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案大图区域
 */

public class SchemeBannerHolder extends ViewComponent implements View.OnClickListener, BannerAutoPlayer.BannerPlayListener {

    /**
     * 视频区域高度：9:16
     */
    private static final int BANNER_HEIGHT = (int) (ScreenUtils.getScreenWidth() * 9.0F / 16.0F);
    /**
     * Scroll distance over which the banner collapses to the action bar; the fade and pause
     * thresholds use half of it. For example, a 1080-pixel-wide screen gives BANNER_HEIGHT 607
     * (607.5 truncated), and with a 168-pixel action bar the distance is 439.
     */
    private static final int COLLAPSE_DISTANCE = BANNER_HEIGHT - ViewUtils.getActionBarHeight();

    private AppBarLayout appBarLayout;
    /**
     * 标题区域
     */
    private RelativeLayout titleBar;
    private ImageView backButton;
    /**
     * 视频区域
     */
    private NortaDexVideoPlayer videoPlayer;
    private AutoLoopViewPager bannerPager;
    private CircleIndicator indicator;


    /**
     * Set when banners arrive; resumeBannerIfNotLoaded checks it. onNoBanner leaves it false, so a
     * later resume asks the player to load again.
     */
    private boolean bannerShown;

    /**
     * Keeps onBannersLoaded from adding a second offset listener when banners are delivered again.
     */
    private boolean appBarListenerBound;

    private BannerPagerAdapter bannerAdapter;

    private BannerAutoPlayer autoPlayer;

    private BannerClickListener clickListener;

    public interface BannerClickListener {
        void onBannerClick();
    }

    public void setClickListener(BannerClickListener listener) {
        this.clickListener = listener;
    }

    public SchemeBannerHolder(View view) {
        super(view);
    }

    @Override
    protected void bindView(View view) {
        appBarLayout = (AppBarLayout) view.findViewById(R.id.ll_appbar);
        titleBar = (RelativeLayout) view.findViewById(R.id.rl_title_bar);
        titleBar = (RelativeLayout) view.findViewById(R.id.rl_title_bar);
        backButton = (ImageView) view.findViewById(R.id.iv_black_back);
        videoPlayer = (NortaDexVideoPlayer) view.findViewById(R.id.vp_video_player);
        bannerPager = (AutoLoopViewPager) view.findViewById(R.id.vp_banner);
        indicator = (CircleIndicator) view.findViewById(R.id.ci_indicator);

        // The pager and the video player get the same 16:9 height, so the header keeps its size
        // whichever of the two is shown.
        ViewGroup.LayoutParams layoutParams = bannerPager.getLayoutParams();
        layoutParams.height = BANNER_HEIGHT;
        bannerPager.setLayoutParams(layoutParams);

        layoutParams = videoPlayer.getLayoutParams();
        layoutParams.height = BANNER_HEIGHT;
        videoPlayer.setLayoutParams(layoutParams);

        backButton.setOnClickListener(this);
    }

    private void bindAppBarListener() {
        if (appBarListenerBound) {
            return;
        }
        appBarListenerBound = true;
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The app bar reports zero or a negative offset as it collapses, so the absolute
                // value is the distance collapsed so far.
                int offset = Math.abs(i);
                updateTitleAlpha(offset);

                // 超过折叠距离的一半时暂停播放
                if (offset > COLLAPSE_DISTANCE / 2) {
                    videoPlayer.pauseForNavigation();
                    bannerPager.stopAutoScroll();
                } else {
                    // Runs on every offset change at or below the halfway point, not only when
                    // crossing it, so resume and auto-scroll start are requested repeatedly while
                    // the header is mostly open.
                    videoPlayer.resumeIfAllowed(false);
                    bannerPager.startAutoScroll();
                }
            }
        });
    }

    /**
     * The back button fades out over the first half of the collapse, flips its selected state,
     * then fades back in over the second half, while the title bar fades in across the whole
     * distance. With a distance of 440: offset 110 gives back alpha 0.5 (selected) and title 0.25;
     * offset 330 gives back alpha 0.5 (unselected) and title 0.75.
     */
    private void updateTitleAlpha(int offset) {
        int halfDistance = COLLAPSE_DISTANCE / 2;
        if (offset < halfDistance) {
            if (!backButton.isSelected()) {
                backButton.setSelected(true);
            }
            float alpha = 1 - offset * 1.0f / halfDistance;
            backButton.setAlpha(alpha);
        } else {
            if (backButton.isSelected()) {
                backButton.setSelected(false);
            }
            float variance = offset - halfDistance;
            float alpha = variance * 1.0f / halfDistance;
            backButton.setAlpha(alpha);
        }
        float titleAlpha = offset * 1.0f / COLLAPSE_DISTANCE;
        titleBar.setAlpha(titleAlpha);
    }

    @Override
    protected void initialize() {
        // The player is given this holder as its listener, so load results come back through
        // onBannersLoaded and onNoBanner.
        autoPlayer = new BannerAutoPlayer(this);
        addChild(autoPlayer);
    }

    public void refreshChildren() {
        autoPlayer.load();
    }

    /**
     * Reloads only while no banner set has been shown yet; once banners are shown this returns at
     * once.
     */
    public void resumeBannerIfNotLoaded() {
        if (bannerShown) {
            return;
        }
        // 未加载成功时重新加载
        autoPlayer.load();
    }

    @Override
    public void onBannersLoaded(List<NewBannerVO> banners) {
        bannerShown = true;
        // 查找banner中的视频类型
        NewBannerVO videoBanner = null;
        // Only the first video banner is kept; when one exists, the image banners in the same list
        // are not shown at all.
        for (NewBannerVO banner : banners) {
            if (banner.isVideotype()) {
                videoBanner = banner;
                break;
            }
        }
        if (videoBanner != null) {
            // 绑定视频banner
            bindVideoBanner(videoBanner);
        } else {
            // 绑定图片banner，轮播绑定全部banner，指示器按照轮播的个数展示
            bindImageBanner(banners);
        }

        bindAppBarListener();

        // 绑定成功，选中返回按钮
        backButton.setSelected(true);
        // The header starts fully expanded at offset zero, so the title bar begins transparent and
        // the offset listener raises it from there.
        titleBar.setAlpha(0);
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this holder as its click listener, so each click here is
        // a back press passed on to clickListener, if one is set.
        if (clickListener != null) {
            clickListener.onBannerClick();
        }
    }

    private static class BannerPagerAdapter extends PagerAdapterBase {
        private List<NewBannerVO> banners = new ArrayList<>();

        public void setBanners(List<NewBannerVO> banners) {
            this.banners.clear();
            if (banners != null && banners.size() > 0) {
                // Padding example: banners A, B, C become C, A, B, C, A, five pages, so pager
                // position 1 shows A and the end copies let the loop wrap without a visible jump.
                if (banners.size() == 1) {
                    // 数量1，不处理
                    this.banners.addAll(banners);
                } else {
                    // 数量>1注意无限轮换处理：最后一个添加到开头，第一个添加到末尾
                    this.banners.add(banners.get(banners.size() - 1));
                    this.banners.addAll(banners);
                    this.banners.add(banners.get(0));
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public View createView(ViewGroup viewGroup, int i) {
            // Position i indexes the padded list, so each duplicate at either end gets its own
            // image view.
            View view = createBannerView(viewGroup, banners.get(i), i);
            return view;
        }

        @Override
        public int getCount() {
            return CollectionUtils.size(banners);
        }

        private View createBannerView(ViewGroup parent, final NewBannerVO banner, final int position) {
            ImageView imageView = new ImageView(parent.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            // 图片居中裁剪
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping an image routes by the banner's strategy key and strategy type
                    // rather than opening the picture.
                    UrlRouteHelper.routeByType(view.getContext(),
                            banner.getStrategyKey(),
                            banner.getStrategyType());
                }
            });
            ImageLoader.loadPlain(imageView, banner.getPic());
            return imageView;
        }
    }

    private void bindImageBanner(List<NewBannerVO> banners) {
        bannerPager.setLoopable(true);
        bannerAdapter = new BannerPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        indicator.setViewPager(bannerPager);
        bannerPager.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.VISIBLE);

        int realSize = banners.size();
        // The limit is derived from the unpadded count: with 3 banners the padded pager has 5
        // pages, and a limit of 4 on each side keeps every page attached from any position.
        bannerPager.setOffscreenPageLimit(realSize + 1);

        // The adapter is attached empty first; setBanners then fills it and notifies the pager,
        // and the indicator is told the real count, not the padded one.
        bannerAdapter.setBanners(banners);
        indicator.updateCount(realSize);
        // 数量>1时，viewpager轮播要生效，需要跳转到位置1（位置0是最后一个）。
        if (realSize > 1) {
            bannerPager.setCurrentItem(1, false);
            bannerPager.startAutoScroll();
        }
    }

    private void bindVideoBanner(NewBannerVO videoBanner) {
        bannerPager.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.setTopCrop(false);
        videoPlayer.setControllerType(11);
        // For a video banner the strategy key is used as the video path, whereas image banners use
        // it as a route key.
        videoPlayer.setVideoPath(videoBanner.getStrategyKey());
        //禁止拖动进度
        videoPlayer.setSupportDragToSeek(false);
        //视频是否全屏缩放
        videoPlayer.setMatchParent(true);
        // 加载封面图
        ImageLoader.loadPlain(videoPlayer.getCoverView(), videoBanner.getPic());
    }

    @Override
    public void onNoBanner() {
        // With nothing to show, the media views are hidden, the back button is unselected and the
        // title bar is made opaque, so the header looks like a plain title bar.
        videoPlayer.setVisibility(View.GONE);
        bannerPager.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        backButton.setSelected(false);
        titleBar.setAlpha(1);
    }

    @Override
    public void release() {
        super.release();
        videoPlayer.stopVideo();
        videoPlayer.removeVideoViews();
    }

}
