/*
 * Runs the video share screen: it fills a text box, a location row, a cover thumbnail and a topic
 * tag list from the VideoProductBean in the fragment arguments, then publishes it, saves it as a
 * draft or returns to editing. initView sets up the top bar, keyboard tracking and scroll
 * listeners. initData loads the text, location, cover and hot topics, and takes a JSON snapshot of
 * the starting draft. Publishing has two steps: startPublish pulls topics out of the text and asks
 * TopicPresenter for an upload token, and onAccessTokenLoaded passes everything to
 * PublishProductService. CoverLoadTask grabs cover frames off the main thread and writes them to a
 * cache file whose path is kept in coverPic, which both drafts and publishing read. A
 * VideoPublishCallback set through setListener receives the cancel, send and locate clicks, while
 * publish, saveDraft, setLocation and onBackPressedCheck are the public entry points for the
 * caller.
 */
package com.renvozo.nortadex.publish.video.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.media.tools.editor.VideoEditor;
import com.renvozo.media.tools.editor.VideoEditorFactory;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.businessbase.widget.emoji.EmojiContainer;
import com.renvozo.nortadex.common.emoji.EmojiUtils;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.common.utils.ClickUtils;
import com.renvozo.nortadex.common.utils.CommentStatusHelper;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.utils.InputMethodUtils;
import com.renvozo.apputils.ui.KeyboardUtils;
import com.renvozo.nortadex.common.utils.ScreenUtils2;
import com.renvozo.nortadex.common.utils.StatusBarUtils;
import app.thread.ThreadUtils;
import com.renvozo.nortadex.common.utils.UrlUtil;
import com.renvozo.nortadex.common.utils.location.GeoBean;
import com.renvozo.nortadex.common.widget.NortadexAutoMatchEditText;
import com.renvozo.nortadex.common.widget.NortadexFlowView;
import com.renvozo.nortadex.common.widget.NortadexScrollView;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.core.bean.product.AccessTokenVO;
import com.renvozo.nortadex.publish.bean.HotTopicBean;
import com.renvozo.nortadex.publish.service.PublishProductService;
import com.renvozo.nortadex.publish.topic.activity.TopicListActivity;
import com.renvozo.nortadex.publish.video.activity.VideoCoverActivity;
import com.renvozo.nortadex.publish.video.activity.VideoFilterActivity;
import com.renvozo.nortadex.publish.video.bean.VideoProductBean;
import com.renvozo.nortadex.startup.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import bitmaputil.BitmapUtils;

import statistics.EventTracker;

import topictag.TopicTagAdapter;

import draft.DraftLimitConfig;

import coverevent.CoverTimeEvent;

import topicpresenter.TopicPresenter;

import outputpath.OutputPathProvider;
import publishing.ProgressController;

import draft.DraftCache;
import draftstore.DraftSerializer;
import draftstore.FrameGrabber;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频发布界面
 */
public class VideoPublishFragment extends BaseFragment implements CommentStatusHelper.PopupListener, NortadexAutoMatchEditText.AutoMatchListener, NortadexScrollView.TouchListener, NortadexScrollView.ScrollListener, TopicTagAdapter.TopicTagListener, TopicPresenter.TopicView {

