/*
 * Shows one user's page: a header chosen by the user's kind, above a waterfall list of the user's
 * posts. initData creates the presenter and calls reload, which fetches the user; onUserLoaded
 * builds the header, asks for follow info and frequent brands, and starts posts at page 1. Later
 * pages come through onLoadMore, and page is the shared counter between requests and results. A
 * follow request toggles the stored user's state, and its answer rebuilds the header. The host
 * hears of these events through ScrollCallback.
 */
package com.renvozo.nortadex.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.component.list.loadmore.LoadMoreWaterFallView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshWaterFallView;
import com.renvozo.nortadex.core.bean.homepage.FrequentBrandsVO;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.item.bean.FollowInfoVO;
import com.renvozo.nortadex.homepage.adapter.HomePageAdapter;
import com.renvozo.nortadex.homepage.adapter.HomePageBrandUserHeaderController;
import com.renvozo.nortadex.homepage.adapter.HomePageKolUserHeaderController;
import com.renvozo.nortadex.homepage.adapter.HomePageNormalUserHeaderController;
import com.renvozo.nortadex.mine.activity.FollowListActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;

import java.util.List;

import presenter.HomePageContentPresenter;

/**
 * The main page of a user page: a header for the user's kind (normal, KOL or brand) over the
 * user's posts, the header showing the user's follows and fans, frequent brands and count of posts.
 * It tells the host page when the user is known, when the user can't be shown, and when the header
 * asks for a tab or for the user's brief.
 */
