/*
 * Shows one topic as a zooming header (cover, name, content count, description) above a waterfall
 * list of posts, loaded page by page through TopicDetailPresenter, which reports back through the
 * TopicDetailView callbacks. onCreate sets up the views, then requests page 1. onTopicLoaded fills
 * the header and adapter, and onLoadMore and onMoreLoaded walk later pages using pageNo. After
 * each page, item ids of type 3 products are gathered and their briefs requested, and arriving
 * briefs go to the adapter. A floating publish button opens a PublishDialog, whose image, camera
 * and shop options all demand a logged-in user first.
 */
package com.renvozo.nortadex.home.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.common.utils.ClickUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import app.device.ScreenUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.pullzoom.PullZoomWaterFallView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.ProductDetailVOs;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.publish.image.activity.SelectImgsActivity;
import com.renvozo.nortadex.publish.tag.activity.MyShopActivity;
import com.renvozo.nortadex.recording.activity.VideoRecordingActivity;

import account.AccountManager;

import dialog.GlHelper;

import util.DensityUtil;

import image.ImageLoader;

import com.renvozo.nortadex.permission.PermissionCallback;

import statistics.EventTracker;
import statistics.EventTracker2;

import ui.PublishDialog;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, TopicDetailPresenter.TopicDetailView, PublishDialog.Listener {
    /**
     * Number of posts asked for in every page request, first page and later pages alike.
     */
    public static final int PAGE_SIZE = 20;

    private PullZoomWaterFallView listView;
    private TopicDetailAdapter adapter;
    private View headerView;

    private ImageView coverImage;
    private TextView nameText;
    private TextView experienceText;
    private TextView descText;

    private TopicDetailPresenter presenter;

    private TopicDetailItem topicItem;
    private long topicId;
    /**
     * Next page to request: 1 for the first load, set to 2 after it when more exist, then raised
     * by one after each extra page.
     */
    private int pageNo = 1;

    private View publishWrapper;

    private PublishDialog publishDialog;

    /**
     * Attached to the list only once a topic has loaded, so the top bar gradient reacts to
     * scrolling only when there is a header to scroll past.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The scroll offset can only be measured while the first row is on screen; once it
            // scrolls away the last gradient value simply stays.
            if (firstVisibleItem != 0 || view.getChildAt(0) == null) {
                return;
            }

            // The first child's top goes negative as content moves up, so negating it gives pixels
            // scrolled, e.g. top -120 gives scrollY 120, measured against the header height.
            int scrollY = -view.getChildAt(0).getTop();
            adjustTopBarGradient(listView.getHeaderView().getHeight(), scrollY);

        }
    };


    /**
     * Logs a visit event with the id before launching, and passes the id under the "topicId" extra
     * that onCreate reads back.
     */
    public static void start(Context context, long topicId) {
        EventTracker.event("detail_visit_topic").put("id", topicId).send(context);
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second argument is the id used when the launching intent carries no "topicId" extra.
        topicId = getIntent().getLongExtra("topicId", 28);
        setContentView(R.layout.home_topic_detail_activity);
        // Views must exist before loadData, because the presenter callbacks write into listView,
        // adapter and the header views.
        initViews();
        loadData();
    }

    private void initViews() {
        listView = (PullZoomWaterFallView) findViewById(R.id.pzrv_topic_list);
        listView.setSupportLoadMore(true);
        setEmptyHint(R.string.common_empty_string);
        headerView = listView.inflateHeader(R.layout.home_topic_list_header);
        publishWrapper = findViewById(R.id.ll_home_topic_publish_wrapper);
        // The publish button is 180x40 dp, centred at the bottom. Its bottom margin is 30 dp, plus
        // the navigation bar height when a navigation bar exists, so it stays above that bar.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(180), DensityUtil.dip2px(40));
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        if (ScreenUtils.hasNavigationBar(this)) {
            params.setMargins(0, 0, 0, DensityUtil.dip2px(30) + ScreenUtils.getNavigationBarHeight(this));
        } else {
            params.setMargins(0, 0, 0, DensityUtil.dip2px(30));
        }
        publishWrapper.setLayoutParams(params);
        publishWrapper.setOnClickListener(this);
        findHeaderViews();
        // The header starts at 250 dp and may zoom up to a height equal to the screen width in
        // pixels.
        listView.setHeaderSize(DensityUtils.dp2px(this, 250));
        adapter = new TopicDetailAdapter();
        listView.getContainerView().setAdapter(adapter);
        listView.setMaxZoomHeight(DensityUtils.getScreenSize(this).x);
        int middleWidth = this.getResources().getDimensionPixelOffset(R.dimen.common_item_margin_10dp);
        int leftAndRightWidth = 0;
        int footMargin = 0;
        int headMargin = 0;
        // Only the gap between items gets the 10 dp dimension; the head, foot and side margins are
        // zero.
        listView.getContainerView().setItemMargins(middleWidth, headMargin, leftAndRightWidth, footMargin);
        listView.setOnLoadMoreListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open publish dialog; the screen only closes when no dialog is
        // showing.
        if (publishDialog != null && publishDialog.isShowing()) {
            publishDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press while the dialog shows is consumed here by dismissing it; the parent's
        // key handling is bypassed for that press.
        if (keyCode == KeyEvent.KEYCODE_BACK && publishDialog != null && publishDialog.isShowing()) {
            publishDialog.dismiss();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_topic_publish_wrapper:
                // Taps that ClickUtils.isFastClick(800) counts as too fast are dropped, so the
                // events are logged and a dialog is built only for a counted tap.
                if (!ClickUtils.isFastClick(800)) {
                    EventTracker.event("detail_click_topic_join").put("id", topicId).send(this);
                    EventTracker2.event("topicdetail_click_postbtn").send();
                    // The dialog is anchored to the publish button. It gets the login state and
                    // whether the user is a business or special user, and reports option choices
                    // back to this activity.
                    publishDialog = PublishDialog.builder()
                            .with(this)
                            .setUser(AccountManager.getInstance().isLogin(), AccountManager.isBusinessUser() || AccountManager.isSpecialUser())
                            .setListener(this)
                            .attach(publishWrapper);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void adjustTopbarAttrByRatio(float progress) {
        super.adjustTopbarAttrByRatio(progress);
        // The title appears only after the top bar passes 80% of its transition and a topic
        // exists; otherwise it is cleared so it does not repeat the visible header name.
        if (progress > 0.8f && topicItem != null) {
            setTopBarTitle(topicItem.getName());
        } else {
            setTopBarTitle("");
        }
    }

    private void findHeaderViews() {
        coverImage = (ImageView) headerView.findViewById(R.id.iv_home_topic_detail_cover);
        nameText = (TextView) headerView.findViewById(R.id.tv_home_topic_detail_name);
        experienceText = (TextView) headerView.findViewById(R.id.tv_home_topic_detail_dis);
        descText = (TextView) headerView.findViewById(R.id.tv_home_topic_detail_desc);
    }

    /**
     * The presenter is registered through addPresenter, and the loading layout stays up until
     * onTopicLoaded or onLoadFailed hides it.
     */
    private void loadData() {
        presenter = new TopicDetailPresenter(this);
        addPresenter(presenter);
        showLayoutLoading();
        presenter.loadTopic(topicId, pageNo, PAGE_SIZE);
    }

    @Override
    public void onTopicLoaded(TopicDetailItem item, boolean hasMore) {
        hideLayoutLoading();
        if(item == null){
            showEmptyView();
            setTopBarTitle(R.string.home_topic_detail_title);
        } else {
            publishWrapper.setVisibility(View.VISIBLE);
            setContentTranslucent();
            listView.getContainerView().addOnScrollListener(scrollListener);
            topicItem = item;
            adapter.setTopicId(topicItem.getId());
            adapter.setContentVOs(item.getTopicContentVOs());
            bindHeaderData();
            loadProductBriefs(item);

        }
        // pageNo moves to 2 only when the server reports more, and load-more is switched on or off
        // to match hasMore.
        if (hasMore) {
            pageNo = 2;
        }
        listView.setCanLoadMore(hasMore);
    }

    /**
     * Builds one id list per page from every detail of every type 3 product, in order and with
     * repeats kept. For example, two such products with 2 and 1 details give one request for 3
     * ids; no request is sent when the list is empty.
     */
    private void loadProductBriefs(TopicDetailItem item) {
        if (item != null && item.getTopicContentVOs() != null) {
            List<Long> ids = new ArrayList<>();
            // only products of type 3 carry item details whose briefs are fetched
            for(TopicDetailItem.TopicContentVO contentVO : item.getTopicContentVOs()) {
                if (contentVO.getProductVO() != null && contentVO.getProductVO().getType() == 3) {
                    ProductVO productVO = contentVO.getProductVO();
                    if (productVO != null && productVO.getProductDetailVOs() != null) {
                        for (ProductDetailVOs detail : productVO.getProductDetailVOs()) {
                            ids.add(detail.getItemId());
                        }
                    }


                }
            }
            if (!ids.isEmpty()) {
                presenter.loadBriefs(ids);
            }
        }
    }

    private void bindHeaderData() {
        if (topicItem != null) {
            // The description is shortened with a limit of 70 and the name with 12; an empty
            // description clears the old text.
            if (!TextUtils.isEmpty(topicItem.getCoverDescription())) {
                TextViewUtils.setLimitedText(descText, topicItem.getCoverDescription(), 70);
            } else {
                descText.setText("");
            }
            experienceText.setText(getString(R.string.home_topic_detail_experience,topicItem.getContentCount()));
            TextViewUtils.setLimitedText(nameText, topicItem.getName(), 12);
            // Without a cover URL a bundled default picture is shown instead of a network load.
            if (TextUtils.isEmpty(topicItem.getCoverPicUrl())) {
                coverImage.setImageResource(R.drawable.topic_def_wall_50);
            } else {
                ImageLoader.load(topicItem.getCoverPicUrl(), coverImage);
            }

        }
    }

    @Override
    public void onLoadFailed(RetrofitException e) {
        hideLayoutLoading();
        if (e.isNetworkErr()) {
            showError(e);
        } else {
            showEmptyView();
        }
        listView.setHideHeader(true);
    }


    @Override
    public void onMoreLoaded(TopicDetailItem item, boolean hasMore) {
        pageNo ++;
        listView.setLoadMoreComplete(hasMore);
        adapter.appendContentVOs(item.getTopicContentVOs());
        loadProductBriefs(item);
    }

    @Override
    public void onLoadMoreFailed(String msg) {
        listView.setLoadMoreFail(msg);
    }

    @Override
    public void onBriefsLoaded(List<ItemBrief> briefs) {
        adapter.addBriefs(briefs);
    }

    @Override
    public void onBriefsFailed(String msg) {

    }

    @Override
    public void onLoadMore() {
        presenter.loadMoreTopic(topicId, pageNo, PAGE_SIZE);
    }

    @Override
    public void onImageOptionSelected() {
        if(!AccountManager.getInstance().isLogin() || AccountManager.getInstance().getUser() == null){
            requestLogin();
            return;
        }
        if (DensityUtils.isSdcardMounted() && NortadexApplication.getInstance().isActive()) {
            AccountUtils.setStatName("#" + (topicItem == null ? "" : topicItem.getName()) + "#");
            SelectImgsActivity.startSelect(this, true, 2002, true, false);
        } else {
            Toast.makeText(NortadexApplication.getInstance(), NortadexApplication.getInstance().getString(R.string.publish_publish_imgs_sdcard_tips), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCameraOptionSelected() {
        if(!AccountManager.getInstance().isLogin() || AccountManager.getInstance().getUser() == null){
            requestLogin();
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                openVideoRecording();
            } else {
                requestCamera(new PermissionCallback() {
                    @Override
                    public void onPermissionResult(int requestCode, boolean granted) {
                        if (granted) {
                            openVideoRecording();
                        } else {
                            GlHelper.showPermissionDeniedDialog(getSupportFragmentManager());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onMyShopOptionSelected() {
        if (!AccountManager.getInstance().isLogin() || AccountManager.getInstance().getUser() == null) {
            requestLogin();
        } else {
            AccountUtils.setStatName("#" + (topicItem == null ? "" : topicItem.getName()) + "#");
            MyShopActivity.startWithClearTop(this, true);
        }
    }

    /**
     * Reached directly below Android M or from the granted permission callback. It repeats the
     * storage and app-active check and shows a toast when either fails.
     */
    public void openVideoRecording() {
        if (DensityUtils.isSdcardMounted() && NortadexApplication.getInstance().isActive()) {
            AccountUtils.setStatName("#" + (topicItem == null ? "" : topicItem.getName()) + "#");
            VideoRecordingActivity.start(this, true);
        } else {
            Toast.makeText(NortadexApplication.getInstance(), NortadexApplication.getInstance().getString(R.string.publish_publish_video_sdcard_tips), Toast.LENGTH_SHORT).show();
        }
    }
}
