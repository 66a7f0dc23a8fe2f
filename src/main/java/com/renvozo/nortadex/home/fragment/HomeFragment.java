/*
 * Runs the home feed screen: a pull-to-refresh list that asks HomePresenter for pages of
 * recommendations and turns each page into adapter items, plus a top bar with search and a cart
 * badge. Paging callbacks share currentPage: each one compares the incoming page with it through
 * RetrofitPageUtil.resolveActionType to choose between first load, refresh and next page, then
 * overwrites it. List items post guide events over EventBus; the handlers register each guide in
 * PopupGuideManager and show it through CommentStatusHelper, and dismissGuide shows the next
 * pending one. Login, logout and cart events refresh the list or the cart badge.
 */
package com.renvozo.nortadex.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.attention.fragment.AttentionFragment;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.common.utils.CommentStatusHelper;
import com.renvozo.nortadex.common.utils.ScreenUtils2;
import common.CollectionUtils;
import com.renvozo.nortadex.common.widget.UnreadIndicatorView;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreBeforeEndListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.data.http.RetrofitPageUtil;
import com.renvozo.nortadex.home.adapter.HomeAdapter;
import com.renvozo.nortadex.home.bean.ConversationVO;
import com.renvozo.nortadex.home.bean.HomeRecommendVO;
import com.renvozo.nortadex.home.bean.HotRecommendVO;
import com.renvozo.nortadex.home.bean.ProductContentModel;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.bean.PromotionVO;
import com.renvozo.nortadex.home.bean.SpecialTopicModel;
import com.renvozo.nortadex.home.bean.SubjectVO;
import com.renvozo.nortadex.home.bean.TopicBean;
import com.renvozo.nortadex.home.bean.TopicRecommentModel;
import com.renvozo.nortadex.home.content.activity.ContentDetailActivity;
import com.renvozo.nortadex.home.content.activity.VideoListManager;
import com.renvozo.nortadex.mine.shopcart.activity.ShopcartActivity;
import com.renvozo.nortadex.mine.shopcart.event.ShopCartEvents;
import com.renvozo.nortadex.search.activity.SearchMainActivity;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;
import com.renvozo.nortadex.video.VideoManager;
import com.renvozo.nortadex.video.VideoScrollHelper;

