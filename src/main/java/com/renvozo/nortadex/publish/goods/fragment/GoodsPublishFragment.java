/*
 * Builds the screen for sharing one goods item, with a text body, hot-topic tags, an emoji panel
 * and an optional location, and sends it either to a local draft or to the publish service.
 * Arguments from newInstance give the goods bean and a type code. onCreate reads them, initView
 * fills the views and the location row, and initData assigns the draft date and id, snapshots the
 * bean as JSON and asks the presenter for hot topics. The host activity drives the Cancel, Send
 * and Locate actions through PublishActionListener and calls back into publish, saveDraft,
 * handleExit and onLocationFetched. handleExit compares a fresh JSON snapshot against the one
 * taken in initData to decide whether to offer a draft save.
 */
package com.renvozo.nortadex.publish.goods.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.businessbase.widget.emoji.EmojiContainer;
import com.renvozo.nortadex.common.emoji.EmojiUtils;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.common.utils.CommentStatusHelper;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.utils.InputMethodUtils;
import com.renvozo.apputils.ui.KeyboardUtils;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.utils.ScreenUtils2;
import app.device.ScreenUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import app.thread.ThreadUtils;
import com.renvozo.nortadex.common.utils.location.GeoBean;
import com.renvozo.nortadex.common.widget.NortadexAutoMatchEditText;
import com.renvozo.nortadex.common.widget.NortadexFlowView;
import com.renvozo.nortadex.common.widget.NortadexScrollView;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.publish.bean.HotTopicBean;
import com.renvozo.nortadex.publish.goods.bean.GoodsProductBean;
import com.renvozo.nortadex.publish.service.PublishProductService;
import com.renvozo.nortadex.publish.topic.activity.TopicListActivity;
import com.renvozo.nortadex.startup.MainActivity;

import image.ImageLoader;

import topictag.TopicTagAdapter;

import editor.DraftEvents;
import publishing.ProgressController;

import draftstore.DraftSerializer;
import draft.DraftCache;

import draft.DraftLimitConfig;
import draft.GoodsDraftUtils;

import account.AccountManager;

import statistics.EventTracker;

import presenter.GoodsPublishPresenter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 商品发布
 */
public class GoodsPublishFragment extends BaseFragment implements CommentStatusHelper.PopupListener, NortadexAutoMatchEditText.AutoMatchListener, NortadexScrollView.TouchListener, NortadexScrollView.ScrollListener, TopicTagAdapter.TopicTagListener, GoodsPublishPresenter.PublishView {

    public static final String TAG = "GoodsPublishFragment";
    public static final String ARGUMENT_GOODS_PUBLISH_DATAS = "argument_goods_publish_datas";
    public static final String ARGUMENT_GOODS_PUBLISH_TYPE = "argument_goods_publish_type";

    // topbar
    private View topBarLayout;
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvSend;
    // goods详情
    private View goodsWrapper;
    private ImageView ivGoodsPicture;
    private TextView tvGoodsName;
    private TextView tvGoodsPrice;

    private GoodsPublishPresenter presenter;
    private CommentStatusHelper statusHelper;
    private TopicTagAdapter topicAdapter;

    // 发布所需数据
    private GoodsProductBean goodsBean;
    /**
     * JSON of goodsBean taken at the end of initData, after the draft date and id are set;
     * handleExit compares against it to detect edits.
     */
    private String originalDraft; // 原始草稿
    /**
     * Rebuilt in handleExit from the current text and location; equal JSON means nothing changed
     * and the screen just closes.
     */
    private String finalDraft; // 用户修改或输入后的草稿

    /**
     * Read from the arguments with 2002 as the default. 2002 gives a new draft id in initData and
     * applies the draft count limit. 2003 reuses the bean's stored id. A successful save turns
     * 2002 into 2003.
     */
    private int publishType; // 保存草稿或发布时的状态

    // 地理位置
    private GeoBean geoBean;

    // 替换话题后的发布内容
    private String publishContent;
    private List<HotTopicBean> hotTopics = new ArrayList<>();
    /**
     * Topic names without '#' collected by extractTopics; cleared before each publish so repeated
     * calls do not pile up names.
     */
    private List<String> topics = new ArrayList<>();