    public static final String TAG = "VideoPublishFragment";
    public static final String ARGUMENT_VIDEO_PRODUCT = "argument_video_product";
    public static final String ARGUMENT_EDIT_TYPE = "argument_edit_type";
    public static final int DEFAULT_EDIT_TYPE = 0;
    @BindView(R.id.tv_video_publish_video_set_cover)
    TextView mTvPublishVideoSetCover;
    @BindView(R.id.et_video_publish_content)
    NortadexAutoMatchEditText mEtPublishContent;
    @BindView(R.id.iv_video_publish_video_thumb)
    ImageView mIvPublishVideoThumb;
    @BindView(R.id.tv_video_publish_content_limit)
    TextView mTvPublishContentLimit;
    @BindView(R.id.iv_video_publish_location)
    ImageView mIvPublishLocation;
    @BindView(R.id.tv_video_publish_location)
    TextView mTvPublishLocation;
    @BindView(R.id.rl_video_publish_location_wrapper)
    View mRlLocationWrapper;
    @BindView(R.id.iv_video_publish_location_del)
    ImageView mIvVideoPublishLocationDel;
    @BindView(R.id.iv_video_publish_face)
    ImageView mIvVideoPublishFace;
    @BindView(R.id.tv_video_more_topic)
    TextView mTvVideoMoreTopic;
    @BindView(R.id.iv_video_see_more_topic)
    ImageView mIvVideoMoreTopic;
    @BindView(R.id.ll_video_topic_wrapper)
    NortadexFlowView mLlTopicWrapper;
    @BindView(R.id.video_publish_emoji_wrapper)
    EmojiContainer mEmojiContainer;
    @BindView(R.id.ll_video_publish_topic_wrapper)
    LinearLayout mLlPublishTopicWrapper;
    @BindView(R.id.sl_video_publish_wrapper)
    NortadexScrollView mSlVideoPublishWrapper;
    VideoPublishCallback listener;
    Animation slideOutAnim;
    Animation slideInAnim;
    private TextView leftTextView;
    private TextView titleTextView;
    private TextView rightTextView;
    private VideoProductBean videoProduct;
    private int editType;
    /**
     * Set only inside the main-thread runnables of updateLocationView and setLocation, and cleared
     * by the delete click; onAccessTokenLoaded passes the location to the publish service only
     * while this is true.
     */
    private boolean hasLocation = false;
    /**
     * Path of the cover image file, without the file scheme; ImageLoader calls add the scheme
     * through UrlUtil.addScheme before displaying it.
     */
    private String coverPic;
    /**
     * Set by onEvent when a new cover time arrives; CoverLoadTask reads and resets it so the
     * regenerated frame goes to a fresh cache path instead of overwriting the old file.
     */
    private boolean coverChanged = false;
    /**
     * Cover time in milliseconds; CoverLoadTask divides it by 1000 to get seconds for
     * VideoEditor.getFrame.
     */
    private int coverTimeAt = 0;
    /**
     * True once a cover image exists on disk. Publishing in onAccessTokenLoaded is skipped while
     * it is false.
     */
    private boolean hasCoverPic;
    private List<HotTopicBean> hotTopics = new ArrayList<>();
    private TopicTagAdapter topicAdapter;
    private TopicPresenter presenter;
    private View topBarLayout;
    private String accessToken;
    private String uploadAddress;
    private String fileAddress;
    private CommentStatusHelper topicPopup;
    /**
     * Kept current by the keyboard listener registered in initView; onTopicClick reads it to avoid
     * reopening an already visible keyboard.
     */
    private boolean keyboardVisible;
    /**
     * The post text with every valid topic replaced by "{#}", built by extractTopics just before a
     * token is requested.
     */
    private String topicNames;
    /**
     * Topic names without their '#' marks, in the order they appear in the text; startPublish
     * clears and refills it on each publish.
     */
    private List<String> topicNamesList = new ArrayList<>();
    private GeoBean location;
    /**
     * JSON snapshot of the product taken at the end of initData; onBackPressedCheck compares it
     * with finalVideoDraft to decide whether to ask about saving a draft.
     */
    private String oriVideoDraft;
    private String finalVideoDraft;
    /**
     * Must be called before any cancel, send or location click, because onClick calls the listener
     * without a null check.
     */
    public void setListener(VideoPublishCallback listener) {
        this.listener = listener;
    }