import account.AccountManager;
import badge.UnreadBadgeUtils;
import attention.AttentionManager;
import content.ContentOpenEvent;
import content.UserBriefBinder;
import util.DensityUtil;
import event.ProductListRefreshEvent;
import guide.PopupGuideManager;
import presenter.HomePresenter;
import promotion.PromotionPopup;
import related.RelatedItemsCallback;
import scroll.ScrollListener;
import statistics.ClickEventLogger;
import statistics.EventTracker2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements AttentionFragment, CommentStatusHelper.PopupListener, OnLoadMoreBeforeEndListener, OnLoadMoreListener, OnRefreshListener, RelatedItemsCallback, HomePresenter.HomeView {

    /**
     * Request code passed to ContentDetailActivity in the ContentOpenEvent handler.
     * onActivityResult uses it to tell a return from the detail screen apart from results that go
     * to UserBriefBinder.
     */
    private static final int CONTENT_DETAIL_REQUEST_CODE = 2001;
    /**
     * Sent with every refresh and loadPage call. hasEnoughItems compares each loaded page against
     * it to decide whether loading more is allowed, and getThreshold returns it.
     */
    static final int PAGE_SIZE = 10;
    @BindView(R.id.iv_home_search)
    ImageView mIvHomeSearch;
    @BindView(R.id.iv_home_cart)
    ImageView mIvHomeCart;
    @BindView(R.id.tv_home_cart_count)
    UnreadIndicatorView mTvHomeCartCount;
    @BindView(R.id.ll_home_top_bar)
    RelativeLayout mLlHomeTopBar;
    @BindView(R.id.ptrl_home)
    PullRefreshRecyclerView mPtrlHome;
    /**
     * Last page number delivered by the presenter, starting at 0. Next-page requests ask for
     * currentPage + 1.
     */
    int currentPage = 0;
    private HomeAdapter homeAdapter;
    private HomePresenter presenter;
    private VideoScrollHelper listHelper;
    /**
     * Set from the last ContentOpenEvent and read in onActivityResult. currentPosition is that
     * player's index in VideoListManager.
     */
    private NortaDexVideoPlayer videoPlayer;
    private int currentPosition;

    /**
     * Created once in initData with this fragment as its PopupListener. onDestroy dismisses it and
     * clears it.
     */
    private CommentStatusHelper guideManager;

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_main_fragment, container, false);
        // Binding must happen before initView, which reads the bound views.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // The base top bar is hidden because this layout draws its own bar with search and cart
        // buttons.
        setTopBarVisible(false);
        initRecyclerView();
        UnreadBadgeUtils.updateCartCount(mIvHomeCart, mTvHomeCartCount);
        mIvHomeCart.setOnClickListener(this);
        mIvHomeSearch.setOnClickListener(this);

    }

    private void initRecyclerView() {
        // The adapter receives this fragment twice, once for each listener role it fills.
        homeAdapter = new HomeAdapter((RecyclerView) mPtrlHome.getContainerView(), this, this);
        mPtrlHome.getContainerView().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mPtrlHome.getContainerView().addItemDecoration(UserBriefBinder.createItemDecoration(getContext()));
        mPtrlHome.setOnLoadMoreBeforeEndListener(this);
        mPtrlHome.setOnLoadMoreListener(this);
        mPtrlHome.setOnRefreshListener(this);
        listHelper = new VideoScrollHelper((RecyclerView) mPtrlHome.getContainerView());
        mPtrlHome.getContainerView().addOnScrollListener(new ScrollListener());
        // The adapter is attached only after the layout manager, decoration, listeners and scroll
        // helpers are set up.
        mPtrlHome.getContainerView().setAdapter(homeAdapter);
    }

    @Override
    public void initData() {
        // Until this runs, presenter is null, which is why onRefresh checks it.
        presenter = new HomePresenter(this);
        addPresenter(presenter);
        // The loading layout stays visible until onTopicsLoaded or onLoadFailed hides it.
        showLayoutLoading();
        // The first load passes true. onReloadClick and onRefresh pass false.
        presenter.refresh(PAGE_SIZE, true);
        // The null check keeps a single helper if initData runs again.
        if (guideManager == null) {
            guideManager = new CommentStatusHelper(getActivity(), this, 3);
        }

        ShopCartEvents.fetch();//启动后获取一次数据
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //搜索
            case R.id.iv_home_search:
                ClickEventLogger.log(v.getContext(),"home_click_search");
                EventTracker2.event("home_click_search")
                        .report();
                SearchMainActivity.start(v.getContext(), 101);
                break;
            //购物车
            case R.id.iv_home_cart:
                ClickEventLogger.log(this,"home_click_shopcart");
                // When the user is not logged in, the shopcart layout id is passed as the login
                // action. onLogin receives the same value and opens the cart after login, so the
                // return skips opening it now.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    //操作前先判断是否已经登录，如果未登录，进行登录
                    requestLogin(R.layout.shopcart_activity);
                    return;
                }
                ShopcartActivity.start(v.getContext());
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is active only between onStart and onStop, in step with VideoManager's
        // resume and pause calls.
        homeAdapter.setActive(true);
        VideoManager.getInstance().onFragmentResume(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The visit is reported only while the fragment is actually shown.
        if (isVisible()) {
            EventTracker2.event("all_visit_home").report();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        homeAdapter.setActive(false);
        VideoManager.getInstance().onFragmentPause(this);
    }

    @Override
    public void onDestroy() {
        // The guide popup is dismissed before super.onDestroy so that it does not outlive the
        // fragment.
        if (guideManager != null) {
            guideManager.dismiss();
            guideManager = null;
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the detail screen, the playback state saved for currentPosition is
        // attached to the player that opened it. videoPlayer stays null if no ContentOpenEvent has
        // been handled.
        if (requestCode == CONTENT_DETAIL_REQUEST_CODE) {
            if (videoPlayer != null) {
                videoPlayer.attachPlayerSnapshot(VideoListManager.getInstance().getState(currentPosition));
            }
        } else {
            UserBriefBinder.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases UserBriefBinder before the view hierarchy is torn down.
        UserBriefBinder.release();
        super.onDestroyView();
    }

    public void scrollToTop() {
        // The method does nothing before initRecyclerView has run or while the list is empty.
        if (homeAdapter != null && homeAdapter.getDataCount() > 0) {
            mPtrlHome.getContainerView().scrollToPosition(0);
        }
    }

    /**
     * Guide types are 1000 (tag), 1001 (image tag) and 1002 (product). A guide is registered only
     * when none of its kind is pending, and it is shown only if no popup is open. Otherwise it
     * waits for dismissGuide.
     */
    @Subscribe
    public void onEvent(PopupGuideManager.GuideEvent event) {
        // The tag guide is anchored at the item's top plus half its height converted from dp. With
        // height 61 the integer division gives 30, so dp2px(30) is added to top.
        if (1000 == event.getGuideType()) {//标签引导
            if (PopupGuideManager.getInstance().getTagGuide() == null && PopupGuideManager.getInstance().getTagGuide() == null) {
                PopupGuideManager.getInstance().setTagGuide(
                        PopupGuideManager.TagGuide.create(
                                event.getTop() + DensityUtil.dp2px(
                                        getActivity(),
                                        event.getHeight() / 2)));
                if (!guideManager.isShowing()) {
                    guideManager.show(1000);
                }
            }
        } else if (1001 == event.getGuideType()) {//图片标签引导
            Debug.d("9527++", "event guideType and pos and left and top is:guide_type_img_tag * " + event.getPosition() + " * " + (event.getLeft()) + " * " + event.getTop());
            if (PopupGuideManager.getInstance().getImageTagGuide() == null) {
                // Coordinates outside the screen, checked inclusively against the width and
                // height, are ignored, so no image tag guide is registered for an off-screen item.
                if (event.getLeft() <= ScreenUtils2.getScreenSize(getActivity()).width && event.getLeft() >= 0 && event.getTop() >= 0 && event.getTop() <= ScreenUtils2.getScreenSize(getActivity()).height) {
                    PopupGuideManager.getInstance().setImageTagGuide(PopupGuideManager.ImageTagGuide.create(event.getLeft(), event.getTop(), event.getHeight(), event.getWidth(), event.getTagType()));
                    if (!guideManager.isShowing()) {
                        guideManager.show(1001);
                    }
                }
            }
        } else if (1002 == event.getGuideType() && PopupGuideManager.getInstance().getProductGuide() == null) {//商品
            int itemCount = 0;
            // The item at the event's position is cast to ProductContentModel. itemCount is the
            // number of itemIds, or 0 when productVO is null.
            if (((ProductContentModel) homeAdapter.getItems().get(event.getPosition())).getProductVO() != null) {
                itemCount = CollectionUtils.size(((ProductContentModel) homeAdapter.getItems().get(event.getPosition())).getProductVO().getItemIds());
            }
            if (PopupGuideManager.getInstance().getProductGuide() == null) {
                PopupGuideManager.getInstance().setProductGuide(PopupGuideManager.ProductGuide.create(event.getLeft(), event.getTop(), event.getWidth(), event.getHeight(), itemCount));
                if (!guideManager.isShowing()) {
                    guideManager.show(1002);
                }
            }
        }
    }

    @Override
    public void dismissGuide(int guideType) {
        // Guides queued while another was showing appear in the order image tag, product, tag.
        // Clearing the tag guide ends the chain.
        if (guideType == 1001) {
            PopupGuideManager.getInstance().setImageTagGuide((PopupGuideManager.ImageTagGuide) null);
            if (PopupGuideManager.getInstance().getProductGuide() != null)
                guideManager.show(1002);
        } else if (guideType == 1002) {
            PopupGuideManager.getInstance().setProductGuide((PopupGuideManager.ProductGuide) null);
            if (PopupGuideManager.getInstance().getTagGuide() != null)
                guideManager.show(1000);
        } else if (guideType == 1000) {
            PopupGuideManager.getInstance().setTagGuide((PopupGuideManager.TagGuide) null);
        }

    }



    @Subscribe
    public void onEvent(ProductListRefreshEvent event) {
        // The event is only consumed and triggers no list change.
        event.consume();
    }

    @Subscribe
    public void onEvent(CommentStatusHelper.CommentStatusEvent event) {
        // A comment status event closes any popup and clears all three pending guides, so
        // dismissGuide has nothing left to chain.
        if (guideManager != null) {
            guideManager.dismiss();
            PopupGuideManager.getInstance().setImageTagGuide((PopupGuideManager.ImageTagGuide) null);
            PopupGuideManager.getInstance().setProductGuide((PopupGuideManager.ProductGuide) null);
            PopupGuideManager.getInstance().setTagGuide((PopupGuideManager.TagGuide) null);
        }
    }

    @Subscribe
    public void onEvent(ContentOpenEvent event) {
        // Only the visible fragment handles the event. The player's position is looked up by its
        // video path, and onActivityResult uses that index to restore playback state.
        if (isVisible()) {
            videoPlayer = event.getVideoPlayer();
            currentPosition = VideoListManager.getInstance().indexOf(videoPlayer.getCurrentVideoPath());

            ContentDetailActivity.launchForResult(HomeFragment.this, event.getContentId(), currentPosition, CONTENT_DETAIL_REQUEST_CODE, false, null);
        }
    }

    @Override
    protected void onLogin(int loginAction) {

        // The list is reloaded for the new account first. The shopcart action then completes the
        // cart click that required login.
        onRefresh();

        switch (loginAction) {
            case R.layout.shopcart_activity:
                ShopcartActivity.start(getActivity());
                break;

        }
    }

    @Override
    protected void onLogout() {
        //清空购物车数目
        UnreadBadgeUtils.updateCartCount(mIvHomeCart, mTvHomeCartCount);
        // Reloads the feed after the cart badge has been reset for the logged-out state.
        onRefresh();
    }

    @Subscribe
    public void onEvent(ShopCartEvents event) {
        // Any cart event recomputes the badge, including the one fetched in initData.
        UnreadBadgeUtils.updateCartCount(mIvHomeCart, mTvHomeCartCount);
    }
    @Override
    public void onRecommendLoaded(int page, List<HotRecommendVO> modelList) {
        //只处理加载下一页事件
        RetrofitPageUtil.ActionType type = RetrofitPageUtil.resolveActionType(currentPage, page);
        // The page must be stored after resolveActionType, because that call compares the old page
        // with the new one.
        currentPage = page;
        // canLoadMore is updated for every delivered page, but only LoadNextPage appends items
        // here.
        boolean canLoadMore = RetrofitPageUtil.hasEnoughItems(modelList, PAGE_SIZE);
        mPtrlHome.setCanLoadMore(canLoadMore);

        switch (type) {
            case LoadNextPage:
                homeAdapter.appendItems(buildDisplayItems(modelList));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecommendFailed(int page, RetrofitException e) {

    }

    @Override
    public void onProductItemsLoaded(ProductContentModel model, List<ItemBrief> items) {

    }

    @Override
    public void onTextLoaded(String text) {

    }

    //商品、专题
    private List<DisplayableItem> buildDisplayItems(List<HotRecommendVO> modelList) {
        // Subject entries become SpecialTopicModel, and product entries become picture, video or
        // item models according to the productVO type, keeping the input order. Entries with a
        // null sub-VO or any other type are dropped. Item models are also collected separately.
        List<DisplayableItem> displayableItems = new ArrayList<>();
        List<ProductContentModel.ProductItemModel> productItemModels = new ArrayList<>();
        if (!CollectionUtils.isEmpty(modelList)) {
            for (HotRecommendVO vo : modelList) {
                if (vo.isSubjectType()) {
                    SubjectVO subjectVO = vo.getSubjectVO();
                    if (subjectVO != null) {
                        SpecialTopicModel model = new SpecialTopicModel();
                        model.setId(vo.getId());
                        model.setSubjectVO(subjectVO);
                        model.setType(vo.getType());
                        displayableItems.add(model);
                    }
                } else if (vo.isProductType()) {
                    ProductVO productVO = vo.getProductVO();
                    if (productVO != null) {
                        // The author brief of every product VO goes to AttentionManager, whatever
                        // its display type.
                        AttentionManager.getInstance().update(productVO.getUserBriefVO());

                        if (productVO.isPictureType()) {
                            ProductContentModel.ProductPictureModel pictureModel = new ProductContentModel.ProductPictureModel();
                            pictureModel.setType(vo.getType());
                            pictureModel.setId(vo.getId());
                            pictureModel.setProductVO(productVO);
                            displayableItems.add(pictureModel);
                        } else if (productVO.isVideoType()) {
                            ProductContentModel.ProductVideoModel videoModel = new ProductContentModel.ProductVideoModel();
                            videoModel.setType(vo.getType());
                            videoModel.setId(vo.getId());
                            videoModel.setProductVO(productVO);
                            displayableItems.add(videoModel);
                        } else if (productVO.isItemType()) {
                            ProductContentModel.ProductItemModel product = new ProductContentModel.ProductItemModel();
                            product.setType(vo.getType());
                            product.setId(vo.getId());
                            product.setProductVO(productVO);
                            displayableItems.add(product);
                            productItemModels.add(product);
                        }
                    }
                }
            }
        }
        // Item briefs are requested on every build, both refresh and next page, even when
        // productItemModels is empty.
        presenter.loadItemBriefs(productItemModels);
        return displayableItems;
    }

    @Override
    public void onTopicsLoaded(int page, List<TopicBean> topicBeans, List<HotRecommendVO> models) {
        hideLayoutLoading();
        // The action type must be resolved before currentPage is overwritten below.
        RetrofitPageUtil.ActionType actionType = RetrofitPageUtil.resolveActionType(currentPage, page);
        List<DisplayableItem> displayableItemList = new ArrayList<>();

        currentPage = page;
        boolean canLoadMore = RetrofitPageUtil.hasEnoughItems(models, PAGE_SIZE);
        switch (actionType) {
            // LoadFirstPage has no break: after startRefresh it falls through to the refresh path,
            // so both cases reload header data and replace the list.
            case LoadFirstPage:
                mPtrlHome.startRefresh();
            case RefreshPage:

                presenter.loadHeaderData();

                TopicRecommentModel model = new TopicRecommentModel();
                model.setTopicList(topicBeans);
                displayableItemList.addAll(buildDisplayItems(models));
                // The list content is replaced with the topic model followed by the built items.
                // Other action types change nothing here.
                homeAdapter.setItems(model, displayableItemList);
                // Ends the refresh animation and passes on whether more pages can load.
                mPtrlHome.setRefreshComplete(canLoadMore);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFailed(int page, String message) {
        hideLayoutLoading();
        // The refresh state always ends. A network error screen appears only for a first-page
        // failure, so later failures keep the current list.
        mPtrlHome.finishRefresh();

        RetrofitPageUtil.ActionType actionType = RetrofitPageUtil.resolveActionType(currentPage, page);
        if (RetrofitPageUtil.ActionType.LoadFirstPage == actionType) {
            showNetworkError();
        }
    }

    @Override
    public void onHomeRecommendLoaded(List<HomeRecommendVO> list) {
        homeAdapter.setHomeRecommends(list);
    }

    @Override
    public void onHomeError(String errorMessage) {

    }

    //首页话题数据
    @Override
    public void onConversationsLoaded(List<ConversationVO> list) {
        homeAdapter.setConversations(list);
    }

    @Override
    public void onConversationError(String errorMessage) {

    }

    @Override
    public void onPromotionLoaded(PromotionVO vo) {
        // The presenter prepares the promotion and then calls showPromotionPopup.
        presenter.showPromotion(vo, getActivity());
    }

    @Override
    public void showPromotionPopup(PromotionVO vo, com.nostra13.universalimageloader.core.imageaware.ImageAware img) {
        // The callback can arrive after the fragment is detached or its activity is finishing. In
        // that case no popup is shown.
        if (isAdded()) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            PromotionPopup popup = new PromotionPopup(getActivity());
            // The popup is shown first and then given its data.
            popup.show();
            popup.setData(vo, img);
            EventTracker2.event("all_visit_popup").report(this);//埋点
        }
    }

    @Override
    public void onReloadClick() {
        super.onReloadClick();
        // The error view is replaced by the loading layout, which onTopicsLoaded or onLoadFailed
        // hides again.
        hideError();
        showLayoutLoading();
        presenter.refresh(PAGE_SIZE, false);
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public void onProductSelected(ProductContentModel model) {
        presenter.loadRelatedItems(model);
    }

    @Override
    public void onProductShown(ProductContentModel model) {

    }

    @Override
    public void onProductHidden(ProductContentModel model) {

    }

    @Override
    public void onProductUpdated(ProductContentModel item) {

    }

    @Override
    public void setThreshold(int distance) {
        // Requests the page after currentPage, the same request onLoadMore makes.
        presenter.loadPage(currentPage + 1, PAGE_SIZE);
    }

    @Override
    public void onLoadMore() {
        presenter.loadPage(currentPage + 1, PAGE_SIZE);
    }

    @Override
    public int getThreshold() {
        // The threshold reported to the list equals the page size.
        return PAGE_SIZE;
    }

    @Override
    public void onRefresh() {
        // The presenter is null until initData creates it, and then the refresh is skipped.
        if (presenter != null) {
            presenter.refresh(PAGE_SIZE,false);
        }
    }
}
