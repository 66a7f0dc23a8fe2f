/*
 * Runs the screen for composing an image post: a grid of filtered images, a text box that can hold
 * '#' topic tags, a hot-topic row, an optional location and a sliding emoji panel. initData reads
 * the stored draft through GoodsDraftUtils, fills the views and keeps a JSON snapshot; confirmExit
 * later compares that snapshot with the current state. Edits go back to EditDraftManager when the
 * fragment is destroyed, an image is removed, the filter editor opens or the user returns to image
 * selection. To publish, the host calls onPublishClicked, which extracts topics and requests an
 * access token; onAccessTokenLoaded then starts PublishProductService. The host must set a
 * PublishListener before any click or onDestroy, and editType picks the new-draft (2002) or
 * existing-draft (2003) branch everywhere.
 */
package com.renvozo.nortadex.publish.image.fragment;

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
import com.renvozo.nortadex.common.utils.ScreenUtils2;
import com.renvozo.nortadex.common.utils.StatusBarUtils;
import app.thread.ThreadUtils;
import com.renvozo.nortadex.common.utils.location.GeoBean;
import com.renvozo.nortadex.common.widget.NortadexAutoMatchEditText;
import com.renvozo.nortadex.common.widget.NortadexFlowView;
import com.renvozo.nortadex.common.widget.NortadexGridView;
import com.renvozo.nortadex.common.widget.NortadexScrollView;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.core.bean.product.AccessTokenVO;
import com.renvozo.nortadex.publish.bean.HotTopicBean;
import com.renvozo.nortadex.publish.image.activity.ImgsFilterEditActivity;
import com.renvozo.nortadex.publish.image.activity.SelectImgsActivity;
import com.renvozo.nortadex.publish.image.bean.FinalImgsBean;
import com.renvozo.nortadex.publish.image.bean.SelectImgsBean;
import com.renvozo.nortadex.publish.model.ImgFilterEditModel;
import com.renvozo.nortadex.publish.service.PublishProductService;
import com.renvozo.nortadex.publish.topic.activity.TopicListActivity;
import com.renvozo.nortadex.startup.MainActivity;

import statistics.EventTracker;

import topictag.TopicTagAdapter;

import draft.DraftLimitConfig;
import draft.GoodsDraftUtils;

import imggrid.ImgGridAdapter;

import editor.EditDraftManager;
import publishing.ProgressController;

import topicpresenter.TopicPresenter;

import draft.DraftCache;
import draftstore.DraftSerializer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 图片发布分享
 */
public class ImagePublishFragment extends BaseFragment implements CommentStatusHelper.PopupListener, NortadexAutoMatchEditText.AutoMatchListener, NortadexScrollView.TouchListener, NortadexScrollView.ScrollListener, TopicTagAdapter.TopicTagListener, ImgGridAdapter.ImgGridListener, TopicPresenter.TopicView {
    public static final String TAG = ImagePublishFragment.class.getSimpleName();
    public static final String ARGUMENT_EDIT_TYPE_KEY = "argument_edit_type";

    /**
     * Topic guide popup; created lazily in showTopicPopup and set back to null by dismissPopup, so
     * a later show builds a new one.
     */
    private CommentStatusHelper popup;

    Animation slideOutAnim;
    Animation slideInAnim;

    @BindView(R.id.gv_image_wrapper)
    NortadexGridView mGvImageWrapper;
    @BindView(R.id.tv_image_publish_content_limit)
    TextView mTvImagePublishContentLimit;
    @BindView(R.id.iv_image_publish_face)
    ImageView mIvImagePublishFace;
    @BindView(R.id.tv_image_publish_location)
    TextView mTvImagePublishLocation;
    @BindView(R.id.iv_image_publish_location)
    ImageView mIvImagePublishLocation;
    @BindView(R.id.iv_image_publish_location_del)
    ImageView mIvImagePublishLocationDel;
    @BindView(R.id.rl_image_publish_location_wrapper)
    RelativeLayout mRlImagePublishLocationWrapper;
    @BindView(R.id.iv_image_see_more_topic)
    ImageView mIvImageMoreTopic;
    @BindView(R.id.tv_image_more_topic)
    TextView mTvImageMoreTopic;
    @BindView(R.id.sl_image_publish_wrapper)
    NortadexScrollView mSlImagePublishWrapper;
    @BindView(R.id.image_publish_emoji_wrapper)
    EmojiContainer mEmojiContainer;
    @BindView(R.id.et_image_publish_content)
    NortadexAutoMatchEditText mEtImagePublishContent;
    @BindView(R.id.ll_image_publish_topic_wrapper)
    LinearLayout mLlImagePublishTopicWrapper;
    @BindView(R.id.ll_image_topic_wrapper)
    NortadexFlowView mLlImageTopicWrapper;