    /**
     * The incoming count is halved with integer division before every comparison. Example: count
     * 1984 gives 992, which lies in 990..1000, so the grey counter shows 8 and send stays enabled;
     * count 2010 gives 1005, so the counter turns pink, shows "- 5" and send is disabled; count
     * 1979 gives 989, which hides the counter.
     */
    @Override
    public void onTextCountChanged(int count) {
        if (count/2>=990&&count/2<=1000) {
            rightTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.reddishPink));
            rightTextView.setEnabled(true);
            mTvPublishContentLimit.setVisibility(View.VISIBLE);
            mTvPublishContentLimit.setTextColor(getActivity().getResources().getColor(R.color.color_7e7e7e_100));
            mTvPublishContentLimit.setText(String.valueOf(1000 - count/2));
        }else if(count/2>1000){
            rightTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_7e7e7e_100));
            rightTextView.setEnabled(false);
            mTvPublishContentLimit.setVisibility(View.VISIBLE);
            mTvPublishContentLimit.setTextColor(getActivity().getResources().getColor(R.color.reddishPink));
            mTvPublishContentLimit.setText("- "+String.valueOf(count/2-1000));
        } else {
            rightTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.reddishPink));
            rightTextView.setEnabled(true);
            mTvPublishContentLimit.setVisibility(View.GONE);
        }
    }

    /**
     * Called by NortadexScrollView on touch; it closes the emoji panel with the slide-out
     * animation and switches the face button back to the keyboard icon.
     */
    @Override
    public void onTouch() {
        if (mEmojiContainer.getVisibility() == View.VISIBLE) {
            mEmojiContainer.startAnimation(slideOutAnim);
            mEmojiContainer.setVisibility(View.GONE);
            mIvVideoPublishFace.setImageResource(R.drawable.publish_keyboard_ic);
        }
    }

    /**
     * PopupListener callback from the topic guide popup. Dismissing also nulls topicPopup, so a
     * later showTopicPopup builds a new one.
     */
    @Override
    public void dismissGuide(int pageIndex) {
        dismissTopicPopup();
    }

    public boolean isTopicPopupShowing() {
        return topicPopup == null ? false : topicPopup.isShowing();
    }

    public void dismissTopicPopup() {
        if (topicPopup != null) {
            topicPopup.dismiss();
            topicPopup = null;
        }
    }

    /**
     * Any scroll closes the emoji panel in the same way onTouch does, so the panel never stays
     * open over scrolled content.
     */
    @Override
    public void onScrolled(NortadexScrollView scrollView, int dx, int dy, int scrollX, int scrollY) {
        if (mEmojiContainer.getVisibility() == View.VISIBLE) {
            mEmojiContainer.startAnimation(slideOutAnim);
            mEmojiContainer.setVisibility(View.GONE);
            mIvVideoPublishFace.setImageResource(R.drawable.publish_keyboard_ic);
        }
    }

    @Override
    public void onOverScrolled2(int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, boolean clampedY) {

    }

    @Override
    public void onReachBottom(NortadexScrollView scrollView, int righX, int bottomY) {


    }

    /**
     * Packs the product and edit type into the arguments bundle so onCreate can restore them,
     * including when the fragment is recreated by the system.
     */
    public static VideoPublishFragment newInstance(VideoProductBean videoProduct, int editType) {
        VideoPublishFragment fragment = new VideoPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENT_VIDEO_PRODUCT, videoProduct);
        bundle.putInt(ARGUMENT_EDIT_TYPE, editType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The topic gets its name as match text and "#" as match rule before it goes into the edit
     * text, which then inserts it as a tagged object. The "自定义" entry is the one prepended in
     * onHotTopicsLoaded; picking it opens the keyboard after 500 ms, but only when the keyboard is
     * hidden.
     */
    @Override
    public void onTopicClick(HotTopicBean topicBean) {
        topicBean.setObjectMatchText(topicBean.getName());
        topicBean.setObjectMatchRule("#");
        mEtPublishContent.setObject(topicBean);
        EventTracker.event("publish_share_click_add_topic_handler").param("type", "video").param("topic", "#" + topicBean.getName() + "#").report();
        if (topicBean.getName().equals("自定义") && !keyboardVisible) {
            InputMethodUtils.showKeyboardDelayed(getActivity(), 500L);
        }
    }

    @Override
    public void onItemSizeChanged(int position, int width, int height) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoProduct = (VideoProductBean) getArguments().getSerializable(ARGUMENT_VIDEO_PRODUCT);
            // 2002 is the fallback only when the key is absent; newInstance always writes the key.
            editType = getArguments().getInt(ARGUMENT_EDIT_TYPE, 2002);
        }
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_publish_fragment, container, false);
        // ButterKnife binds the @BindView fields and @OnClick handler here, so initView and
        // initData depend on this having run first.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        setTopBarVisible(false);
        slideOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_out);
        slideInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom_in);
        // The edit text reports length changes to onTextCountChanged through setDelegate, and the
        // emoji panel writes into the same edit text.
        mEtPublishContent.requestFocus();
        mEtPublishContent.setDelegate(this);
        mEmojiContainer.setDelegateEditText(mEtPublishContent);
        // 记录键盘显示、隐藏状态
        KeyboardUtils.addKeyboardListener(getActivity(), new KeyboardUtils.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                keyboardVisible = true;
            }

            @Override
            public void onKeyboardHidden(int height) {
                keyboardVisible = false;
            }
        });
        mSlVideoPublishWrapper.setScrollListener(this);
        mSlVideoPublishWrapper.setTouchListener(this);
        //top bar
        topBarLayout = getRootView().findViewById(R.id.publish_video_topbar_layout);
        leftTextView = (TextView) topBarLayout.findViewById(R.id.tv_publish_topbar_left);
        leftTextView.setText(getString(R.string.common_cancel));
        leftTextView.setOnClickListener(this);
        titleTextView = (TextView) topBarLayout.findViewById(R.id.tv_publish_topbar_title);
        titleTextView.setText(getString(R.string.publish_share_video));
        rightTextView = (TextView) topBarLayout.findViewById(R.id.tv_publish_topbar_right);
        rightTextView.setText(getString(R.string.common_send));
        rightTextView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Registered with the base fragment through addPresenter; its hot-topic and token results
        // come back through the TopicView callbacks below.
        presenter = new TopicPresenter(this);
        addPresenter(presenter);
        // The guard keeps the adapter and flow view from being set up twice if initData runs
        // again.
        if (topicAdapter == null) {
            topicAdapter = new TopicTagAdapter(getActivity(), R.layout.item_topic);
            topicAdapter.setSelectable(true);
            topicAdapter.setListener(this);
            mLlTopicWrapper.setMaxRows(Integer.MAX_VALUE);
            // Topic rows may be as wide as the screen minus 10 dp of margin on each side; for
            // example, a 1080 px screen at 3x density leaves 1080 - 60 = 1020 px.
            mLlTopicWrapper.setMaxSpecialWidth(ScreenUtils2.getScreenSize(NortadexApplication.getApp().getApplicationContext()).width - DensityUtils.dpToPx(getContext(), 10) * 2);// 最大宽度
            mLlTopicWrapper.setAdapter(topicAdapter);
        }

        // Pending draft text goes first and the product description is appended after it; the
        // pending text is cleared once it is used, so it fills only one screen.
        StringBuilder builder = new StringBuilder("");
        if (!TextUtils.isEmpty(AccountUtils.getPendingContent())) {//填入草稿箱内容
            builder.append(AccountUtils.getPendingContent());
            AccountUtils.setPendingContent(null);
        }
        if (!TextUtils.isEmpty(videoProduct.getDescription())) {
            builder.append(videoProduct.getDescription());
        }

        mEtPublishContent.setText(builder.toString());
        // Puts the cursor after the loaded text so typing continues at the end.
        mEtPublishContent.setSelection(builder.toString().length());

        updateLocationView();

        coverPic = videoProduct.getCoverPic();
        coverTimeAt = videoProduct.getThumbTimeAt();
        // With edit type 2002 an existing cover file is shown as it is. With 2003 the stored file
        // is shown only when coverTimeAt is above 0; otherwise frame 0 is regenerated, and because
        // coverPic is non-empty and coverChanged is false, CoverLoadTask writes the new frame over
        // that same path.
        if (2002 == editType) {
            if (!TextUtils.isEmpty(coverPic)) {//本地有，比普通本地路径多了个 file:///
                hasCoverPic = true;
                ImageLoader.getInstance().displayImage(UrlUtil.addScheme(UrlUtil.SrcType.FILE, coverPic), mIvPublishVideoThumb);//默认图使用本地封面
            } else {//没有，就生成
                loadCoverAt(0);
            }
        } else if (2003 == editType) {
            if (!TextUtils.isEmpty(coverPic)) {
                hasCoverPic = true;
                if (coverTimeAt > 0) {
                    ImageLoader.getInstance().displayImage(UrlUtil.addScheme(UrlUtil.SrcType.FILE, coverPic), mIvPublishVideoThumb);
                } else {
                    loadCoverAt(0);
                }
            } else {
                loadCoverAt(0);
            }
        }
        // The snapshot is taken after the cover and description fields are read, so it reflects
        // the state the user started from.
        oriVideoDraft = DraftSerializer.toJson(videoProduct);
        presenter.loadHotTopics();
        EventBus.getDefault().post(new OutputPathProvider.PublishPageInitEvent());
    }

    /**
     * Only the first token in the list is used. Both addresses get a trailing File.separator
     * before being passed on.
     */
    @Override
    public void onAccessTokenLoaded(List<AccessTokenVO> tokens) {
        Debug.d("onAccessTokenLoaded", "" + tokens.size());
        // 请求到一个有用的Token就可以了
        hideLoadingDialog();
        accessToken = tokens.get(0).getAccessToken();
        uploadAddress = tokens.get(0).getUploadAddress() + File.separator;
        fileAddress = tokens.get(0).getAddress() + File.separator;
        // If no cover file exists yet, the loading dialog simply closes and nothing is published;
        // the user can tap send again once CoverLoadTask has saved a frame.
        if (hasCoverPic && !TextUtils.isEmpty(coverPic)) {
            //发布视频，list中只要一个元素
            PublishProductService.startVideoPublish(getActivity(), accessToken, uploadAddress, fileAddress, videoProduct.getDraftDate(), videoProduct.getDraftId(), hasLocation ? location : null, topicNames, mEtPublishContent.getText().toString(), topicNamesList, videoProduct.getDetailRequestList().get(0), coverPic, videoProduct.getDetailRequestList().get(0).getUrl());
            // Marks publishing as in progress before switching to the main activity's show tab.
            ProgressController.getInstance().setPublishing(true);
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra(MainActivity.INTENT_TARGET_INDEX, MainActivity.TAB_SHOW);
            startActivity(intent);
        }
    }

    @Override
    public void onAccessTokenFailed(String msg) {
        Debug.d("qiniu", msg);
        hideLoadingDialog();
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.common_error_network_reload), Toast.LENGTH_SHORT).show();
    }

    /**
     * Prepends the "自定义" entry and caps the list at 8, counting that entry. Example: 10 server
     * topics become 11, the first 8 are shown and the "more" link appears; 7 topics become exactly
     * 8, which also shows the link; 6 become 7, and the link is hidden. subList returns a view
     * backed by topicBeanList, not a copy.
     */
    @Override
    public void onHotTopicsLoaded(List<HotTopicBean> topicBeanList) {
        if (topicBeanList == null) {
            topicBeanList = new ArrayList<>();
        }
        topicBeanList.add(0, HotTopicBean.patchTopicBean("自定义"));
        if (topicBeanList.size() >= 8) {
            hotTopics = topicBeanList.subList(0, 8);
            mTvVideoMoreTopic.setVisibility(View.VISIBLE);
            mIvVideoMoreTopic.setVisibility(View.VISIBLE);
        } else {
            hotTopics = topicBeanList;
            mTvVideoMoreTopic.setVisibility(View.GONE);
            mIvVideoMoreTopic.setVisibility(View.GONE);
        }
        topicAdapter.setData(hotTopics);
        topicAdapter.notifyDataSetChanged();
        showTopicPopup();
    }

    /**
     * On failure, the custom entry is added to whatever hotTopics already holds (an empty list the
     * first time), so the user can still enter a custom topic.
     */
    @Override
    public void onHotTopicsFailed(String msg) {
        hotTopics.add(0, HotTopicBean.patchTopicBean("自定义"));
        topicAdapter.setData(hotTopics);
        topicAdapter.notifyDataSetChanged();
        showTopicPopup();
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.common_error_network_retry), Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs only until AccountUtils reports that the topic guide has been shown. The popup needs
     * the on-screen bounds of the topic area, so it waits for the next global layout and
     * unregisters itself first so it fires once.
     */
    private void showTopicPopup() {
        if (!AccountUtils.isTopicGuideShown()) {
            mLlPublishTopicWrapper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mLlPublishTopicWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Rect bounds = StatusBarUtils.getViewRect(mLlPublishTopicWrapper);
                    if (topicPopup == null) {
                        topicPopup = new CommentStatusHelper(getActivity(), VideoPublishFragment.this, bounds);
                    }
                    topicPopup.show(1007);
                }
            });
        }
    }

    /**
     * The location field is rebuilt from the product's saved coordinates even when it is not
     * valid; in that case only hasLocation is false. The view updates and the flag are posted to
     * the main thread, so hasLocation changes after this method returns.
     */
    private void updateLocationView() {
        location = GeoBean.patchGeoBean(videoProduct.getLat(), videoProduct.getLng(), videoProduct.getPubAddress());

        if (location.isLegal() && location.isValidLocation(location.getMpLocation())) {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    hasLocation = true;
                    mRlLocationWrapper.setBackground(getActivity().getResources().getDrawable(R.drawable.loc_rectangle_bg));
                    mIvPublishLocation.setImageResource(R.drawable.publish_loc_selected_ic);
                    mTvPublishLocation.setText(location.getMpLocation());
                    mIvVideoPublishLocationDel.setVisibility(View.VISIBLE);
                }
            });
        } else {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    hasLocation = false;
                    mRlLocationWrapper.setBackground(null);
                    mIvPublishLocation.setImageResource(R.drawable.publish_loc_ic);
                    mTvPublishLocation.setText("");
                    mIvVideoPublishLocationDel.setVisibility(View.GONE);
                }
            });
        }
    }

    // 在后台截取视频指定时间点的画面作为封面
    private void loadCoverAt(int timeAt) {
        // Only the first detail entry of the product is used; its length is cast to int and its
        // URL is where the frame is read from.
        putAsyncTask(new CoverLoadTask((int) videoProduct.getDetailRequestList().get(0).getTimeLength(), timeAt, videoProduct.getDetailRequestList().get(0).getUrl()), true);
    }


    /**
     * Reads the outer fields coverPic, coverChanged and hasCoverPic in onPostExecute, which runs
     * on the main thread, so those fields are never touched from the background thread.
     */
    private class CoverLoadTask extends AsyncTask<Void, Void, Bitmap> {

        int duration;
        int timeAt;
        String videoUrl;

        public CoverLoadTask(int duration, int timeAt, String videoUrl) {
            this.duration = duration;
            this.timeAt = timeAt;
            this.videoUrl = videoUrl;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;
            VideoEditor editor = null;
            try {
                editor = VideoEditorFactory.create(NortadexApplication.getInstance());
                if (editor.open(videoUrl)) {
                    bitmap = editor.getFrame(timeAt * 1.0f / 1000);
                }
            } catch (Exception e) {
                e.getMessage();
            } finally {
                if (editor != null) {
                    editor.release();
                }
            }
            if (bitmap == null) {
                FrameGrabber.cacheFrame(videoUrl, timeAt);
            }
            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (BitmapUtils.isAvailable(bitmap)) {
                if (TextUtils.isEmpty(coverPic)) {
                    coverPic = DraftCache.newCoverPath();
                } else {//重新生成封面
                    if (coverChanged) {
                        coverChanged = false;
                        coverPic = DraftCache.newCoverPath();
                    }
                }

                if (BitmapUtils.saveBitmap(bitmap, coverPic, Bitmap.CompressFormat.JPEG)) {
                    ImageLoader.getInstance().displayImage(UrlUtil.addScheme(UrlUtil.SrcType.FILE, coverPic), mIvPublishVideoThumb);
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    hasCoverPic = true;
                } else {//显示图片
                    mIvPublishVideoThumb.setImageBitmap(bitmap);
                    hasCoverPic = false;
                }
            }
        }
    }

    /**
     * Delegates the check to OutputPathProvider.isPublishable with the current text, location,
     * cover path, cover time and video URL; onClick uses it to gate going back to video editing.
     */
    public boolean canSaveDraft() {
        return OutputPathProvider.isPublishable(location != null ? location : null, mEtPublishContent.getText().toString(), coverPic, coverTimeAt, videoProduct.getDetailRequestList().get(0).getUrl());
    }

    @Override
    public void onDestroy() {
        // The popup is dismissed before super.onDestroy so it does not outlive the fragment's
        // window.
        dismissTopicPopup();
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.tv_publish_topbar_left, R.id.tv_publish_topbar_right, R.id.ll_publish_edit_video_wrapper, R.id.rl_video_publish_location_wrapper, R.id.iv_video_publish_location_del, R.id.rl_publish_set_cover, R.id.et_video_publish_content, R.id.iv_video_publish_face, R.id.iv_video_see_more_topic, R.id.tv_video_more_topic})
    public void onClick(View v) {
        // Every tap goes through the fast-click check first, so a quick double tap on send or
        // cover opens only one flow.
        if (ClickUtils.isFastClick()) {// 快速点击直接返回不响应
            return;
        }
        switch (v.getId()) {
            case R.id.tv_publish_topbar_left:
                listener.onCancel();
                break;
            case R.id.tv_publish_topbar_right:
                EventTracker.event("publish_share_click_send_handler").param("type", "video").report();

                listener.onSend();
                break;
            case R.id.et_video_publish_content:
                if (mEmojiContainer.getVisibility() == View.VISIBLE) {
                    mEmojiContainer.startAnimation(slideOutAnim);
                    mEmojiContainer.setVisibility(View.GONE);
                    mIvVideoPublishFace.setImageResource(R.drawable.publish_keyboard_ic);
                }
                break;
            // The face button toggles between the emoji panel and the keyboard. Opening the panel
            // hides the keyboard; closing it brings the keyboard back after 500 ms. The icon
            // always shows the mode that the next tap switches to.
            case R.id.iv_video_publish_face:
                if (mEmojiContainer.getVisibility() == View.VISIBLE) {
                    mEmojiContainer.startAnimation(slideOutAnim);
                    mEmojiContainer.setVisibility(View.GONE);
                    mIvVideoPublishFace.setImageResource(R.drawable.publish_keyboard_ic);
                    InputMethodUtils.showKeyboardDelayed(getActivity(), 500L);
                } else if (View.GONE == mEmojiContainer.getVisibility()) {
                    mEmojiContainer.startAnimation(slideInAnim);
                    mEmojiContainer.setVisibility(View.VISIBLE);
                    mIvVideoPublishFace.setImageResource(R.drawable.publish_emoji_ic);
                    InputMethodUtils.hideKeyboard(getActivity());
                }
                break;
            case R.id.rl_video_publish_location_wrapper:
                EventTracker.event("publish_share_click_fetch_gps_handler").param("type", "video").report();
                listener.onLocate();
                break;
            // Clears both the flag and the field, so later publishing and draft saving get a null
            // location.
            case R.id.iv_video_publish_location_del:
                hasLocation = false;
                location = null;
                mRlLocationWrapper.setBackground(null);
                mIvPublishLocation.setImageResource(R.drawable.publish_loc_ic);
                mTvPublishLocation.setText("");
                mIvVideoPublishLocationDel.setVisibility(View.GONE);
                break;
            case R.id.rl_publish_set_cover: {
                Intent intent = new Intent(getActivity(), VideoCoverActivity.class);
                intent.putExtra("video_path", videoProduct.getDetailRequestList().get(0).getUrl());
                intent.putExtra("extra_cover_time_at", coverTimeAt);
                intent.putExtra("extra_video_duration", videoProduct.getDetailRequestList().get(0).getTimeLength());
                // Aspect ratio as height divided by width, for example 1920 / 1080 = 1.78 for a
                // portrait video.
                intent.putExtra("extra_video_ratio", (videoProduct.getDetailRequestList().get(0).getHeight() * 1.0f / videoProduct.getDetailRequestList().get(0).getWidth() * 1.0f));
                startActivity(intent);
            }
            break;
            // Works only when canSaveDraft allows it. Edit type 2002 posts DraftEditEvent, and
            // 2003 reopens VideoFilterActivity with a draft bean built from the current screen. In
            // either case the hosting activity is finished afterwards.
            case R.id.ll_publish_edit_video_wrapper:
                if (canSaveDraft()) {
                    if (2002 == editType) {
                        EventBus.getDefault().post(new OutputPathProvider.DraftEditEvent());
                    } else if (2003 == editType) {
                        VideoProductBean draftBean = VideoProductBean.patchVideoProductDraftBean(videoProduct.getDraftDate(), videoProduct.getDraftId(), mEtPublishContent.getText().toString(), location != null ? location : null, coverPic, coverTimeAt, videoProduct.getDetailRequestList().get(0).getUrl(), topicNamesList, videoProduct.getDetailRequestList().get(0));
                        VideoFilterActivity.startWithDraft(getActivity(), draftBean);
                    }
                    getActivity().finish();
                }
                break;
            case R.id.iv_video_see_more_topic:
            case R.id.tv_video_more_topic:
                EventTracker.event("publish_share_click_more_topic_handler").param("type", "video").report();

                Intent intent = new Intent(getActivity(), TopicListActivity.class);
                // Request code 2001 is the one onActivityResult checks to read the picked topic.
                startActivityForResult(intent, 2001);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            HotTopicBean topicBean = (HotTopicBean) data.getSerializableExtra("selected_topic");
            topicBean.setObjectMatchText(topicBean.getName());
            topicBean.setObjectMatchRule("#");
            if (topicBean.getName().equals("自定义")) {
                InputMethodUtils.showKeyboardDelayed(getActivity(), 500L);
            }
            mEtPublishContent.setObject(topicBean);
        }
    }

    public void saveDraft() {
        // Edit type 2002 is subject to the draft count limit; any other edit type saves
        // regardless. With 2003, the old draft's status is set to 2 in DraftCache, and the product
        // gets a new date and an id equal to the current time in milliseconds, so it is saved as a
        // new entry.
        if (DraftLimitConfig.getInstance().canSaveDraft() || 2002 != editType) {
            if (2003 == editType) {//更新草稿
                DraftCache.updateStatus(videoProduct.getDraftId(), 2);
                Date date = new Date();
                long draftId = date.getTime();
                videoProduct.setDraftDate(date);
                videoProduct.setDraftId(draftId);
            }//保存草稿
            boolean success = OutputPathProvider.saveDraft(VideoProductBean.patchVideoProductDraftBean(videoProduct.getDraftDate(), videoProduct.getDraftId(), mEtPublishContent.getText().toString(), location != null ? location : null, coverPic, coverTimeAt, videoProduct.getDetailRequestList().get(0).getUrl(), topicNamesList, videoProduct.getDetailRequestList().get(0)));
            if (success) {
                EventTracker.event("publish_click_save_draft_handler").param("type", "video").report();

                // The draft cache is cleared and DraftSavedEvent is posted only after a successful
                // save; a failure leaves both untouched and only shows a toast.
                DraftCache.clear();
                EventBus.getDefault().post(new OutputPathProvider.DraftSavedEvent());
                Toast.makeText(getActivity(), "保存草稿成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "保存草稿失败，请重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.save_draft_count_limt, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the main thread. A null location is ignored and does not clear one that is already
     * shown; only the delete click clears it.
     */
    public void setLocation(final GeoBean location) {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (location != null) {
                    hasLocation = true;
                    VideoPublishFragment.this.location = location;
                    mRlLocationWrapper.setBackground(getActivity().getResources().getDrawable(R.drawable.loc_rectangle_bg));
                    mIvPublishLocation.setImageResource(R.drawable.publish_loc_selected_ic);
                    mTvPublishLocation.setText(location.getMpLocation());
                    mIvVideoPublishLocationDel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void publish() {
        startPublish();
    }

    /**
     * Builds the same draft JSON as saveDraft would store and compares it with the initData
     * snapshot. If they match, the activity just finishes. Otherwise a dialog offers to save the
     * draft through saveDraft, or to abandon it, which clears the draft cache and posts
     * DraftAbandonedEvent.
     */
    public void onBackPressedCheck() {
        finalVideoDraft = DraftSerializer.toJson(VideoProductBean.patchVideoProductDraftBean(videoProduct.getDraftDate(), videoProduct.getDraftId(), mEtPublishContent.getText().toString(), location != null ? location : null, coverPic, coverTimeAt, videoProduct.getDetailRequestList().get(0).getUrl(), topicNamesList, videoProduct.getDetailRequestList().get(0)));
        Debug.d("9527++","oriVideoDraft is:"+oriVideoDraft);
        Debug.d("9527++","finalVideoDraft is:"+finalVideoDraft);
        if (finalVideoDraft.equals(oriVideoDraft)){
            getActivity().finish();
        }else {
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setMessage(NortadexApplication.getInstance().getString(R.string.publish_save_draft_remind));
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(true);
            builder.setTitleVisible(false);
            builder.setDimBackground(true);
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
                    EventBus.getDefault().post(new OutputPathProvider.DraftAbandonedEvent());
                }
            });
            CommonDialog dialog = builder.create();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * The list is cleared before extraction so topics from an earlier attempt do not carry over.
     * The loading dialog stays up until onAccessTokenLoaded or onAccessTokenFailed hides it.
     */
    private void startPublish() {
        showLoadingDialog();
        topicNamesList.clear();
        extractTopics(mEtPublishContent.getText().toString());
        presenter.loadAccessToken();
    }

    private void extractTopics(String content) {
        String PATTERN = "#[\\s^(?![a-zA-Z0-9/D]+$)(?![^a-zA-Z/D^(?!#)]+$)(?![^0-9/D^(?!#)]+$).{0,20}$]+#";
        Pattern p = Pattern.compile(PATTERN);
        Matcher matcher = p.matcher(content);
        StringBuffer sb = new StringBuffer();
        // Only matches that pass isValidTopic are replaced with "{#}" and collected with all '#'
        // removed. Rejected matches are never passed to appendReplacement, so their text is copied
        // unchanged by the next replacement or by appendTail. Example: if "#cats#" in "hi #cats#
        // now" matches and is valid, the list gets "cats" and topicNames becomes "hi {#} now".
        boolean found = matcher.find();
        while (found) {
            if (isValidTopic(matcher.group())) {//有效话题才加进去
                topicNamesList.add(matcher.group().replaceAll("#", ""));
                matcher.appendReplacement(sb, "{#}");
            }
            found = matcher.find();
        }
        matcher.appendTail(sb);
        topicNames = sb.toString();
    }

    /**
     * A topic is valid when, with its '#' marks stripped, it is not blank and its EmojiUtils text
     * length is between 1 and 24.
     */
    private boolean isValidTopic(String topic) {
        if (!TextUtils.isEmpty(topic) && !topic.replaceAll("#", "").trim().isEmpty() && EmojiUtils.getTextLength(topic.replaceAll("#", "")) > 0 && EmojiUtils.getTextLength(topic.replaceAll("#", "")) <= 24) {
            return true;
        }
        return false;
    }

    @Subscribe
    public void onEvent(CoverTimeEvent event) {
        if (coverTimeAt != event.timeAt) {
            coverChanged = true;
            coverTimeAt = event.timeAt;
            loadCoverAt(coverTimeAt);
        }
    }

    /**
     * Implemented by the owner of the fragment; onClick calls onCancel from the left top-bar
     * label, onSend from the right one, and onLocate from the location row.
     */
    public interface VideoPublishCallback {
        void onCancel();

        void onSend();

        void onLocate();
    }
}