public class HomePageContentFragment extends BaseFragment implements HomePageContentPresenter.ContentView,
        OnLoadMoreListener, HomePageNormalUserHeaderController.Listener,
        HomePageKolUserHeaderController.HeaderActionListener, HomePageBrandUserHeaderController.HeaderCallback {

    private static final String ARG_USER_ID = "ARG_USER_ID";

    /** What the host page hears from the content. */
    public interface ScrollCallback {
        void onUserInfoLoaded(UserInfo userInfo);

        void showEmptyState();

        void onContentTabSelected(int tabPosition);

        void setSlideEnabled(boolean enabled);

        void expandWrapper();

        void onContentTabScrolled(int tabPosition);

        void onContentRetry();
    }

    /**
     * Read from the arguments in initView; it is 0 when the fragment was made without newInstance.
     */
    private long userId;
    private UserInfo user;
    private ScrollCallback scrollCallback;
    private HomePageContentPresenter presenter;
    private PullRefreshWaterFallView list;
    private HomePageAdapter adapter;
    private View header;
    /**
     * At most one of the three controllers is non-null, and bindHeader sets it; every dispatch
     * below picks the controller by which one is set.
     */
    private HomePageNormalUserHeaderController normalHeader;
    private HomePageKolUserHeaderController kolHeader;
    private HomePageBrandUserHeaderController brandHeader;
    /**
     * Kept from the last posts page so that a rebuilt header shows the count again without a new
     * request.
     */
    private int postCount;
    /**
     * The next page to request: it is reset to 1 when the user loads and incremented after each
     * successful page. For example, once the first page arrives it is 2, and onLoadMore asks for
     * page 2.
     */
    private int page = 1;
    /**
     * Starts at 0, so selectTab(0) does not notify the host.
     */
    private int selectedTab;

    public static HomePageContentFragment newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong(ARG_USER_ID, userId);
        HomePageContentFragment fragment = new HomePageContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.home_page_content_fragment, container, false);
        list = (PullRefreshWaterFallView) contentView.findViewById(R.id.ptr_home_page_content_list);
        return contentView;
    }

    @Override
    public void initView() {
        setTopBarVisible(false);
        userId = getArguments() == null ? 0 : getArguments().getLong(ARG_USER_ID);
        // Pull-to-refresh is off; reload is the only way to refresh, and the list only loads more.
        list.setSupportRefresh(false);
        list.setSupportLoadMore(true);
        list.setOnLoadMoreListener(this);
        adapter = new HomePageAdapter();
        list.getContainerView().setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The presenter is created here and not in initView, and reload depends on it, so initData
        // must run before any reload.
        presenter = new HomePageContentPresenter(this);
        addPresenter(presenter);
        reload();
    }

    /** Loads the user and the first page of posts again. */
    public void reload() {
        // The loading layout stays until the user fails or is null, or the first posts page
        // arrives or fails.
        showLayoutLoading();
        presenter.loadUser(userId);
    }

    /** The header's tabs; the user's posts are the first and only list this page holds. */
    public void selectTab(int tabPosition) {
        // Repeated selection of the current tab is ignored, so the host is told only of changes.
        if (tabPosition != selectedTab) {
            selectedTab = tabPosition;
            if (scrollCallback != null) {
                scrollCallback.onContentTabScrolled(tabPosition);
            }
        }
    }

    @Override
    public void onUserLoaded(UserInfo user) {
        // A null user is stored as well, which makes toggleFollow and onFollowChanged do nothing
        // until a user loads.
        this.user = user;
        if (user == null) {
            hideLayoutLoading();
            if (scrollCallback != null) {
                scrollCallback.showEmptyState();
            }
            return;
        }
        // Posts are requested only for a non-null user, and only after the header exists, because
        // onPostsLoaded writes the count into that header.
        bindHeader(user);
        if (scrollCallback != null) {
            scrollCallback.onUserInfoLoaded(user);
        }
        page = 1;
        presenter.loadPosts(userId, page);
    }

    /**
     * The previous header is removed first, so a reload or a follow change replaces it rather than
     * stacking a second header above the posts.
     */
    private void bindHeader(UserInfo user) {
        LoadMoreWaterFallView posts = list.getContainerView();
        if (header != null) {
            posts.removeHeaderView(header);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // All three controllers are cleared so that results still arriving reach only the new
        // header.
        normalHeader = null;
        kolHeader = null;
        brandHeader = null;
        if (user.isBrandUser()) {
            header = inflater.inflate(R.layout.home_page_brand_list_header, posts, false);
            brandHeader = new HomePageBrandUserHeaderController(header);
            brandHeader.setListener(this);
            brandHeader.setupKolsList();
            brandHeader.setUserInfo(user);
        } else if (user.isKolUser()) {
            header = inflater.inflate(R.layout.home_page_kol_list_header, posts, false);
            kolHeader = new HomePageKolUserHeaderController(header);
            kolHeader.setListener(this);
            kolHeader.setupFrequentBrandsList();
            kolHeader.bindUserInfo(user);
        } else {
            header = inflater.inflate(R.layout.home_page_normal_list_header, posts, false);
            normalHeader = new HomePageNormalUserHeaderController(header);
            normalHeader.setListener(this);
            normalHeader.initBrandsList();
            normalHeader.bindUserInfo(user);
        }
        posts.addHeaderView(header);
        // The count from the last posts page; it is 0 on the first bind of the fragment.
        showPostCount();
        // the follows and fans, and the frequent brands of a plain user or a KOL, loaded again with
        // the header that a follow or an unfollow builds anew
        presenter.loadFollowInfo(userId);
        // Frequent brands are fetched for every kind except brand, whose header has no
        // frequent-brands branch in onFrequentBrandsLoaded.
        if (brandHeader == null) {
            presenter.loadFrequentBrands(userId);
        }
    }

    /**
     * The final branch assumes the brand header, so it is only reached after bindHeader has set a
     * controller.
     */
    private void showPostCount() {
        if (normalHeader != null) {
            normalHeader.setShowNum(postCount);
        } else if (kolHeader != null) {
            kolHeader.setIntelligenceCount(postCount);
        } else {
            brandHeader.setIntelligenceNum(postCount);
        }
    }

    /**
     * Follow info goes to whichever header is current when it arrives, even if it was requested
     * for an earlier one.
     */
    @Override
    public void onFollowInfoLoaded(FollowInfoVO info) {
        if (normalHeader != null) {
            normalHeader.bindFollowInfo(info);
        } else if (kolHeader != null) {
            kolHeader.bindFollowInfo(info);
        } else if (brandHeader != null) {
            brandHeader.setFollowInfo(info);
        }
    }

    @Override
    public void onFrequentBrandsLoaded(List<FrequentBrandsVO> brands) {
        if (normalHeader != null) {
            normalHeader.bindFrequentBrands(brands);
        } else if (kolHeader != null) {
            kolHeader.bindFrequentBrands(brands);
        }
    }

    @Override
    public void onUserFailed(RetrofitException e) {
        hideLayoutLoading();
        showError(e);
        if (scrollCallback != null) {
            scrollCallback.showEmptyState();
        }
    }

    /**
     * The first page replaces the adapter's products and sets whether more can load; later pages
     * append and close the load-more state. Either way page advances by one, and the header count
     * is refreshed from count.
     */
    @Override
    public void onPostsLoaded(List<ProductVO> posts, int count, boolean firstPage, boolean hasMore) {
        hideLayoutLoading();
        postCount = count;
        showPostCount();
        if (firstPage) {
            adapter.setProducts(posts);
            list.setCanLoadMore(hasMore);
        } else {
            if (posts != null) {
                adapter.addProducts(posts);
            }
            list.setLoadMoreComplete(hasMore);
        }
        page++;
    }

    /**
     * page is not advanced, so the next onLoadMore asks for the same page again.
     */
    @Override
    public void onPostsFailed(RetrofitException e) {
        hideLayoutLoading();
        list.setLoadMoreFail(e.getMessage());
    }

    @Override
    public void onLoadMore() {
        presenter.loadPosts(userId, page);
    }

    /**
     * The base retry runs first, and then the host page is told so it can retry its own part.
     */
    @Override
    public void onReloadClick() {
        super.onReloadClick();
        if (scrollCallback != null) {
            scrollCallback.onContentRetry();
        }
    }

    /**
     * The header is rebuilt from the updated user, which also sends the follow info and brands
     * requests again.
     */
    @Override
    public void onFollowChanged(boolean followed) {
        if (user != null) {
            user.setFollowed(followed);
            bindHeader(user);
        }
    }

    /**
     * The opposite of the stored state is requested; the stored flag changes only when
     * onFollowChanged reports the result.
     */
    private void toggleFollow() {
        if (user != null) {
            presenter.follow(userId, !user.isFollowed());
        }
    }

    // The headers' actions: a tab or the description asks the host page, a tab (follows or fans)
    // also opens that list; the follow button follows; the avatar opens its picture; the header's
    // own layout needs nothing from the list.

    @Override
    public void onTabClick(int tabIndex) {
        // the follows (1) or fans (0) wrapper: that list of this user
        FollowListActivity.startWithUser(getContext(), tabIndex, userId);
        if (scrollCallback != null) {
            scrollCallback.onContentTabSelected(tabIndex);
        }
    }

    /**
     * The KOL header's tab callback behaves exactly like onTabClick.
     */
    @Override
    public void onTabSelected(int index) {
        onTabClick(index);
    }

    @Override
    public void onDescClick() {
        if (scrollCallback != null) {
            scrollCallback.expandWrapper();
        }
    }

    /**
     * The remark tap is handled like a description tap: the host expands its wrapper.
     */
    @Override
    public void onRemarkClick() {
        onDescClick();
    }

    /**
     * The three follow callbacks of the three header kinds all toggle; their argument is ignored,
     * because the stored user decides the direction.
     */
    @Override
    public void onAttentionClick(boolean isAttentioned) {
        toggleFollow();
    }

    @Override
    public void onAttentionToggled(boolean attentioned) {
        toggleFollow();
    }

    @Override
    public void onAttentionToggle(boolean toAttention) {
        toggleFollow();
    }

    /**
     * The tapped ImageView is passed on along with the URL, so the preview can start from that
     * view.
     */
    @Override
    public void onAvatarClick(ImageView ivAvatar, String url) {
        ModuleServiceManager.getPreviewImageProvider().showPreview(getContext(), ivAvatar, url);
    }

    @Override
    public void onHeaderHeightChanged(int headerHeight) {
    }

    @Override
    public void onBottomHeightChanged(int bottomHeight) {
    }

    @Override
    public void onBackgroundClick() {
    }

    @Override
    public void onBgClick() {
    }
}