    //发布TopBar
    private View topBar;
    private TextView leftButton;
    private TextView titleView;
    private TextView rightButton;

    //编辑模式（新建或草稿）
    private int editType;

    /**
     * Created in initData; loads hot topics and access tokens, and answers through the TopicView
     * callbacks on this fragment.
     */
    private TopicPresenter presenter;

    //原始和最终草稿data
    private String oriDraftJson;
    /**
     * Rebuilt on each confirmExit call from the current images, text and location, then compared
     * with oriDraftJson.
     */
    private String finalDraftJson;

    //滤镜图片集
    private List<ImgFilterEditModel> filterImgs = new ArrayList<>();
    //图片Adapter
    private ImgGridAdapter imgAdapter;
    //热门话题
    private List<HotTopicBean> hotTopics = new ArrayList<>();
    /**
     * Created once in initData and reused if initData runs again, so listener and flow-view
     * settings are applied only once.
     */
    private TopicTagAdapter topicAdapter;
    //话题列表
    private List<String> topicNames = new ArrayList<>();
    //带有话题的文本串
    private String contentWithTopics;
    //定位信息
    private GeoBean location;

    /**
     * 发布图片秀相关信息
     */
    private String accessToken;
    /**
     * Filled from the first token in onAccessTokenLoaded with File.separator appended, just before
     * they are passed to the publish service.
     */
    private String uploadAddress;
    private String address;

    PublishListener listener;
    /**
     * Set together with location on load or locate, and cleared by the delete button; publishing
     * sends the location only while this is true.
     */
    private boolean hasLocation;
    /**
     * Kept up to date by the keyboard listener registered in initView; onTopicClick reads it to
     * avoid reopening a keyboard that is already up.
     */
    private boolean keyboardShown;
    /**
     * For a new draft (2002) both come from the time initData ran, with draftId =
     * draftDate.getTime(); for an existing draft (2003) both are read from the stored bean.
     */
    private Date draftDate;
    private long draftId;

    /**
     * Implemented by the host: onSend, onCancel and onLocate are called from onClick, and
     * isDraftSaveAllowed decides whether onDestroy writes the draft.
     */
    public static interface PublishListener {
        void onSend();

        void onCancel();

        void onLocate();

        boolean isDraftSaveAllowed();
    }

    public void setPublishListener(PublishListener listener) {
        this.listener = listener;
    }

    public void onTextChanged(int oldCount, int newCount, int diff) {

    }