    // 设置地理位置的状态
    private boolean hasLocation = false;


    Animation slideOutAnimation;
    Animation slideInAnimation;

    PublishActionListener publishActionListener;


    /**
     * Must be set before the Cancel, Send or location row is clicked, because onClick calls the
     * listener without a null check.
     */
    public void setPublishActionListener(PublishActionListener callback) {
        publishActionListener = callback;
    }

    @BindView(R.id.iv_goods_publish_face)
    ImageView mIvGoodsPublishFace;
    @BindView(R.id.iv_goods_see_more_topic)
    ImageView mIvGoodsMoreTopic;
    @BindView(R.id.tv_goods_more_topic)
    TextView mTvGoodsMoreTopic;
    @BindView(R.id.ll_goods_publish_topic_wrapper)
    LinearLayout mLlGoodsPublishTopicWrapper;
    @BindView(R.id.ll_goods_topic_wrapper)
    NortadexFlowView mLlGoodsTopicWrapper;
    // 字数限制
    @BindView(R.id.tv_goods_publish_content_limit)
    TextView mTvGoodsPublishContentLimit;

    @Override
    public void onTextCountChanged(int limit) {
        // 字数限制
        int aspLimit = limit / 2;
        if (aspLimit >= 990 && aspLimit <= 1000) {
            // 剩余字符近10字时，tips的样式
            tvSend.setTextColor(ContextCompat.getColor(getActivity(), R.color.reddishPink));
            tvSend.setEnabled(true);
            mTvGoodsPublishContentLimit.setVisibility(View.VISIBLE);
            mTvGoodsPublishContentLimit.setTextColor(getActivity().getResources().getColor(R.color.color_7e7e7e_100));
            mTvGoodsPublishContentLimit.setText(String.valueOf(1000 - aspLimit));
        } else if (aspLimit > 1000) {
            // 超出字数限制时
            tvSend.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_7e7e7e_100));
            tvSend.setEnabled(false);
            mTvGoodsPublishContentLimit.setVisibility(View.VISIBLE);
            mTvGoodsPublishContentLimit.setTextColor(getActivity().getResources().getColor(R.color.reddishPink));
            mTvGoodsPublishContentLimit.setText("- " + String.valueOf(aspLimit - 1000));
        } else {
            tvSend.setTextColor(ContextCompat.getColor(getActivity(), R.color.reddishPink));
            tvSend.setEnabled(true);
            mTvGoodsPublishContentLimit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTouch() {
        if (mEmojiContainer.getVisibility() == View.VISIBLE) {
            mEmojiContainer.startAnimation(slideOutAnimation);
            mEmojiContainer.setVisibility(View.GONE);
            mIvGoodsPublishFace.setImageResource(R.drawable.publish_keyboard_ic);
        }
    }

    @Override
    public void dismissGuide(int popupMenuId) {
        dismissPopup();
    }

    public boolean isPopupShowing() {
        return statusHelper != null && statusHelper.isShowing();
    }

    /**
     * Clearing the reference makes showTopicGuide create a new helper with the current layout rect
     * the next time it runs.
     */
    public void dismissPopup() {
        if (statusHelper != null) {
            statusHelper.dismiss();
            statusHelper = null;
        }
    }


    /**
     * Implemented by the host. The fragment only reports the taps, and the host decides how to
     * cancel, locate or send, usually by calling back handleExit or publish.
     */
    public interface PublishActionListener {
        void onCancel();

        void onLocate();

        void onSend();
    }

    @BindView(R.id.et_goods_publish_content)
    NortadexAutoMatchEditText mEtGoodsPublishContent;
    /**
     * Kept up to date by the keyboard listener in initView; onTopicClick reads it so it does not
     * request the keyboard while it is already open.
     */
    private boolean isKeyboardShowing;


    // 切换地理位置按钮
    @BindView(R.id.rl_goods_publish_location_wrapper)
    RelativeLayout mRlGoodsPublishLocationWrapper;
    @BindView(R.id.iv_goods_publish_location)
    ImageView mIvGoodsPublishLocation;
    @BindView(R.id.tv_goods_publish_location)
    TextView mTvGoodsPublishLocation;
    @BindView(R.id.iv_goods_publish_location_del)
    ImageView mIvGoodsPublishLocationDel;
    @BindView(R.id.sl_goods_publish_wrapper)
    NortadexScrollView mSlGoodsPublishWrapper;
    @BindView(R.id.goods_publish_emoji_wrapper)
    EmojiContainer mEmojiContainer;
    /**
     * Assigned in initData and passed unchanged to the publish service. saveDraftToLocal stamps
     * the bean with new values but does not update these two fields.
     */
    private Date draftDate;
    private long draftId;

    @Override
    public void onScrolled(NortadexScrollView parent, int l, int t, int oldl, int oldt) {
        if (mEmojiContainer.getVisibility() == View.VISIBLE) {
            mEmojiContainer.startAnimation(slideOutAnimation);
            mEmojiContainer.setVisibility(View.GONE);
            mIvGoodsPublishFace.setImageResource(R.drawable.publish_keyboard_ic);
        }
    }

    @Override
    public void onOverScrolled2(int l, int t, boolean isTouching, boolean isFling) {

    }

    @Override
    public void onReachBottom(NortadexScrollView parent, int l, int t) {

    }

    /**
     * The bean goes into the arguments as a Serializable, so the fragment gets it back in
     * onCreate.
     */
    public static GoodsPublishFragment newInstance(GoodsProductBean oriGoodsBean, int type) {
        GoodsPublishFragment goodsPublishFragment = new GoodsPublishFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_GOODS_PUBLISH_DATAS, oriGoodsBean);
        args.putInt(ARGUMENT_GOODS_PUBLISH_TYPE, type);
        goodsPublishFragment.setArguments(args);
        return goodsPublishFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            goodsBean = (GoodsProductBean) getArguments().getSerializable(GoodsPublishFragment.ARGUMENT_GOODS_PUBLISH_DATAS);
            // When the type argument is missing, the fragment takes the new-draft path.
            publishType = getArguments().getInt(ARGUMENT_GOODS_PUBLISH_TYPE, 2002);
        }
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.goods_publish_fragment, container, false);
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void initView() {
        // The base top bar is hidden because this layout has its own bar, which is wired up below.
        setTopBarVisible(false);

        slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_out);
        slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_in);

        // 内容
        mEtGoodsPublishContent.requestFocus();
        mEtGoodsPublishContent.setDelegate(this);

        mEmojiContainer.setDelegateEditText(mEtGoodsPublishContent);

        // 获取键盘是否在显示的状态
        KeyboardUtils.addKeyboardListener(getActivity(), new KeyboardUtils.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                isKeyboardShowing = true;
            }

            @Override
            public void onKeyboardHidden(int height) {
                isKeyboardShowing = false;
            }
        });
        mSlGoodsPublishWrapper.setScrollListener(this);
        mSlGoodsPublishWrapper.setTouchListener(this);


        // 头部
        topBarLayout = getRootView().findViewById(R.id.publish_goods_topbar_layout);
        tvCancel = (TextView) topBarLayout.findViewById(R.id.tv_publish_topbar_left);
        tvCancel.setText(getString(R.string.common_cancel));
        tvCancel.setOnClickListener(this);
        tvTitle = (TextView) topBarLayout.findViewById(R.id.tv_publish_topbar_title);
        tvTitle.setText(getString(R.string.publish_share_goods));
        tvSend = (TextView) topBarLayout.findViewById(R.id.tv_publish_topbar_right);
        tvSend.setText(getString(R.string.common_send));
        tvSend.setOnClickListener(this);

        // 商品详情
        goodsWrapper = getRootView().findViewById(R.id.publish_goods_wrapper);
        ivGoodsPicture = (ImageView) goodsWrapper.findViewById(R.id.iv_publish_myshop_item_picture);
        // goodsBean comes from the arguments, so a fragment built without newInstance would fail
        // here.
        ImageLoader.display(goodsBean.getCoverPic(), ivGoodsPicture);
        tvGoodsName = (TextView) goodsWrapper.findViewById(R.id.tv_publish_myshop_item_name);
        TextViewUtils.setText(tvGoodsName, goodsBean.getProductDesc());
        tvGoodsPrice = (TextView) goodsWrapper.findViewById(R.id.tv_publish_myshop_item_price);
        PriceUtils.setPrice(tvGoodsPrice, goodsBean.getProductPrice());

        // 商品描述
        StringBuilder descBuilder = new StringBuilder("");
        // Pending content is put before the stored description and is cleared right after it is
        // read, so it is inserted only once. For example, pending "A" and description "B" give the
        // text "AB", with the cursor placed at its end.
        boolean isPlugIn = !TextUtils.isEmpty(AccountUtils.getPendingContent());
        if (isPlugIn) {
            descBuilder.append(AccountUtils.getPendingContent());
            AccountUtils.setPendingContent(null);
        }

        if (!TextUtils.isEmpty(goodsBean.getDescription())) {
            descBuilder.append(goodsBean.getDescription());
        }
        mEtGoodsPublishContent.setText(descBuilder.toString());
        mEtGoodsPublishContent.setSelection(descBuilder.toString().length());

        initLocation();
    }

    @Override
    public void initData() {
        // The null guard keeps a single adapter and flow view setup if initData runs more than
        // once. The presenter, by contrast, is rebuilt each time.
        if (topicAdapter == null) {
            topicAdapter = new TopicTagAdapter(getActivity(), R.layout.item_topic);
            topicAdapter.setSelectable(true);
            topicAdapter.setListener(this);
            mLlGoodsTopicWrapper.setMaxRows(Integer.MAX_VALUE);
            // The flow view gets the screen width minus 10dp on each side as its limit. On a
            // 1080px screen at density 3, that is 1080 - 2*30 = 1020px.
            mLlGoodsTopicWrapper.setMaxSpecialWidth(ScreenUtils2.getScreenSize(
                    NortadexApplication.getApp().getApplicationContext()).width - DensityUtils.dp2px(getContext(), 10) * 2);
            mLlGoodsTopicWrapper.setAdapter(topicAdapter);
        }
        presenter = new GoodsPublishPresenter(this);
        addPresenter(presenter);

        // A new draft uses the current time as both its date and its id. An edited draft keeps the
        // values already stored in the bean. Both happen before the JSON snapshot, so the snapshot
        // holds the final id.
        if (2002 == publishType) {
            draftDate = new Date();
            draftId = draftDate.getTime();
            goodsBean.setDraftDate(draftDate);
            goodsBean.setDraftId(draftId);
        } else if (2003 == publishType) {
            draftDate = goodsBean.getDraftDate();
            draftId = goodsBean.getDraftId();
        }
        originalDraft = DraftSerializer.toJson(goodsBean);
        presenter.loadHotTopics();
        EventBus.getDefault().post(new DraftEvents.DraftLoadEvent());
    }

    @Override
    public void onTopicClick(HotTopicBean bean) {
        bean.setObjectMatchText(bean.getName());
        bean.setObjectMatchRule("#");
        mEtGoodsPublishContent.setObject(bean);
        EventTracker.create("publish_share_click_add_topic_handler").put("type", "product").put("topic", "#" + bean.getName() + "#").send();
        // The "自定义" entry needs text typed by the user, so the keyboard is opened after a 500ms
        // delay unless it is already showing.
        if (bean.getName().equals("自定义") && !isKeyboardShowing) {
            InputMethodUtils.showSoftInput(getActivity(), 500L);
        }
    }

    @Override
    public void onItemSizeChanged(int position, int width, int height) {

    }

    @Override
    public void onDestroy() {
        dismissPopup();
        // Runs after dismissPopup so the guide popup is closed before the current text and
        // location are handed to the exit cache.
        DraftEvents.cacheOnExit(geoBean != null ? geoBean : null, mEtGoodsPublishContent.getText().toString());
        super.onDestroy();
    }

    private void initLocation() {
        // The location comes from the coordinates and address stored in the bean; the row shows it
        // only if the GeoBean reports it as legal and the address as valid.
        geoBean = GeoBean.patchGeoBean(goodsBean.getLat(), goodsBean.getLng(), goodsBean.getPubAddress());
        if (geoBean.isLegal() && geoBean.isValidLocation(geoBean.getMpLocation())) {
            // 如果有地理位置，则展示出来
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    hasLocation = true;
                    mRlGoodsPublishLocationWrapper.setBackground(getActivity().getResources()
                            .getDrawable(R.drawable.loc_rectangle_bg));
                    mIvGoodsPublishLocation.setImageResource(R.drawable.publish_loc_selected_ic);
                    mTvGoodsPublishLocation.setText(geoBean.getMpLocation());
                    mIvGoodsPublishLocationDel.setVisibility(View.VISIBLE);
                }
            });
        } else {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    hasLocation = false;
                    mRlGoodsPublishLocationWrapper.setBackground(null);
                    mIvGoodsPublishLocation.setImageResource(R.drawable.publish_loc_ic);
                    mTvGoodsPublishLocation.setText("");
                    mIvGoodsPublishLocationDel.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    @OnClick({R.id.tv_publish_topbar_left, R.id.tv_publish_topbar_right, R.id.iv_goods_publish_face, R.id.publish_goods_wrapper, R.id.rl_goods_publish_location_wrapper, R.id.iv_goods_publish_location_del, R.id.tv_goods_more_topic, R.id.iv_goods_see_more_topic, R.id.et_goods_publish_content})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish_topbar_left:
                // 取消
                publishActionListener.onCancel();
                break;
            case R.id.tv_publish_topbar_right:
                // 发送
                EventTracker.create("publish_share_click_send_handler").put("type", "product").send();
                publishActionListener.onSend();
                break;
            case R.id.et_goods_publish_content:
                // Tapping the text field closes the emoji panel so the keyboard can take its
                // place.
                if (mEmojiContainer.getVisibility() == View.VISIBLE) {
                    mEmojiContainer.startAnimation(slideOutAnimation);
                    mEmojiContainer.setVisibility(View.GONE);
                    mIvGoodsPublishFace.setImageResource(R.drawable.publish_keyboard_ic);
                }
                break;
            case R.id.iv_goods_publish_face:
                // The face button swaps between the emoji panel and the keyboard. Closing the
                // panel reopens the keyboard after 500ms and shows the keyboard icon. Opening the
                // panel hides the keyboard and shows the emoji icon.
                if (mEmojiContainer.getVisibility() == View.VISIBLE) {
                    mEmojiContainer.startAnimation(slideOutAnimation);
                    mEmojiContainer.setVisibility(View.GONE);
                    mIvGoodsPublishFace.setImageResource(R.drawable.publish_keyboard_ic);
                    InputMethodUtils.showSoftInput(getActivity(), 500L);
                } else if (View.GONE == mEmojiContainer.getVisibility()) {
                    mEmojiContainer.startAnimation(slideInAnimation);
                    mEmojiContainer.setVisibility(View.VISIBLE);
                    mIvGoodsPublishFace.setImageResource(R.drawable.publish_emoji_ic);
                    InputMethodUtils.hideSoftInput(getActivity());
                }
                break;
            case R.id.rl_goods_publish_location_wrapper:
                // 重新获取地理位置
                EventTracker.create("publish_share_click_fetch_gps_handler").put("type", "product").send();
                // The host fetches the location and later delivers the result through
                // onLocationFetched.
                publishActionListener.onLocate();
                break;
            case R.id.iv_goods_publish_location_del:
                // Clearing geoBean as well as the flag means a later draft save writes 0/0 and a
                // null address, and publish writes zeros.
                hasLocation = false;
                geoBean = null;
                mRlGoodsPublishLocationWrapper.setBackground(null);
                mIvGoodsPublishLocation.setImageResource(R.drawable.publish_loc_ic);
                mTvGoodsPublishLocation.setText("");
                mIvGoodsPublishLocationDel.setVisibility(View.GONE);
                break;
            case R.id.publish_goods_wrapper:
                // 查看商品详情
                Long kolId = null;
                // The login id is passed to the detail screen only for a logged-in user with a
                // non-zero uid; otherwise it stays null.
                if (AccountManager.getInstance().isLogin() && AccountManager.getInstance().getUid() != 0L) {
                    kolId = AccountManager.getInstance().getUid();
                }
                ItemDetailActivity.startWithKol(getContext(), goodsBean.getItemId(), kolId);
                break;
            case R.id.iv_goods_see_more_topic:
            case R.id.tv_goods_more_topic:
                EventTracker.create("publish_share_click_more_topic_handler").put("type", "product").send();
                // Request code 2001 is matched again in onActivityResult to read the chosen topic.
                startActivityForResult(new Intent(getActivity(), TopicListActivity.class), 2001);
                break;
            default:
                break;
        }
    }

    public void saveDraft() {
        // The count limit applies only to a new draft. A draft opened for editing can always be
        // saved again.
        if (!DraftLimitConfig.getInstance().canSaveDraft() && 2002 == publishType) {
            Toast.makeText(getActivity(), R.string.save_draft_count_limt, Toast.LENGTH_SHORT).show();
        } else {
            // The tracking event, cache refresh, save event and success toast happen only when
            // saveDraftToLocal reports success.
            if (saveDraftToLocal()) {
                EventTracker.create("publish_click_save_draft_handler").put("type", "product").send();
                DraftCache.notifyChanged();
                EventBus.getDefault().post(new DraftEvents.DraftSaveEvent());
                Toast.makeText(getActivity(), "保存草稿成功", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(getActivity(), "保存草稿失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The parameter shadows the field, so the field is set through GoodsPublishFragment.this. A
     * null result only hides the loading dialog and leaves the current location as it is.
     */
    public void onLocationFetched(final GeoBean geoBean) {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                if (geoBean != null) {
                    hasLocation = true;
                    GoodsPublishFragment.this.geoBean = geoBean;
                    mRlGoodsPublishLocationWrapper.setBackground(getActivity().getResources()
                            .getDrawable(R.drawable.loc_rectangle_bg));
                    mIvGoodsPublishLocation.setImageResource(R.drawable.publish_loc_selected_ic);
                    mTvGoodsPublishLocation.setText(geoBean.getMpLocation());
                    mIvGoodsPublishLocationDel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void publish() {
        doPublish();
    }

    /**
     * 存草稿
     *
     * @return 是否完全保存成功
     */
    private boolean saveDraftToLocal() {
        boolean result = false;
        // 商品描述信息
        goodsBean.setDescription(mEtGoodsPublishContent.getText().toString());
        // 如果是草稿箱编辑进入的，则先把之前的干掉
        if (2003 == publishType && goodsBean.getDraftId() > 0) {
            DraftCache.updateStatus(goodsBean.getDraftId(), 3);
        }
        Date date = new Date();
        long currentTimeMillis = date.getTime();
        goodsBean.setDraftDate(date);
        goodsBean.setDraftId(currentTimeMillis);
        // With no location, coordinates of 0 and a null address are stored, so the draft reopens
        // without a location.
        if (geoBean != null) {
            goodsBean.setLat(geoBean.getLatitude());
            goodsBean.setLng(geoBean.getLongitude());
            goodsBean.setPubAddress(geoBean.getMpLocation());
        } else {
            goodsBean.setLat(0d);
            goodsBean.setLng(0d);
            goodsBean.setPubAddress(null);
        }
        try {
            result = GoodsDraftUtils.save(goodsBean);
            // After the first successful save the fragment moves to the 2003 path, so the next
            // save updates that saved draft and skips the count limit.
            if (result && 2002 == publishType) {
                publishType = 2003;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void doPublish() {
        showLoadingDialog();
        // The list must be cleared before extractTopics, which appends to it and also fills
        // publishContent for the description.
        topics.clear();
        extractTopics(mEtGoodsPublishContent.getText().toString());
        goodsBean.setDescription(publishContent);
        // Coordinates are sent only while hasLocation is true. The address becomes "" when the
        // flag is set but geoBean is null, and null when there is no location.
        goodsBean.setLat(hasLocation ? (geoBean != null ? geoBean.getLatitude() : 0) : 0);
        goodsBean.setLng(hasLocation ? (geoBean != null ? geoBean.getLongitude() : 0) : 0);
        goodsBean.setPubAddress(hasLocation ? (geoBean != null ? geoBean.getMpLocation() : "") : null);
        goodsBean.setTopics(topics);
        // The service gets both the bean, whose description uses "{#}" placeholders, and the raw
        // text, along with the draft date and id assigned in initData.
        PublishProductService.startGoodsPublish(getActivity(), goodsBean, mEtGoodsPublishContent.getText().toString(), draftDate, draftId);
        ProgressController.getInstance().setPublishing(true);
        // After the publish is handed off, the user is sent to the main screen on the tab given by
        // TAB_SHOW.
        Intent goMainIntent = new Intent(getActivity(), MainActivity.class);
        goMainIntent.putExtra(MainActivity.INTENT_TARGET_INDEX, MainActivity.TAB_SHOW);
        startActivity(goMainIntent);
    }

    public void handleExit() {
        // The comparison draft reuses the bean's draft date, id and goods fields, so only the text
        // and location can make it differ from originalDraft.
        finalDraft = DraftSerializer.toJson(GoodsProductBean.patchGoodsProductDraftBean(goodsBean.getDraftDate(), goodsBean.getDraftId(), mEtGoodsPublishContent.getText().toString(), (geoBean != null ? geoBean : null), goodsBean.getItemId(), goodsBean.getCoverPic(), goodsBean.getProductDesc(), goodsBean.getProductPrice()));
        Debug.a("9527++", "oriGoodsDraft is:" + originalDraft);
        Debug.a("9527++", "finalGoodsDraft is:" + finalDraft);
        if (finalDraft.equals(originalDraft)) {
            getActivity().finish();
        } else {
            CommonDialog.Builder cb = new CommonDialog.Builder(getActivity());
            cb.setMessage(NortadexApplication.getInstance().getString(R.string.publish_save_draft_remind));
            cb.setCancelable(true);
            cb.setCanceledOnTouchOutside(true);
            cb.setTitleVisible(false);
            cb.setShowClose(true);
            cb.setPositiveButton(R.string.publish_draft_str, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog's save button applies the same limit and save steps as saveDraft,
                    // but sends no tracking event.
                    if (!DraftLimitConfig.getInstance().canSaveDraft() && 2002 == publishType) {
                        Toast.makeText(getActivity(), R.string.save_draft_count_limt, Toast.LENGTH_SHORT).show();
                    } else {
                        if (saveDraftToLocal()) {
                            DraftCache.notifyChanged();
                            EventBus.getDefault().post(new DraftEvents.DraftSaveEvent());
                            Toast.makeText(getActivity(), "保存草稿成功", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getActivity(), "保存草稿失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Abandoning does not delete anything here. It refreshes the draft cache and posts an
            // abandon event for other code to handle.
            cb.setNegativeButton(R.string.abandon, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DraftCache.notifyChanged();
                    EventBus.getDefault().post(new DraftEvents.DraftAbandonEvent());
                }
            });
            CommonDialog commonDialog = cb.create();
            if (!commonDialog.isShowing())
                commonDialog.show();
        }
    }

    /**
     * 提取内容中合法的话题，并将其替换为占位符
     */
    private void extractTopics(String content) {
        // The pattern finds runs between two '#' characters; each match is then checked by
        // isValidTopic before it counts as a topic.
        Pattern p = Pattern.compile("#[\\s^(?![a-zA-Z0-9/D]+$)(?![^a-zA-Z/D^(?!#)]+$)(?![^0-9/D^(?!#)]+$).{0,20}$]+#");
        Matcher m = p.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // A valid match is recorded without its '#' and replaced by "{#}". Invalid matches
            // stay as plain text, because appendReplacement or appendTail later copies them. For
            // example, "hi #tea# now" gives the topic "tea" and the content "hi {#} now".
            if (isValidTopic(m.group())) {
                topics.add(m.group().replaceAll("#", ""));
                m.appendReplacement(sb, "{#}");
            }
        }
        m.appendTail(sb);
        publishContent = sb.toString();
    }

    // 内容非空,长度在1~24
    private boolean isValidTopic(String text) {
        // Counts with EmojiUtils.countChars after removing every '#'. A run of only spaces fails
        // the blank check, and more than 24 counted characters fails the upper bound.
        return !TextUtils.isEmpty(text)
                && !text.replaceAll("#", "").trim().isEmpty()
                && EmojiUtils.countChars(text.replaceAll("#", "")) > 0
                && EmojiUtils.countChars(text.replaceAll("#", "")) <= 24;
    }

    @Override
    public void onHotTopicsLoaded(List<HotTopicBean> hotTopicBeanList) {
        // A null list is replaced by an empty one so the "自定义" entry can still be inserted at the
        // front.
        if (hotTopicBeanList == null) {
            hotTopicBeanList = new ArrayList<>();
        }
        hotTopicBeanList.add(0, HotTopicBean.patchTopicBean("自定义"));
        // The "自定义" entry counts toward the cap of 8. For example, 10 loaded topics give 11
        // entries, and the first 8 are shown with "more" visible. 7 loaded topics give exactly 8,
        // which also shows "more". 5 topics give 6 entries, and "more" is hidden.
        if (hotTopicBeanList.size() >= 8) {
            hotTopics = hotTopicBeanList.subList(0, 8);
            mTvGoodsMoreTopic.setVisibility(View.VISIBLE);
            mIvGoodsMoreTopic.setVisibility(View.VISIBLE);
        } else {
            hotTopics = hotTopicBeanList;
            mTvGoodsMoreTopic.setVisibility(View.GONE);
            mIvGoodsMoreTopic.setVisibility(View.GONE);
        }
        topicAdapter.setData(hotTopics);
        topicAdapter.notifyDataSetChanged();
        showTopicGuide();
    }

    @Override
    public void onHotTopicsFailed(String msg) {
        // On failure the current list keeps only what it already held, with "自定义" added at the
        // front.
        hotTopics.add(0, HotTopicBean.patchTopicBean("自定义"));
        topicAdapter.setData(hotTopics);
        topicAdapter.notifyDataSetChanged();
        showTopicGuide();
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.common_error_network_retry), Toast.LENGTH_SHORT).show();
    }

    private void showTopicGuide() {
        // The guide is shown only while AccountUtils reports that it has not been shown yet.
        if (AccountUtils.isTopicGuideShown()) {
            return;
        }
        mLlGoodsPublishTopicWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so each call shows the
                // guide at most once and uses the topic row's rect after layout.
                mLlGoodsPublishTopicWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Rect rect = ScreenUtils.getScreenRect(mLlGoodsPublishTopicWrapper);
                if (statusHelper == null) {
                    statusHelper = new CommentStatusHelper(getActivity(), GoodsPublishFragment.this, rect);
                }
                GoodsPublishFragment.this.statusHelper.show(1007);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2001:
                // Only an OK result is read. The selected topic arrives as a Serializable extra
                // under "selected_topic", and the code casts it to HotTopicBean.
                if (resultCode == Activity.RESULT_OK) {
                    Serializable hotTopicBean = data.getSerializableExtra("selected_topic");
                    HotTopicBean bean = (HotTopicBean) hotTopicBean;
                    bean.setObjectMatchText(bean.getName());
                    bean.setObjectMatchRule("#");
                    // Unlike onTopicClick, the keyboard is requested for "自定义" here whether or not
                    // it is already showing.
                    if (bean.getName().equals("自定义")) {
                        InputMethodUtils.showSoftInput(getActivity(), 500L);
                    }
                    mEtGoodsPublishContent.setObject(bean);
                }
                break;
        }
    }

}