    /**
     * Maps the count to a halved value with integer division and sets the send button and limit
     * label. Example: count 1990 gives 995, so send stays enabled and the label shows 5 left; 2010
     * gives 1005, so send is disabled and the label shows "- 5"; 1979 gives 989 and hides the
     * label.
     */
    @Override
    public void onTextCountChanged(int count) {
        if ((count / 2 >= 990) && (count / 2 <= 1000)) {
            rightButton.setTextColor(ContextCompat.getColor(getActivity(),R.color.reddishPink));
            rightButton.setEnabled(true);
            mTvImagePublishContentLimit.setVisibility(View.VISIBLE);
            mTvImagePublishContentLimit.setTextColor(getActivity().getResources().getColor(R.color.color_7e7e7e_100));
            mTvImagePublishContentLimit.setText(String.valueOf(1000 - count / 2));

        } else if (count / 2 > 1000) {
            rightButton.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_7e7e7e_100));
            rightButton.setEnabled(false);
            mTvImagePublishContentLimit.setVisibility(View.VISIBLE);
            mTvImagePublishContentLimit.setTextColor(getActivity().getResources().getColor(R.color.reddishPink));
            mTvImagePublishContentLimit.setText("- " + String.valueOf((count / 2 - 1000)));

        } else {
            rightButton.setTextColor(ContextCompat.getColor(getActivity(),R.color.reddishPink));
            rightButton.setEnabled(true);
            mTvImagePublishContentLimit.setVisibility(View.GONE);
        }
    }

    /**
     * Any touch on the scroll view hides an open emoji panel and puts the face button back to its
     * keyboard icon; onScrolled does the same on scroll.
     */
    @Override
    public void onTouch() {
        if (mEmojiContainer.getVisibility() == View.VISIBLE) {
            mEmojiContainer.startAnimation(slideOutAnim);
            mEmojiContainer.setVisibility(View.GONE);
            mIvImagePublishFace.setImageResource(R.drawable.publish_keyboard_ic);
        }
    }

    @Override
    public void dismissGuide(int index) {
        dismissPopup();
    }

    /**
     * False when no popup exists, including after dismissPopup has cleared it.
     */
    public boolean isPopupShowing() {
        return popup == null ? false : popup.isShowing();
    }

    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    @Override
    public void onOverScrolled2(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

    }

    @Override
    public void onScrolled(NortadexScrollView view, int l, int t, int oldl, int oldt) {
        if (mEmojiContainer.getVisibility() == View.VISIBLE) {
            mEmojiContainer.startAnimation(slideOutAnim);
            mEmojiContainer.setVisibility(View.GONE);
            mIvImagePublishFace.setImageResource(R.drawable.publish_keyboard_ic);
        }
    }

    @Override
    public void onReachBottom(NortadexScrollView view, int l, int t) {
    }

    /**
     * Puts the edit type into the arguments; onCreate reads it back.
     */
    public static ImagePublishFragment newInstance(int type) {
        ImagePublishFragment fragment = new ImagePublishFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_EDIT_TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With arguments present but no key, the type falls back to 2002 (new draft); with no
        // arguments editType stays 0, so no 2002/2003 branch in this class runs.
        if (getArguments() != null) {
            editType = getArguments().getInt(ARGUMENT_EDIT_TYPE_KEY, 2002);
        }
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_publish_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Reloads the stored draft into the views the same way initData does, but leaves draftDate and
     * draftId alone. It calls imgAdapter, which only initData creates, so initData must have run
     * first.
     */
    public void loadDraftData() {
        FinalImgsBean sharedBean;
        try {
            sharedBean = GoodsDraftUtils.readDraft();
            if (sharedBean != null) {
                filterImgs = sharedBean.getFilterImgs();
                StringBuilder sb = new StringBuilder("");
                // Pending text is put before the draft description and then cleared, so it is used
                // only once.
                if (!TextUtils.isEmpty(AccountUtils.getPendingContent())) {
                    sb.append(AccountUtils.getPendingContent());
                    AccountUtils.setPendingContent(null);
                }
                if (!TextUtils.isEmpty(sharedBean.getDescription())) {
                    sb.append(sharedBean.getDescription());
                }
                mEtImagePublishContent.setText(sb.toString());
                mEtImagePublishContent.setSelection(sb.toString().length());

                //根据selImgs初始化或恢复草稿图片编辑列表数据
                EditDraftManager draftManager = EditDraftManager.getInstance();
                // The saved images are converted to a selection bean; only when the manager
                // accepts them is its edit draft restored.
                if (draftManager.saveSelectedImages(SelectImgsBean.patchSelectImgsBean(filterImgs))) {
                    draftManager.restoreEditDraft();
                }
                if (sharedBean.getGeoBean() != null) {
                    hasLocation = true;
                    location = sharedBean.getGeoBean();
                    mRlImagePublishLocationWrapper.setBackground(getActivity().getResources().getDrawable(R.drawable.loc_rectangle_bg));
                    mIvImagePublishLocation.setImageResource(R.drawable.publish_loc_selected_ic);
                    mTvImagePublishLocation.setText(sharedBean.getGeoBean().getMpLocation());
                    mIvImagePublishLocationDel.setVisibility(View.VISIBLE);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even when reading failed, showing whatever filterImgs held before.
        imgAdapter.refreshImgs(filterImgs);
        imgAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        // The base top bar is hidden; the screen uses its own bar found in the root view below,
        // whose buttons route into onClick.
        setTopBarVisible(false);
        //初始化表情动画
        slideOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_out);
        slideInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_in);

        mEtImagePublishContent.requestFocus();
        mEtImagePublishContent.setDelegate(this);
        mEmojiContainer.setDelegateEditText(mEtImagePublishContent);
        //显示键盘监听
        KeyboardUtils.addKeyboardListener(getActivity(), new KeyboardUtils.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                keyboardShown = true;
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                keyboardShown = false;
            }
        });

        //滑动事件
        mSlImagePublishWrapper.setScrollListener(this);
        mSlImagePublishWrapper.setTouchListener(this);

        //初始化topbar
        topBar = getRootView().findViewById(R.id.publish_img_topbar_layout);
        leftButton = (TextView) topBar.findViewById(R.id.tv_publish_topbar_left);
        leftButton.setText(getString(R.string.common_cancel));
        leftButton.setOnClickListener(this);
        titleView = (TextView) topBar.findViewById(R.id.tv_publish_topbar_title);
        titleView.setText(getString(R.string.publish_share_image));
        rightButton = (TextView) topBar.findViewById(R.id.tv_publish_topbar_right);
        rightButton.setText(getString(R.string.common_send));
        rightButton.setOnClickListener(this);

    }

    @Override
    public void initData() {
        FinalImgsBean sharedBean = null;
        try {
            // A null bean leaves the text empty and filterImgs as the empty list it started with.
            sharedBean = GoodsDraftUtils.readDraft();
            if (sharedBean != null) {
                filterImgs = sharedBean.getFilterImgs();
                StringBuilder sb = new StringBuilder("");
                if (!TextUtils.isEmpty(AccountUtils.getPendingContent())) {
                    sb.append(AccountUtils.getPendingContent());
                    AccountUtils.setPendingContent(null);
                }
                if (!TextUtils.isEmpty(sharedBean.getDescription())) {
                    sb.append(sharedBean.getDescription());
                }
                mEtImagePublishContent.setText(sb.toString());
                mEtImagePublishContent.setSelection(sb.toString().length());

                //根据selImgs初始化或恢复草稿图片编辑列表数据
                EditDraftManager draftManager = EditDraftManager.getInstance();
                if (draftManager.saveSelectedImages(SelectImgsBean.patchSelectImgsBean(filterImgs))) {
                    draftManager.restoreEditDraft();
                }
                if (sharedBean.getGeoBean() != null) {
                    hasLocation = true;
                    location = sharedBean.getGeoBean();
                    mRlImagePublishLocationWrapper.setBackground(getActivity().getResources().getDrawable(R.drawable.loc_rectangle_bg));
                    mIvImagePublishLocation.setImageResource(R.drawable.publish_loc_selected_ic);
                    mTvImagePublishLocation.setText(sharedBean.getGeoBean().getMpLocation());
                    mIvImagePublishLocationDel.setVisibility(View.VISIBLE);
                }

            }
            // Decides the draft identity: a new draft takes the current time as both date and id,
            // an existing draft reuses the stored values so later saves write to the same draft.
            if (2002 == editType) {
                draftDate = new Date();
                draftId = draftDate.getTime();
            } else if (2003 == editType) {
                draftDate = sharedBean.getDraftDate();
                draftId = sharedBean.getDraftId();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Snapshot of the draft as loaded. confirmExit compares it with the current state to
        // decide whether to ask about saving. It uses the same draftDate and draftId as that
        // check, so an untouched screen compares equal.
        oriDraftJson = DraftSerializer.toJson(FinalImgsBean.patchFinalImgsBean(draftDate, draftId,
                filterImgs, mEtImagePublishContent.getText().toString(), location));

        //初始化数据
        presenter = new TopicPresenter(this);
        addPresenter(presenter);
        if (topicAdapter == null) {
            topicAdapter = new TopicTagAdapter(getActivity(), R.layout.item_topic);
            topicAdapter.setSelectable(true);
            topicAdapter.setListener(this);
            // Lets the topic row wrap onto any number of rows, each no wider than the screen minus
            // 10 dp on both sides.
            mLlImageTopicWrapper.setMaxRows(Integer.MAX_VALUE);
            mLlImageTopicWrapper.setMaxSpecialWidth(ScreenUtils2.getScreenSize(NortadexApplication.getApp()
                    .getApplicationContext()).width - DensityUtils.dp2px(getContext(), 10) * 2);
            mLlImageTopicWrapper.setAdapter(topicAdapter);
        }

        if (imgAdapter == null) {
            imgAdapter = new ImgGridAdapter(getActivity(), new ArrayList<ImgFilterEditModel>());
            imgAdapter.setListener(this);
            mGvImageWrapper.setAdapter(imgAdapter);
        }
        // Set on every call, after the adapter has been created if needed, so the grid shows the
        // list loaded above.
        imgAdapter.setImgs(filterImgs);
        imgAdapter.notifyDataSetChanged();

        // Results come back through onHotTopicsLoaded or onHotTopicsFailed, both of which may show
        // the topic guide.
        presenter.loadHotTopics();

        //通知草稿初始化完成
        EventBus.getDefault().post(new EditDraftManager.DraftInitEvent());
    }

    /**
     * Saves the current images, text and location back into EditDraftManager before teardown, but
     * only when the host allows it; commit runs only if the save call returned true.
     */
    @Override
    public void onDestroy() {
        //保存图片草稿
        if (listener.isDraftSaveAllowed()) {
            if (2002 == editType) {
                if (EditDraftManager.getInstance().saveFilterDraft(filterImgs, mEtImagePublishContent.getText().toString(), location)) {
                    EditDraftManager.getInstance().commit();
                }
            } else if (2003 == editType) {
                if (EditDraftManager.getInstance().saveDraft(draftDate, draftId, filterImgs, mEtImagePublishContent.getText().toString(), location)) {
                    EditDraftManager.getInstance().commit();
                }
            }
        }
        dismissPopup();
        super.onDestroy();
    }

    /**
     * 保存草稿后回到选择图片界面
     */
    private void returnToSelectImages() {
        //保存图片草稿
        if (2002 == editType) {
            if (EditDraftManager.getInstance().saveFilterDraft(filterImgs, mEtImagePublishContent.getText().toString(), location)) {
                EditDraftManager.getInstance().commit();
            }
        } else if (2003 == editType) {
            if (EditDraftManager.getInstance().saveDraft(draftDate, draftId, filterImgs, mEtImagePublishContent.getText().toString(), location)) {
                EditDraftManager.getInstance().commit();
            }
        }
        //跳转到选择图片界面
        SelectImgsActivity.start(getActivity(), false, editType, true);
    }

    /**
     * Single handler for the top bar buttons (bound in initView) and the views bound here by
     * ButterKnife.
     */
    @Override
    @OnClick({R.id.tv_publish_topbar_left, R.id.tv_publish_topbar_right, R.id.et_image_publish_content,
            R.id.iv_image_publish_face, R.id.rl_image_publish_location_wrapper, R.id.iv_image_publish_location_del, R.id.iv_image_see_more_topic,
            R.id.tv_image_more_topic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish_topbar_left: {
                listener.onCancel();
                break;
            }
            case R.id.tv_publish_topbar_right: {
                EventTracker.event("publish_share_click_send_handler").param("type", "image").send();
                listener.onSend();
                break;
            }
            case R.id.et_image_publish_content: {
                if (mEmojiContainer.getVisibility() == View.VISIBLE) {
                    mEmojiContainer.startAnimation(slideOutAnim);
                    mEmojiContainer.setVisibility(View.GONE);
                    mIvImagePublishFace.setImageResource(R.drawable.publish_keyboard_ic);
                }
                break;
            }
            // Toggles between the emoji panel and the keyboard: closing the panel shows the
            // keyboard after 500 ms, opening it hides the keyboard, and the icon shows which input
            // the next tap brings up.
            case R.id.iv_image_publish_face: {
                if (mEmojiContainer.getVisibility() == View.VISIBLE) {
                    mEmojiContainer.startAnimation(slideOutAnim);
                    mEmojiContainer.setVisibility(View.GONE);
                    mIvImagePublishFace.setImageResource(R.drawable.publish_keyboard_ic);
                    InputMethodUtils.showSoftInputDelayed(getActivity(), 500L);
                } else {
                    if (View.GONE == mEmojiContainer.getVisibility()) {
                        mEmojiContainer.startAnimation(slideInAnim);
                        mEmojiContainer.setVisibility(View.VISIBLE);
                        InputMethodUtils.hideSoftInput(getActivity());
                        mIvImagePublishFace.setImageResource(R.drawable.publish_emoji_ic);
                    }
                }
                break;
            }
            case R.id.rl_image_publish_location_wrapper: {
                EventTracker.event("publish_share_click_fetch_gps_handler").param("type", "image").send();
                listener.onLocate();
                break;
            }
            // Clears the location fields and view state so neither publishing nor the draft
            // snapshot carries the old location.
            case R.id.iv_image_publish_location_del: {
                hasLocation = false;
                location = null;
                mRlImagePublishLocationWrapper.setBackground(null);
                mIvImagePublishLocation.setImageResource(R.drawable.publish_loc_ic);
                mTvImagePublishLocation.setText("");
                mIvImagePublishLocationDel.setVisibility(View.GONE);
                break;
            }
            // Opens the full topic list; the chosen topic arrives in onActivityResult under
            // request code 2001.
            case R.id.iv_image_see_more_topic:
            case R.id.tv_image_more_topic: {
                EventTracker.event("publish_share_click_more_topic_handler").param("type", "image").send();
                Intent intent = new Intent(getActivity(), TopicListActivity.class);
                startActivityForResult(intent, 2001);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Marks the topic for matching with '#' and hands it to the edit text; the "自定义" entry also
     * opens the keyboard if it is not already shown.
     */
    @Override
    public void onTopicClick(HotTopicBean hotTopicBean) {
        hotTopicBean.setObjectMatchText(hotTopicBean.getName());
        hotTopicBean.setObjectMatchRule("#");
        mEtImagePublishContent.setObject(hotTopicBean);
        EventTracker.event("publish_share_click_add_topic_handler").param("type", "image").param("topic", "#" + hotTopicBean.getName() + "#").send();
        if (hotTopicBean.getName().equals("自定义") && !keyboardShown) {
            InputMethodUtils.showSoftInputDelayed(getActivity(), 500L);
        }
    }

    /**
     * Saves the draft first and opens the filter editor for the given path only if that save
     * succeeds; an empty path does nothing. A new draft is passed with a null date and id -1.
     */
    @Override
    public void onPathReady(String path) {
        //启动滤镜编辑界面
        if (!TextUtils.isEmpty(path)) {
            if (2002 == editType) {
                if (EditDraftManager.getInstance().saveFilterDraft(filterImgs, mEtImagePublishContent.getText().toString(), location)) {
                    FinalImgsBean bean = FinalImgsBean.patchFinalImgsBean(null, -1L, filterImgs, mEtImagePublishContent.getText().toString(), location);
                    ImgsFilterEditActivity.startFromDraft(getActivity(), false, editType, bean, path);
                }
            } else if (2003 == editType) {
                if (EditDraftManager.getInstance().saveDraft(draftDate, draftId, filterImgs, mEtImagePublishContent.getText().toString(), location)) {
                    FinalImgsBean bean = FinalImgsBean.patchFinalImgsBean(draftDate, draftId, filterImgs, mEtImagePublishContent.getText().toString(), location);
                    ImgsFilterEditActivity.startFromDraft(getActivity(), false, editType, bean, path);
                }
            }
        }
    }

    @Override
    public void onBackToSelect() {
        returnToSelectImages();
    }

    /**
     * Removes every entry whose path equals the removed image's path, then saves the draft; only
     * if that save succeeds is the manager told of the removal and given the new selection.
     */
    @Override
    public void onImgRemoved(ImgFilterEditModel removed) {
        if (filterImgs != null && filterImgs.size() > 0) {
            Iterator<ImgFilterEditModel> it = filterImgs.iterator();
            while (it.hasNext()) {
                if (it.next().getPath().equals(removed.getPath())) {
                    it.remove();
                }
            }
        }

        if (2002 == editType) {
            if (EditDraftManager.getInstance().saveFilterDraft(filterImgs, mEtImagePublishContent.getText().toString(), location)) {
                EditDraftManager.getInstance().removeImg(removed);
                EditDraftManager.getInstance().saveSelectedImages(SelectImgsBean.patchSelectImgsBean(filterImgs));
            }
        } else if (2003 == editType) {
            if (EditDraftManager.getInstance().saveDraft(draftDate, draftId, filterImgs, mEtImagePublishContent.getText().toString(), location)) {
                EditDraftManager.getInstance().removeImg(removed);
                EditDraftManager.getInstance().saveSelectedImages(SelectImgsBean.patchSelectImgsBean(filterImgs));
            }
        }

    }

    /**
     * Reached after publishContent requests a token. It uses only the first token in the list, so
     * the list must hold at least one, and it relies on topicNames and contentWithTopics filled by
     * extractTopics.
     */
    @Override
    public void onAccessTokenLoaded(List<AccessTokenVO> tokens) {
        Debug.a("onAccessTokenLoaded", tokens.size() + "");
        hideLoadingDialog();
        accessToken = tokens.get(0).getAccessToken();
        uploadAddress = tokens.get(0).getUploadAddress() + File.separator;
        address = tokens.get(0).getAddress() + File.separator;

        PublishProductService.startImgPublish(getActivity(), accessToken, uploadAddress, address, draftDate, draftId,
                hasLocation ? location : null, contentWithTopics, mEtImagePublishContent.getText().toString(), filterImgs, topicNames);

        // Marks publishing as running before returning to the main screen's show tab while the
        // service uploads.
        ProgressController.getInstance().setPublishing(true);
        Intent intent = new Intent(getActivity(), MainActivity.class);
        //切换到秀TAB
        intent.putExtra(MainActivity.INTENT_TARGET_INDEX, MainActivity.TAB_SHOW);
        startActivity(intent);
    }

    @Override
    public void onAccessTokenFailed(String err) {
        hideLoadingDialog();
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.common_error_network_reload),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts "自定义" first, then keeps at most 8 entries. Example: 5 loaded topics become 6 and all
     * show with "more" hidden; 10 become 11, so "自定义" plus the next 7 show and "more" appears.
     */
    @Override
    public void onHotTopicsLoaded(List<HotTopicBean> topics) {
        if (topics == null) {
            topics = new ArrayList<>();
        }
        topics.add(0, HotTopicBean.patchTopicBean("自定义"));

        if (topics.size() >= 8) {
            // subList is a view backed by the topics list, not a copy.
            hotTopics = topics.subList(0, 8);
            mTvImageMoreTopic.setVisibility(View.VISIBLE);
            mIvImageMoreTopic.setVisibility(View.VISIBLE);
        } else {
            hotTopics = topics;
            mTvImageMoreTopic.setVisibility(View.GONE);
            mIvImageMoreTopic.setVisibility(View.GONE);
        }

        topicAdapter.setData(hotTopics);
        topicAdapter.notifyDataSetChanged();

        showTopicPopup();
    }

    @Override
    public void onHotTopicsFailed(String err) {
        //获取热门话题（包括自定义）失败,展示自定义按钮
        hotTopics.add(0, HotTopicBean.patchTopicBean("自定义"));
        topicAdapter.setData(hotTopics);
        topicAdapter.notifyDataSetChanged();

        showTopicPopup();

        Toast.makeText(getActivity(), getActivity().getResources().getString(
                R.string.common_error_network_retry), Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing once the guide has been marked as shown. Otherwise it waits for the next layout
     * so the topic row has real bounds, removes the listener so it fires once, and shows the popup
     * positioned over that row.
     */
    private void showTopicPopup() {
        //没有展示过话题弹窗时，在布局完成后显示
        if (!AccountUtils.isTopicGuideShown()) {
            mLlImagePublishTopicWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mLlImagePublishTopicWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Rect rect = StatusBarUtils.getViewRect(mLlImagePublishTopicWrapper);
                    if (popup == null) {
                        popup = new CommentStatusHelper(getActivity(), ImagePublishFragment.this, rect);
                    }
                    popup.show(1007);
                }
            });
        }
    }

    /**
     * 草稿未修改时直接退出，否则弹窗询问是否保存草稿
     */
    public void confirmExit() {

        // Built with the same draftDate and draftId used for the snapshot, so only changed images,
        // text or location make the two strings differ.
        finalDraftJson = DraftSerializer.toJson(FinalImgsBean.patchFinalImgsBean(draftDate, draftId,
                filterImgs, mEtImagePublishContent.getText().toString(), location));
        Debug.a("9527++", "oriImgsDraft is:" + oriDraftJson);
        Debug.a("9527++", "finalImgsDraft is:" + finalDraftJson);
        if (finalDraftJson.equals(oriDraftJson)) {
            // 没有改过数据 直接退出
            getActivity().finish();
        } else {
            // Keeping the draft goes through saveDraft; abandoning clears the draft cache and
            // posts a clear event. Neither button finishes the activity here.
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setMessage(NortadexApplication.getInstance().getString(R.string.publish_save_draft_remind));
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(true);
            builder.setTitleVisible(false);
            builder.setShowClose(true);
            builder.setPositiveButton(R.string.publish_draft_str, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveDraft();
                }
            });
            builder.setNegativeButton(R.string.abandon, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DraftCache.clear();
                    //通知草稿编辑界面清空草稿并关闭
                    EventBus.getDefault().post(new EditDraftManager.DraftClearEvent());
                }
            });
            CommonDialog dialog = builder.create();
            if (!dialog.isShowing()) {
                dialog.show();
            }

        }
    }

    /**
     * 发布图片秀
     */
    private void publishContent() {
        if (filterImgs.size() == 0) {
            Toast.makeText(getActivity(), "图片不能为空", Toast.LENGTH_SHORT).show();
        } else {
            showLoadingDialog();
            topicNames.clear();
            extractTopics(mEtImagePublishContent.getText().toString());
            presenter.loadAccessToken();
        }

    }

    /**
     * 提取文本字符串中包含的话题
     *
     * @param source 原文本字符串
     */
    private void extractTopics(String source) {
        Pattern p = Pattern.compile("#[\\s^(?![a-zA-Z0-9/D]+$)(?![^a-zA-Z/D^(?!#)]+$)(?![^0-9/D^(?!#)]+$).{0,20}$]+#");
        Matcher m = p.matcher(source);

        StringBuffer sb = new StringBuffer();

        boolean result = m.find();
        while (result) {
            if (isValidTopic(m.group())) {
                topicNames.add(m.group().replaceAll("#", ""));
                m.appendReplacement(sb, "{#}");
            }
            result = m.find();
        }
        m.appendTail(sb);

        contentWithTopics = sb.toString();
    }

    /**
     * 判断提取的话题是否有效
     *
     * @param topic 要检验的话题
     */
    private boolean isValidTopic(String topic) {
        return !TextUtils.isEmpty(topic) && !(topic.replaceAll("#", "").trim().isEmpty())
                && (EmojiUtils.getTextLength(topic.replaceAll("#", ""))) > 0
                && EmojiUtils.getTextLength(topic.replaceAll("#", "")) <= 24;
    }

    /**
     * 保存草稿到本地
     */
    private boolean saveDraftToStorage() {
        //编辑已有草稿时先更新该草稿的状态
        if (2003 == editType) {
            DraftCache.updateStatus(draftId, 1);
        }

        Date date = new Date();
        FinalImgsBean bean = FinalImgsBean.patchFinalImgsBean(date, date.getTime(), filterImgs,
                mEtImagePublishContent.getText().toString(), location);
        boolean result = false;
        try {
            result = GoodsDraftUtils.saveDraft(bean);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2001 is the topic list started from onClick; the result is treated like a tapped
        // topic, and "自定义" also brings up the keyboard.
        switch (requestCode) {
            case 2001:
                if (resultCode == Activity.RESULT_OK) {
                    HotTopicBean selectedTopic = (HotTopicBean) data.getSerializableExtra("selected_topic");
                    selectedTopic.setObjectMatchText(selectedTopic.getName());
                    selectedTopic.setObjectMatchRule("#");
                    //判断是否是"自定义"话题，如果是显示输入法
                    if (selectedTopic.getName().equals("自定义")) {
                        InputMethodUtils.showSoftInputDelayed(getActivity(), 500L);
                    }
                    mEtImagePublishContent.setObject(selectedTopic);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The draft limit is checked only for new drafts; saving over an existing draft always goes
     * ahead. On success the cache is cleared and a save event is posted so the editing screens
     * close.
     */
    public void saveDraft() {
        //新建草稿时检查是否还能保存草稿
        if (!DraftLimitConfig.getInstance().canSaveDraft() && 2002 == editType) {
            Toast.makeText(getActivity(), R.string.save_draft_count_limt, Toast.LENGTH_SHORT).show();
        } else {
            boolean result = saveDraftToStorage();

            // 如果成功，需要更新草稿列表
            if (result) {
                EventTracker.event("publish_click_save_draft_handler").param("type", "image").send();
                //通知草稿编辑界面关闭
                DraftCache.clear();
                EventBus.getDefault().post(new EditDraftManager.DraftSaveEvent());
                Toast.makeText(getActivity(), "保存草稿成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "保存草稿失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Can be called from any thread; the work is posted to the main thread because it touches
     * views. A null location leaves the current one unchanged.
     */
    public void onLocationReceived(final GeoBean geoBean) {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (geoBean != null) {
                    hasLocation = true;
                    location = geoBean;
                    mRlImagePublishLocationWrapper.setBackground(getActivity().getResources().getDrawable(R.drawable.loc_rectangle_bg));
                    mIvImagePublishLocation.setImageResource(R.drawable.publish_loc_selected_ic);
                    mTvImagePublishLocation.setText(geoBean.getMpLocation());
                    mIvImagePublishLocationDel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Entry point for the host's send action; runs the image check, topic extraction and token
     * request in publishContent.
     */
    public void onPublishClicked() {
        publishContent();
    }
}
