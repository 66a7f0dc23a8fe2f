/*
 * Drives a video edit screen where the user previews a clip, picks a filter and a beauty toggle,
 * places timed tags, and then exports the filtered video or saves a draft. onCreate binds the
 * views and runs initViews, then initEditMode, which picks between edit mode 2002 and edit mode
 * 2003; startWithDraft sends 2003 together with a draft bean. Once the core view is ready,
 * background work loads the filter list and checks the source, and only then is playback prepared.
 * Player callbacks drive the progress bar, the tag animations and the preview bar. Vertical drags
 * on the touch overlays slide the bottom bar and scale the video. The flags isPreparing,
 * isScrolling, isSaving and skipProgressNotify are shared by these paths and stop actions from
 * re-entering while a frame capture, drag or export is running.
 */
package com.renvozo.nortadex.publish.video.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.bean.VideoFilterInfo;
import app.thread.ThreadUtils;
import com.renvozo.nortadex.common.utils.ClickUtils;
import app.util.FileUtils;
import com.renvozo.nortadex.common.utils.CommentStatusHelper;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.common.utils.ActivityCallbacks;
import layout.RecyclerViewUtils;
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.utils.NumberUtils;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.publish.activity.BaseVideoFilterActivity;
import com.renvozo.nortadex.publish.activity.PublishActivity;
import com.renvozo.nortadex.publish.tag.bean.TagBean;
import com.renvozo.nortadex.publish.tag.fragment.TagHomeFragment;
import com.renvozo.nortadex.publish.video.bean.FinalVideoBean;
import com.renvozo.nortadex.publish.video.bean.VideoProductBean;
import com.renvozo.nortadex.publish.widget.ImgFilterBeautyCheckView;
import com.renvozo.nortadex.publish.widget.LabelsLayout;
import com.renvozo.nortadex.publish.widget.LoadingProgressView;
import com.renvozo.nortadex.publish.widget.TagView;
import com.renvozo.nortadex.publish.widget.preview.VideoPreviewBar;
import com.renvozo.nortadex.recording.utils.recyclerview.layoutmanager.SlowerLinearLayoutManager;
import com.renvozo.mtmvcore.application.MTMVCoreApplication;
import com.renvozo.mtmvcore.application.MTMVPlayer;

import draftstore.DraftSerializer;
import draft.DraftCache;
import draftstore.FrameGrabber;
import publishutils.FilterPreference;

import filterdata.FilterRepository;

import filterlist.FilterAdapter;

import draft.DraftLimitConfig;
import draftdata.ProductBeanUtils;

import outputpath.OutputPathProvider;

import events.BeautyChangedEvent;
import events.FilterChangedEvent;

import commonutil.ListUtils;
import photo.TempFileUtils;

import bitmaputil.BitmapUtils;

import fileutil.VideoFileUtils;

import statistics.EventTracker2;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * The activity is its own listener for several roles: panel animations, view clicks, guide popups,
 * tag picking, tag-layout callbacks and preview-bar seeking. Most of these callbacks act on the
 * same player controller and the same scroll and save flags.
 */
public class VideoFilterActivity extends BaseVideoFilterActivity implements Animator.AnimatorListener,View.OnClickListener, CommentStatusHelper.PopupListener,
		TagHomeFragment.TagChangeListener,LabelsLayout.LabelsActionCallback, VideoPreviewBar.PreviewBarListener {

	/**
	 * Intent extra keys. They are written by startWithOptions and startWithDraft and read back in
	 * initEditMode and through getOriginalPath.
	 */
	public static final String EXTRA_ORIGINAL_PATH = "extra_original_path";
	public static final String EXTRA_IS_FROM_RECORD = "extra_is_from_record";
	public static final String EXTRA_FILTER_TYPE_ID = "extra_filter_type_id";
	public static final String EXTRA_IS_OPEN_BEAUTY = "extra_is_open_beauty";
	public static final String EXTRA_EDIT_MODE="extra_edit_mode";
	public static final String EXTRA_DRAFT_BEAN="extra_draft_bean";
	public static final String EXTRA_EDIT_PROJECT_ID ="extra_edit_project_id";
	/**
	 * Playback progress as a percentage from 0 to 100. Several paths read it back to tell whether
	 * the clip sits at its start (0) or its end (100).
	 */
	@BindView(R.id.pb_publish_video_filter_progressbar) ProgressBar mPbVideoProgress;
	@BindView(R.id.rl_publish_filter) RelativeLayout mRlEffect;
	@BindView(R.id.rl_publish_video_label) RelativeLayout mRlVideoLabel;
	@BindView(R.id.fl_video_area) View mViewVideo;

	@BindView(R.id.rv_publush_video_filter_effect)
	RecyclerView mRcyEffect;
	@BindView(R.id.video_label_preview_bar) VideoPreviewBar mVideoLabelPreviewBar;
	@BindView(R.id.iv_thumb) ImageView mIvThumb;
	@BindView(R.id.video_publish_tag) LabelsLayout mVideoPlayerLabelsLayout;
	@BindView(R.id.iv_publish_media_play) ImageView mIvPlay;
	@BindView(R.id.cb_publish_video_beauty) ImgFilterBeautyCheckView mCbBeauty;
	@BindView(R.id.tv_publish_beauty_tips)TextView mTvBeautyTips;
	@BindView(R.id.cb_label) RadioButton mCbLabel;
	@BindView(R.id.cb_filter) RadioButton mCbFilter;
	@BindView(R.id.view_publish_video_filter_bottom)View mViewBottomAction;
	@BindView(R.id.tv_publish_next_step)TextView mTvNextStep;
	@BindView(R.id.view_common_loading_layout) View mViewLayoutLoading;
	@BindView(R.id.publish_video_progress) LoadingProgressView mVideoProgressView;

   /**
    * Supplies the filter list. FilterLoadTask loads it in the background, and initFilterList reads
    * it afterwards.
    */
   private FilterRepository filterRepository;
   private List<VideoFilterInfo> filterList=new ArrayList<>();
   private FilterAdapter effectAdapter;
   /**
    * Last percentage computed in onVideoPlaying. While saving, the same callback sends it to the
    * save-progress view instead of the playback bar.
    */
   private int progressPercent ;
   /**
    * Set before a pause or a programmatic seek, so that the next onScrollPosition from the preview
    * bar is swallowed once instead of seeking again.
    */
   private boolean skipProgressNotify ;
   /**
    * Set by prepareExport. onResume then re-prepares the timeline once and clears it again.
    */
   private boolean needsResume ;
   /**
    * True from prepareExport until the export completes or fails. While it is true, progress
    * callbacks feed the save-progress view and a captured frame triggers startExport.
    */
   private boolean isSaving ;
   /**
    * Serialises the frame grabs in getThumbnail.
    */
   private final Object lock = new Object();
   /**
    * Set when playback completes. The next onVideoPlaying callback then pauses immediately and
    * clears it, instead of updating the icon and the progress.
    */
   private boolean isFirstFrame;

   private String videoPath;
   private int pendingSeek;
   private boolean isPlayIconStart;
   VideoProductBean productBean;
   private boolean beautyOpen;
   private int filterId;
   /**
    * JSON snapshots of the draft bean: the one taken on entry and the one taken in
    * checkDraftChanges. They are compared as strings to decide whether anything changed.
    */
   private String originalSnapshot,finalSnapshot;
   private VideoProductBean draftBean;
   private int editMode;
   /**
    * True while a frame capture is pending. Back, next step, play, filter clicks and key presses
    * are ignored while it is set.
    */
   private boolean isPreparing;
   private TagHomeFragment tagFragment;
   /**
    * Filter id and beauty state of the last export, or of the draft on entry. setupSurfaceView
    * compares them with the current selection to decide whether a new export is needed.
    */
   private int lastFilterId;
   private boolean lastBeautyOpen;
   private boolean isDraftEdit;
   /**
    * Set by seekToStart and seekToEnd and cleared only in onTouchUp. Until then, repeated jumps
    * and the play toggle are ignored.
    */
   private boolean isSeeking;
   private boolean isScrolling;

   /**
    * Height of the bottom action bar in pixels. It is both the maximum drag distance and the
    * translation that hides the bar.
    */
   public float bottomActionHeight;
   /**
    * A tap is refused once the layout already holds six tags, because the check is count > 5.
    */
   private final int maxLabelCount=6;
	/**
	 * Each new tag is shown for 2000 ms from the current playback position, clipped to the clip's
	 * duration.
	 */
	final int labelDuration=2000;
	/**
	 * Accumulated vertical drag in pixels. A positive value means the finger moved up.
	 * clampScrollOffset keeps it between -bottomActionHeight and bottomActionHeight, and it is
	 * reset to 0 after each settle.
	 */
	private float mScrollY;
	private int lastTouchX,lastTouchY;
	/**
	 * When true, the bottom bar is translated down by its height and the video is at scale 1. When
	 * false, the bar sits at translation 0 and the video is shifted up, and shrunk if it would not
	 * fit.
	 */
	private boolean bottomPanelOpen;
	/**
	 * Records whether onScrollBegin paused the player, so that onAnimationEnd restarts playback
	 * only in that case.
	 */
	private boolean wasPlayingBeforeScroll;
	private CommentStatusHelper permissionHelper;
	private Rect cropRect;
	private int previewLimit=5;
	private GestureDetector gestureDetector;
	/**
	 * Raw Y of the previous scroll event. A value of 0 marks the first event of a drag.
	 * onAnimationEnd resets it.
	 */
	private float lastRawY;
	private boolean isAnimating;
	/**
	 * Screen height minus the bottom action height and the title height. It is the vertical room
	 * the video can use.
	 */
	private int availableHeight;
	/**
	 * Asks the next available frame (cached or freshly captured) to also settle the bottom panel.
	 * The tab listeners set it.
	 */
	private boolean needsRefresh;


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		Debug.log("BaseFilterFilterActivity", "onCreate");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setFullScreen(true);
		setContentView(R.layout.publish_video_player_activity);
		Debug.log("BaseVideoFilterActivity", "setContentView");
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		initViews();
		initEditMode();
	}

	@Override protected void onResume() {
		super.onResume();
		// During an export the player is only restarted; it is not re-prepared. Progress for the
		// save arrives through onVideoPlaying while isSaving is true.
		if(isSaving){
			getPlayerController().start();
			return;
		}
		// After prepareExport has paused the player and set needsResume, returning to the screen
		// rebuilds the output and prepares the timeline again, once.
		if (needsResume) {
         configureOutput();
			getPlayerController().prepare(getTimeLine(),false);
			needsResume = false;
		}
	}

	@Override protected void onStop() {
		super.onStop();
		getPlayerController().pause();
	}

	/**
	 * Reads the edit mode, which defaults to 2002, and sets the next-step label. In mode 2003 it
	 * takes the video path, tags, filter and beauty state from the draft bean in the intent, and
	 * snapshots the bean as JSON. In mode 2002 it makes a new timestamped .mp4 path and builds a
	 * product bean from the original path and the saved filter preferences. Any other mode leaves
	 * productBean null.
	 */
	private void initEditMode(){
		EventTracker2.event("all_visit_edit").put("type", "video").send();
		showLoading(false);
		editMode=getIntent().getIntExtra(EXTRA_EDIT_MODE, 2002);
		mTvNextStep.setText(2003 == editMode ?getString(R.string.publish_imgs_complete):getString(
				R.string.publish_next_step_str));
		isDraftEdit=2003 == editMode ?true:false;
		if(2003==editMode){
			draftBean=(VideoProductBean)getIntent().getSerializableExtra(EXTRA_DRAFT_BEAN);
			originalSnapshot= DraftSerializer
					.toJson(
							draftBean);
			// Only the first detail entry of the draft is used, for its tags and its URL. A draft
			// with an empty detail list would throw here.
			List<TagBean> originBeans=draftBean.getDetailRequestList().get(0).getTagsList();
			mVideoPlayerLabelsLayout.loadTags(originBeans);
			showLabelPreview(originBeans);
			videoPath=draftBean.getDetailRequestList().get(0).getUrl();
			filterId=getIntent().getIntExtra(EXTRA_FILTER_TYPE_ID, -1);
			beautyOpen=getIntent().getBooleanExtra(EXTRA_IS_OPEN_BEAUTY, false);
			productBean=draftBean;
			lastFilterId=filterId;
			lastBeautyOpen=beautyOpen;
		}else{
			if(2002==editMode){
				videoPath=TempFileUtils.VIDEO_DIR+ File.separator+new Date().getTime()+".mp4";
				filterId=FilterPreference.getFilterTypeId();
				beautyOpen=FilterPreference.isBeautyEnabled();
				productBean=VideoProductBean.patchVideoProductBean(getOriginalPath(),filterId,beautyOpen);
			}
		}
		requestPermissions();
	}

	/**
	 * Skips the preview bar when the list is null or empty.
	 */
	private void showLabelPreview(List<TagBean> tagBeans){
		if(tagBeans==null||tagBeans.size()<1){
			return;
		}
		mVideoLabelPreviewBar.setTags(tagBeans);
	}

	/**
	 * Builds the tag fragment, the beauty toggle, the label/filter radio tabs, the gesture
	 * detector and the touch overlays, and computes the bottom bar height and the available
	 * height. The callbacks given to the preview bar and to the labels layout go through
	 * ActivityCallbacks.wrap rather than this activity directly.
	 */
	private void initViews(){
		tagFragment = new TagHomeFragment();
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.fragmentContainer_add_label, tagFragment);
		// commitAllowingStateLoss lets the fragment transaction go through even after the state
		// has been saved.
		fragmentTransaction.commitAllowingStateLoss();
		tagFragment.setListener(this);
		filterRepository=new FilterRepository();
		mVideoLabelPreviewBar.setIViewPreviewBar(ActivityCallbacks.wrap(this));
		// On each change the beauty toggle shows or hides the track, posts a BeautyChangedEvent,
		// stores the choice in FilterPreference, and switches the tip text and colour.
		mCbBeauty.setOnBeautyCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				setTrackVisible(isChecked);
				EventBus.getDefault().post(new BeautyChangedEvent(true,isChecked));
				FilterPreference.setBeautyEnabled(isChecked);
				if(isChecked){
					mTvBeautyTips.setText(getResources().getString(R.string.publish_already_beauty_str));
					mTvBeautyTips.setTextColor(ContextCompat.getColor(VideoFilterActivity.this,R.color.reddishPink));
				}else{
					mTvBeautyTips.setText(getResources().getString(R.string.publish_quick_beauty_str));
					mTvBeautyTips.setTextColor(ContextCompat.getColor(VideoFilterActivity.this,R.color.color_555555_100));
				}
			}
		});
		mCbLabel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// This is the same as bottomPanelOpen && !isPreparing. Switching tabs while the
				// bar is hidden asks onScrollBegin to settle the panel back into view once a frame
				// is available.
				if(!(!bottomPanelOpen||isPreparing)){
					needsRefresh=true;
					onScrollBegin();
				}
				if(isChecked){
					showLabelPanel();
				}
			}
		});
		// Mirrors the label tab: checking this one unchecks the other through showFilterPanel, so
		// only one panel is visible at a time.
		mCbFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!(!bottomPanelOpen||isPreparing)){
					needsRefresh=true;
					onScrollBegin();
				}
				if(isChecked){
					showFilterPanel();
				}
			}
		});
		gestureDetector=new GestureDetector(this, new GestureListener());
		initTouchListeners();
		mVideoPlayerLabelsLayout.setLabelsActionCallback(ActivityCallbacks.wrap(
				this));
		bottomActionHeight=NortadexApplication.getInstance().getResources().getDimension(R.dimen.publish_video_edit_bottom_height);
		// Example: a screen 1920 px tall with a 300 px action bar and a 120 px title gives
		// availableHeight = 1500.
		availableHeight = DensityUtils.getScreenSize(this).y
				- (NortadexApplication.getInstance().getResources().getDimensionPixelOffset(
				R.dimen.publish_edit_bottom_action_height)+NortadexApplication
                .getInstance()
                .getResources().getDimensionPixelOffset(R.dimen
                .publish_title_height));
	}

	/**
	 * Both the video overlay and the bottom bar feed the same gesture detector. Each returns true
	 * so that the full gesture sequence keeps arriving. On UP or CANCEL the drag state is reset
	 * and the panel settles.
	 */
	private void initTouchListeners(){
		findViewById(R.id.view_touch).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Debug.log("cameraViewTouch", ""+event.getX());
				if(gestureDetector!=null){
					gestureDetector.onTouchEvent(event);
					Debug.log("cameraViewTouch2",""+event.getX());
				}
				if(MotionEvent.ACTION_CANCEL==event.getAction()||MotionEvent.ACTION_UP==event.getAction()){
					resetScrollState();
				}
				return true;
			}
		});

		mViewBottomAction.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Debug.log("cameraViewTouch", ""+event.getX());
				if(gestureDetector!=null){
					gestureDetector.onTouchEvent(event);
					Debug.log("cameraViewTouch2",""+event.getX());
				}
				if(MotionEvent.ACTION_CANCEL==event.getAction()||MotionEvent.ACTION_UP==event.getAction()){
					resetScrollState();
				}
				return true;
			}
		});

	}

	/**
	 * Shows popup mode 1004 until AccountUtils reports the video guide as shown. dismissGuide then
	 * continues the chain.
	 */
	private void requestPermissions(){
		if(!AccountUtils.isVideoGuideShown()){
			permissionHelper=new CommentStatusHelper(this, this,
					1);
			permissionHelper.show(1004);
		}
	}

	/**
	 * Reached when mode 1004 is dismissed. It closes the helper if the play guide was already
	 * shown, and otherwise replaces it with popup mode 1005.
	 */
	private void releasePermissionRequest() {
		if (AccountUtils.isPlayGuideShown()) {
			if (permissionHelper != null) {
				permissionHelper.dismiss();
				permissionHelper=null;
			}
		} else {
			permissionHelper = new CommentStatusHelper(this,
					this, 1);
			permissionHelper.show(1005);
		}
	}

	@Override protected void onPause() {
		super.onPause();
	}

	/**
	 * Unregisters from EventBus first, so that no event reaches a destroyed activity. It also
	 * clears any stored editing path and releases the preview bar's cache and bitmaps before
	 * super.onDestroy. The collection calls follow afterwards.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (!TextUtils.isEmpty(AccountUtils.getEditingPath())) {
			AccountUtils.setEditingPath(null);
		}
		mVideoLabelPreviewBar.clearCache();
		mVideoLabelPreviewBar.recycle();
		super.onDestroy();
		System.gc();
		System.runFinalization();
		System.gc();
	}

	@Override
	public void onCoreApplicationReleased(MTMVCoreApplication application) {
		super.onCoreApplicationReleased(application);
	}

	@Override public boolean isEditable() {
		return true;
	}

	/**
	 * Playback starts from a post on the filter list view, so it runs on the main thread after the
	 * current layout pass rather than inside the callback.
	 */
	@Override
	public void onVideoPrepared() {
		super.onVideoPrepared();
		Debug.log("onVideoPrepared", "");
		mRcyEffect.post(new Runnable() {
			@Override public void run() {
				getPlayerController().start();
			}
		});
	}

	@Override
	public void onVideoStopped() {
		super.onVideoStopped();
	}

	@SuppressLint("StringFormatMatches")
	@Override
	public void onBlankTap(int x, int y) {
		prepareMedia();
		if(mVideoPlayerLabelsLayout.getTagCount()>maxLabelCount-1){
			Debug.log("onLabelAreaClick", ""+mVideoPlayerLabelsLayout.getTagCount());
			Toast.makeText(NortadexApplication.getAppContext(), NortadexApplication.getAppContext()
							.getString(R.string.publish_add_max_label_num_remind,maxLabelCount)
					, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		lastTouchX = x;
		lastTouchY = y;
		long startTimeMs = getPlayerController().getCurrentPosition();
		long durationMs = getPlayerController().getDuration();
		if (startTimeMs > durationMs) {
			startTimeMs = durationMs;
		}
		long endTimeMs = startTimeMs + labelDuration;
		if (endTimeMs > durationMs) {
			endTimeMs = durationMs;
		}

		tagFragment.show(x, y, startTimeMs, endTimeMs, true);
	}

	@Override
	public void onTagChanged(TagBean tagBean) {
		long startTimeMs = getPlayerController().getCurrentPosition();
		long durationMs = getPlayerController().getDuration();
		if (startTimeMs > durationMs) {
			startTimeMs = durationMs;
		}
		long endTimeMs = startTimeMs + labelDuration;
		if (endTimeMs > durationMs) {
			endTimeMs = durationMs;
		}
		tagBean.setStartTime(startTimeMs);
		tagBean.setEndTime(endTimeMs);

		long tagId=System.currentTimeMillis();
		if(!mVideoPlayerLabelsLayout.addTag(tagBean, true, true)){
			tagBean.setBottomPreviewMarginLeftPosition(mVideoLabelPreviewBar.getTagOffset(tagId,getPlayerController().getCurrentPosition()));
		}
		// The id is assigned after addTag and getTagOffset have already used it.
		tagBean.setTagId(tagId);
		setFullScreen(true);
		productBean.getDetailRequestList().get(0).setTagsList(
       mVideoPlayerLabelsLayout.getTagList());
	}

	@Override
	public void onTagSelected(TagView tagView) {
			TagBean labelInfo=tagView.getLabelInfo();
			if(labelInfo!=null){
				tagFragment.handleTag(labelInfo, true);
				prepareMedia();
			}
	}

	@Override
	public void onTagMoved() {
	}

	@Override
	public void onTouchEnd() {
	}

	@Override
	public boolean isTouchEnabled() {
		return true;
	}

	@Override
	public float getOffsetX() {
		return 0.0F;
	}

	@Override
	public float getOffsetY() {
		return 0.0F;
	}

	/**
	 * The player is paused when a touch starts on the preview bar. skipProgressNotify is cleared
	 * so that the scroll positions that follow actually seek.
	 */
	@Override
	public void onTouchDown() {
			skipProgressNotify = false;
			getPlayerController().pause();
	}

	@Override
	public void onTouchUp() {
		// The only place that clears isSeeking, so it re-enables seekToStart, seekToEnd and the
		// play toggle.
		isSeeking=false;
	}

	@Override
	public void onSeekPosition(long seekPosition) {
		mVideoLabelPreviewBar.refreshAdapter();
		skipProgressNotify=true;
		getPlayerController().pause();
		getPlayerController().seekTo(seekPosition);
		mVideoPlayerLabelsLayout.updateAnimation(seekPosition);
		mVideoLabelPreviewBar.setTimeRange(seekPosition, getPlayerController().getDuration());
		mPbVideoProgress.setProgress((int) (seekPosition * 100 / getPlayerController().getDuration()));
	}

	@Override
	public void onScrollPosition(int scrollPosition) {
		if(!getPlayerController().isPlaying()){
			if (skipProgressNotify) {
				skipProgressNotify = false;
			} else {
				if(scrollPosition>=getPlayerController().getDuration()){
					seekToEnd();
				}else if(scrollPosition==0){
					seekToStart();
				}else{
					mPbVideoProgress.setProgress((int)(scrollPosition*100 / getPlayerController().getDuration()));
					getPlayerController().seekTo(scrollPosition);
					mVideoPlayerLabelsLayout.updateAnimation(scrollPosition);
				}
				Debug.log("notifyProgressChange", ""+scrollPosition);
			}
		}
	}

	@Override
	public void onTagPressed(final TagView tagView) {
		Debug.log("onLabelCloseClick", "labelView");
		CommonDialog.Builder builder=new CommonDialog.Builder(this);
		builder.setMessage(R.string.publish_delete_label_tips);
		builder.setCancelable(false);
		builder.setCanceledOnTouchOutside(true);
		builder.setShowClose(false);
		builder.setPositiveButton(R.string.content_comment_option_delete, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				if(tagView.getLabelInfo()!=null){
					mVideoLabelPreviewBar.setTagTime(tagView.getLabelInfo().getTagId());
				}
				mVideoPlayerLabelsLayout.removeTag(tagView);
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {

			}
		});
		CommonDialog dialog = builder.create();
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void onTouchBlank(MotionEvent event) {
		if(gestureDetector!=null){
			gestureDetector.onTouchEvent(event);
			if(MotionEvent.ACTION_CANCEL==event.getAction()||MotionEvent.ACTION_UP==event.getAction()){
				resetScrollState();
			}
			Debug.log("onGestureDetectorTouch", "MotionEvent.ACTION:"+event.getAction());
		}
	}

	@Override
	public void onTagRectReady(Rect rect,int previewLimit) {
		cropRect=new Rect(rect.left,rect.top,(int)(rect.left+(rect.right-rect.left)*mViewVideo.getScaleX()),
    (int)(rect.top+(rect.bottom-rect.top)
  *mViewVideo
  .getScaleY()));
		this.previewLimit = previewLimit;
		permissionHelper = new CommentStatusHelper(this, this,
				cropRect, this.previewLimit);
		permissionHelper.show(1008);
	}

	@Override
	@OnClick({
			R.id.iv_publish_back, R.id.tv_publish_next_step,R.id.iv_video_edit_go_left,R.id.iv_publish_media_play,R.id.iv_video_edit_go_right,R.id
      .rl_publish_video_beauty
	})
	public void onClick(View view) {
		// Clicks within 800 ms of the previous one are ignored.
		if (!ClickUtils.isFastClick(800L)) {
			switch (view.getId()) {
				case R.id.iv_publish_back:
					// Back is ignored while a capture, a drag or a visible save is in progress. An
					// open tag picker is closed before anything else.
					if(isPreparing||isScrolling||isSaveProgressVisible()){
						return;
					}
					if(tagFragment!=null&&tagFragment.isShowing()){
						tagFragment.reset();
						return;
					}
					// Draft edit: description, cover, thumbnail time and location from the saved
					// final video bean are merged into productBean, falling back to its own values
					// when the bean cannot be read. Then the publish screen opens. The activity
					// finishes only in mode 2003.
					if(isDraftEdit){
						FinalVideoBean finalVideoBean=null;
						try {
							finalVideoBean=ProductBeanUtils.getFinalVideoBean();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						productBean.setDescription(finalVideoBean!=null?finalVideoBean.getDescription():productBean.getDescription());
						productBean.setCoverPic(finalVideoBean!=null?finalVideoBean.getCoverPic():productBean.getCoverPic());
						productBean.setThumbTimeAt(finalVideoBean!=null?finalVideoBean.getThumbTimeAt():productBean.getThumbTimeAt());
						if (finalVideoBean != null && finalVideoBean.getGeoBean() != null) {
							productBean.setLng(finalVideoBean.getGeoBean().getLongitude());
							productBean.setLat(finalVideoBean.getGeoBean().getLatitude());
							productBean.setPubAddress(finalVideoBean.getGeoBean().getMpLocation());
						}
						PublishActivity.startVideoPublish(this, productBean, editMode, PublishActivity.PublishType.VIDEO);
						if(2003==editMode){
							this.finish();
						}
						isDraftEdit=false;
					}else{
						if(2002==editMode){
							this.finish();
						}
					}
					break;
				case R.id.tv_publish_next_step:
					if(isPreparing||isScrolling){
						return;
					}
					// Pauses before deciding whether to export.
					getPlayerController().pause();
					// an unchanged filter with an existing output file needs no new export
					if(setupSurfaceView()||!VideoFileUtils.exists(videoPath)){
						// A changed filter or beauty state, or a missing output file, deletes any
						// old file at videoPath, or creates a path when none is set, and runs a
						// new export. Otherwise the existing file is passed on directly.
						if(!TextUtils.isEmpty(videoPath)){
							VideoFileUtils.delete(videoPath);
						}else if(TextUtils.isEmpty(videoPath)){
							videoPath=TempFileUtils.VIDEO_DIR+File.separator+new Date().getTime()+".mp4";
						}
						prepareExport();
					}else{
						onVideoSaveComplete();
					}
					break;
				case R.id.iv_publish_media_play:
					if(isPreparing||isScrolling){
						return;
					}
					refreshPreview();
					break;
				// The beauty row flips the check view. That also fires its change listener, and
				// the new state is written into the first detail entry.
				case R.id.rl_publish_video_beauty:
					mCbBeauty.setBeautyChecked(!mCbBeauty.isBeautyChecked());
					beautyOpen= mCbBeauty.isBeautyChecked();
					productBean.getDetailRequestList().get(0).setOpenBeauty
           (beautyOpen);
					break;
				case R.id.iv_video_edit_go_left:
					seekToStart();
					break;
				case R.id.iv_video_edit_go_right:
					seekToEnd();
					break;

			}
		}
	}

	/**
	 * Returns true when the adapter's selected filter or the beauty check differs from the values
	 * recorded at the last export or on entry. The result decides whether to re-export and whether
	 * the cover must be cleared.
	 */
	public boolean setupSurfaceView(){
		if(lastFilterId!=effectAdapter.getSelectedId()||lastBeautyOpen!=mCbBeauty.isBeautyChecked()){
			return true;
		}
		return false;
	}

	/**
	 * Ignored during a jump. At 100% while paused it restarts from 0; otherwise it toggles play
	 * and pause. A playing player sets skipProgressNotify first, so the position notification
	 * caused by the pause is swallowed.
	 */
	@Override protected void refreshPreview() {
		if(!isSeeking){
			if(mPbVideoProgress.getProgress()==100){
				mVideoLabelPreviewBar.refreshAdapter();
			}
			isFirstFrame=false;
			if (getPlayerController().isPlaying()) {
				skipProgressNotify = true;
			}
			if (!getPlayerController().isPlaying() && mPbVideoProgress.getProgress() == 100) {
				getPlayerController().seekTo(0L);
				getPlayerController().start();
			} else {
				getPlayerController().togglePlay();
			}
		}

	}

	/**
	 * Pauses playback, and sets skipProgressNotify only when the player was running, so a pause
	 * from an idle state does not swallow a later notification.
	 */
	protected void prepareMedia() {
		if (getPlayerController().isPlaying()) {
			skipProgressNotify = true;
		}
		getPlayerController().pause();
	}

	/**
	 * Does nothing while a jump is pending or when progress is already 100. Otherwise it pauses,
	 * seeks to the duration and moves the bar, the preview range and the tag animations to the
	 * end.
	 */
	private void seekToEnd(){
		Debug.log("goVideoRight", "goVideoRight");
		if(isSeeking||mPbVideoProgress.getProgress()==100){
			return;
		}
		mVideoLabelPreviewBar.refreshAdapter();
		isSeeking=true;
		skipProgressNotify=true;
		getPlayerController().pause();
		getPlayerController().seekTo(getPlayerController().getDuration());
		mPbVideoProgress.setProgress(100);
		mVideoLabelPreviewBar.setTimeRange(getPlayerController().getDuration(), getPlayerController().getDuration());
		mVideoPlayerLabelsLayout.updateAnimation(getPlayerController().getDuration());
	}

	/**
	 * Mirror of seekToEnd for position 0, skipped when progress is already 0.
	 */
	private void seekToStart(){
		if(isSeeking||mPbVideoProgress.getProgress()==0){
			return;
		}
		mVideoLabelPreviewBar.refreshAdapter();
		isSeeking=true;
		skipProgressNotify=true;
		getPlayerController().pause();
		getPlayerController().seekTo(0L);
		mPbVideoProgress.setProgress(0);
		mVideoLabelPreviewBar.setTimeRange(0L, getPlayerController().getDuration());
		mVideoPlayerLabelsLayout.updateAnimation( 0L);
	}

	@Override
	public void onVideoResumed() {
		super.onVideoResumed();
      if(bottomPanelOpen){
      }
	}

	@Override
	public void onVideoPaused() {
		super.onVideoPaused();
		mIvPlay.setImageResource(R.drawable.publish_video_play_stop_ic);
		isPlayIconStart=false;
	}

	@Override
	public void onVideoCompleted(MTMVPlayer mp) {
		super.onVideoCompleted(mp);
		isFirstFrame=true;
		skipProgressNotify=true;
		mIvPlay.setImageResource(R.drawable.publish_video_play_stop_ic);
		isPlayIconStart=false;
		mVideoPlayerLabelsLayout.updateAnimation( getPlayerController().getDuration());
		setPlaybackProgress(100);
		mVideoLabelPreviewBar.resetView();
	}

	/**
	 * Checking one tab unchecks the other, and only the matching panel stays visible.
	 */
	private void showLabelPanel(){
		mCbFilter.setChecked(false);
		mRlVideoLabel.setVisibility(View.VISIBLE);
		mRlEffect.setVisibility(View.GONE);
	}

	private void showFilterPanel(){
		mCbLabel.setChecked(false);
		mRlVideoLabel.setVisibility(View.GONE);
		mRlEffect.setVisibility(View.VISIBLE);
	}

	/**
	 * Marks saving and shows a transparent loading overlay. Without an SD card it toasts and rolls
	 * back. Otherwise it creates the output file, clears the filter cache directory, pauses, and
	 * flags needsResume. If no frame is cached for the current position, filter and beauty, it
	 * requests a capture, and onFrameCaptured later calls startExport through scheduleRefresh. If
	 * a frame is cached, the export starts now.
	 */
	private void prepareExport() {
      isSaving=true;
		showLoading(true);
     if (!DensityUtils.isSdcardAvailable()) {
       Toast.makeText(NortadexApplication.getInstance(),
         NortadexApplication.getInstance().getString(R.string.publish_sdcard_tips),
         Toast.LENGTH_SHORT).show();
       mVideoProgressView.setVisibility(View.GONE);
       isSaving = false;
       applyPlistTail();
     } else {
       VideoFileUtils.createFile(videoPath);
       mIvPlay.setImageResource(
         R.drawable.publish_video_play_stop_ic);
       isPlayIconStart = false;
       FileUtils
         .deleteDirectory(new File(
           DraftCache.getFilterCacheDir()));
		 getPlayerController().pause();
		 needsResume = true;
		 if(!getPlayerController().hasFrameCache(getPlayerController().getCurrentPosition(), effectAdapter.getSelectedId(), mCbBeauty.isBeautyChecked())){
			 // requestFrameCapture runs only when no capture is pending. isPreparing is then set
			 // in either case.
			 if(!isPreparing){
				 requestFrameCapture();
			 }
			 isPreparing=true;
		 }else{
			 mIvThumb.setVisibility(View.VISIBLE);
			 startExport();
		 }
     }
	}

	/**
	 * Output size is taken from the source video dimensions before the player writes the timeline
	 * to videoPath.
	 */
	private void startExport(){
		coreApplication.setOutput_width(videoWidth);
		coreApplication.setOutput_height(videoHeight);
		getPlayerController().save(getTimeLine(), videoPath, bufferSize);
	}

	@Override
	public void onVideoSaveComplete() {
		super.onVideoSaveComplete();
		mVideoProgressView.reset();
     mVideoProgressView.setVisibility(View.GONE);
		isSaving = false;
		Debug.log("VideoFilterActivity", "onVideoSaveComplete");
		long videoSize = getPlayerController().getDuration();
		if (videoSize < 10000) {
			String sizeStr = String.valueOf(NumberUtils.round(
					videoSize + 0.6 * 1000,1));
			videoSize = NumberUtils.parseLong(sizeStr);
		}
		final VideoProductBean.VideoDetailRequestListVo requestListVo = VideoProductBean.VideoDetailRequestListVo
				.patchVideoDetailRequestVo(getVideoWidth(), getVideoHeight(), videoSize,
				videoPath,  1,
				productBean.getDetailRequestList().get(0).getTagsList(),
				getScaleRatio(),
				filterId,
				beautyOpen,
				projectId,
				sourceType);
		List<VideoProductBean.VideoDetailRequestListVo> videos=new ArrayList<>();
		videos.add(requestListVo);
		FinalVideoBean finalVideoBean=null;
		try {
			finalVideoBean=ProductBeanUtils.getFinalVideoBean();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
        if(2002==editMode){
            Date date=new Date();
            VideoProductBean videoProductBean= VideoProductBean.patchVideoProductBean(date,date.getTime(), finalVideoBean!=null?finalVideoBean.getDescription():""
							, finalVideoBean != null ? finalVideoBean.getGeoBean() : null, requestListVo);
			// A cover chosen earlier is kept only when the filter and beauty state match the
			// baseline. Otherwise the cover is cleared and the thumbnail time is set to 0, because
			// setupSurfaceView still compares against the previous export here.
			if (finalVideoBean!=null&&!TextUtils.isEmpty(finalVideoBean.getCoverPic())) {
				if (setupSurfaceView()) {
					videoProductBean.setCoverPic("");
					videoProductBean.setThumbTimeAt(0);
				} else {
					videoProductBean.setCoverPic(finalVideoBean.getCoverPic());
					videoProductBean.setThumbTimeAt(finalVideoBean.getThumbTimeAt());
				}
			}
			productBean=videoProductBean;
        } else if (2003 == editMode) {
			productBean.setDetailRequestList(videos);
			productBean.setDescription(finalVideoBean != null ? finalVideoBean
					.getDescription() : productBean.getDescription());
			if (setupSurfaceView()) {
				productBean.setCoverPic("");
				productBean.setThumbTimeAt(0);
			} else {
				productBean.setCoverPic(finalVideoBean != null ? finalVideoBean
						.getCoverPic() : productBean.getCoverPic());
				productBean.setThumbTimeAt(finalVideoBean != null ?
					finalVideoBean
							.getThumbTimeAt() : productBean.getThumbTimeAt());
			}
			if (finalVideoBean != null && finalVideoBean.getGeoBean() != null) {
				productBean.setLng(finalVideoBean.getGeoBean().getLongitude());
				productBean.setLat(finalVideoBean.getGeoBean().getLatitude());
				productBean.setPubAddress(finalVideoBean.getGeoBean().getMpLocation());
			}
		}
      // The baseline is updated only after the cover decisions above have used the old one.
      lastFilterId= effectAdapter.getSelectedId();
      lastBeautyOpen= mCbBeauty.isBeautyChecked();
      PublishActivity.startVideoPublish(this, productBean, editMode, PublishActivity.PublishType.VIDEO);
        if(2003==editMode){
            this.finish();
        }

	}

	@Override
	public void onVideoSaveStart() {
		super.onVideoSaveStart();
		Debug.log("onVideoSaveStart", "onVideoSaveStart");
		mVideoProgressView.reset();
		applyPlistTail();
		showSaveProgress();
	}

	/**
	 * Posted to the main thread. It re-prepares the timeline, hides both overlays and clears
	 * needsResume and isSaving, so the user can try again.
	 */
	@Override public void onVideoSaveFailed() {
		super.onVideoSaveFailed();
		mRcyEffect.post(new Runnable() {
			@Override public void run() {
				getPlayerController().prepare(getTimeLine(), false);
				applyPlistTail();
				mVideoProgressView.setVisibility(View.GONE);
				needsResume = false;
				isSaving = false;
			}
		});
	}

	@Override
	public synchronized void onVideoPlaying(final long current, final long duration) {
		progressPercent = (int) (current * 100 / duration);
		if(isSaving){
			updateSaveProgress(progressPercent);
			return;
		}
		Debug.log("onVideoPlaying", "current"+current);
		mVideoPlayerLabelsLayout.updateAnimation(current);
		mRcyEffect.post(new Runnable() {
			@Override public void run() {
				if(isFirstFrame){
					isFirstFrame=false;
					getPlayerController().pause();
				}else{
					if(!isPlayIconStart&&getPlayerController().isPlaying()){
						mIvPlay.setImageResource(R.drawable.publish_video_play_start_ic);
						isPlayIconStart=true;
						mIvThumb.setVisibility(View.GONE);
						contentContainer.setVisibility(View.VISIBLE);
						applyPlistTail();
					}
					setPlaybackProgress(progressPercent);
					mVideoLabelPreviewBar.setTimeRange(current, duration);
				}
			}
		});
	}

	@Override
	protected void onSurfaceSizeChanged(int maxWidth, int maxHeight) {
		ViewGroup.LayoutParams layoutParams = mViewVideo.getLayoutParams();
		layoutParams.width=maxWidth;
		layoutParams.height=maxHeight;
		ViewGroup.LayoutParams labelLayoutParams = mVideoPlayerLabelsLayout.getLayoutParams();
		labelLayoutParams.width=maxWidth;
		labelLayoutParams.height=maxHeight;
	}

	/**
	 * Values outside 0..100 are dropped.
	 */
	public synchronized void setPlaybackProgress(int value) {
		if (value >= 0 && value <= 100) {
			mPbVideoProgress.setProgress(value);
		}
	}

	@Override
	public void dismissGuide(int mode) {
		if (1004 == mode) {
			releasePermissionRequest();
		} else if (1005 == mode) {
			if (permissionHelper != null) {
				permissionHelper.dismiss();
				permissionHelper=null;
			}
		} else if (1008 == mode) {
			permissionHelper=new CommentStatusHelper(this, this,
					cropRect, previewLimit);
			permissionHelper.show(1009);
		} else if (1009 == mode) {
			if (permissionHelper != null) {
				permissionHelper.dismiss();
				permissionHelper=null;
			}
		}
	}

	/**
	 * Builds the horizontal list and adapter only once and marks the saved filter. Later calls
	 * only refresh the adapter. A click on a different filter, which is ignored during capture or
	 * drag, posts a FilterChangedEvent, stores the id, applies it and writes it into the first
	 * detail entry.
	 */
	private void initFilterList(){
		if(effectAdapter==null){
			final SlowerLinearLayoutManager slowerLinearLayoutManager=new
					SlowerLinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
			mRcyEffect.setLayoutManager(slowerLinearLayoutManager);
			filterList=filterRepository.getFilters();
			effectAdapter=new FilterAdapter(filterList);
			mRcyEffect.setAdapter(effectAdapter);
			selectSavedFilter();

			effectAdapter.setOnItemClickListener(new FilterAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					if(isPreparing||isScrolling){
						return;
					}
					if(effectAdapter.getSelectedId()!=filterList.get(position).getId()){
						VideoFilterInfo item = filterList.get(position);
						EventBus.getDefault().post(new FilterChangedEvent(true,position));
						FilterPreference.setFilterTypeId(item.getId());
						selectFilter(position , item.getId());
						filterId=item.getId();
						productBean.getDetailRequestList().get(0).setFilterId
             (filterId);
					}
				}
			});
		}else{
			effectAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Restores the beauty check and jumps, without animation, to the first filter whose id matches
	 * filterId. If no id matches, nothing is selected.
	 */
	private void selectSavedFilter(){
		mCbBeauty.setBeautyChecked(beautyOpen);
		Debug.log("inittypeId", ""+filterId);
		for (int i=0;i<filterList.size();i++){
			VideoFilterInfo item = filterList.get(i);
			if(filterId==item.getId()){
				selectFilterAt(i,filterId,true);
				break;
			}
		}
	}

	private void selectFilter(int position, int typeId){
		selectFilterAt(position ,typeId,false);
	}

	/**
	 * The effect is applied and the adapter refreshed only when the id actually changes. isExact
	 * jumps straight to the item; otherwise the list scrolls there smoothly.
	 */
	private void selectFilterAt(int position,int typeId,boolean isExact){
		if(effectAdapter.getSelectedId()!=typeId){
			setFilterEffect(typeId);
			effectAdapter.setSelectedId(typeId);
			effectAdapter.notifyDataSetChanged();
		}
		if(isExact){
			mRcyEffect.scrollToPosition(position);
		}else{
			RecyclerViewUtils.smoothScrollTo(mRcyEffect, position);
		}
	}

	/**
	 * Frame times, in the units passed to getThumbnail, whose bitmaps were cached successfully.
	 * Used as fallbacks when a new grab fails.
	 */
	private ArrayList<Integer> frameTimes=new ArrayList<>();
	@Override
	public Bitmap getThumbnail(int videoFrame) {
		Debug.log("getBitmapAtFrameTime", ""+videoFrame);
		Bitmap bitmap=getCachedBitmap(String.valueOf(videoFrame));
		if(!BitmapUtils.isAvailable(bitmap)){
			synchronized (lock){
				if(editingProject){
					// find the timeline entity that holds this frame and the offset inside it
					int leftVideoFrame=videoFrame;
					int needLocateIndex=0;
					for(int j=0;j<projectLoader.getProject().getTimelineEntities().size();j++){
						if(leftVideoFrame>projectLoader.getProject().getTimelineEntities().get(j).getDuration()){
							leftVideoFrame-= projectLoader.getProject().getTimelineEntities().get(j).getDuration();
							continue;
						}
						needLocateIndex=j;
						break;
					}
					bitmap= FrameGrabber.getFrameAt(projectLoader.getProject().getTimelineEntities().get(needLocateIndex)
							.getLabel(), leftVideoFrame, 80, 80);
				}else{
					bitmap= FrameGrabber.getFrameAt(getOriginalPath(), videoFrame, 80, 80);
				}
			}
			if(BitmapUtils.isAvailable(bitmap)){
				frameTimes.add(videoFrame);
				cacheBitmap(String.valueOf(videoFrame),bitmap);
			}else{
				// fall back to the nearest earlier cached frame
				if(frameTimes.size()>0){
					// Example: cached times [0,1000,2000]. A request for 1500 returns 1000, one
					// for 2500 returns 2000 (not found, so the last one), and one for 500 returns
					// 0.
					Collections.sort(frameTimes);
					boolean isFind=false;
					int findFrameTime=frameTimes.get(0);
					for(int i=1;i<frameTimes.size();i++){
						if(videoFrame<frameTimes.get(i)){
							isFind=true;
							findFrameTime=frameTimes.get(i - 1);
							break;
						}
					}
					if(!isFind){
						findFrameTime=frameTimes.get(frameTimes.size()-1);
					}
					bitmap=getCachedBitmap(String.valueOf(findFrameTime));
				}
			}
		}
		return bitmap;
	}


	private void clearPlayback(){
	}

	/**
	 * Preparation is posted to the main thread, because ActivityFinishRunnable calls this from its
	 * main-thread callback.
	 */
	private void prepareFirstFrame() {
		mRcyEffect.post(new Runnable() {
         @Override public void run() {
            Log.d("prepareFirstVideoPlay", "prepareFirstVideoPlay");
            getPlayerController().prepare(getTimeLine(), false);
         }
      });
	}

	private String getFilterCachePath() {
		return DraftCache.getCacheDir() + "/videofilter";
	}

	/**
	 * Starts a new edit in mode 2002 with filter id 0, beauty off and project id -1.
	 */
	public static void startWithPath(Context ctx, String filepath) {
		startWithOptions(ctx, filepath, false, 0, false,2002 , -1L);
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance of this activity in the task,
	 * clearing the activities above it, instead of stacking another one.
	 */
	public static void startWithOptions(Context ctx, String filepath, boolean isFromRecord
			,int filterTypeId,boolean isOpenBeauty, int editMode,long projectId) {
      Intent intent = new Intent(ctx, VideoFilterActivity.class);
      intent.putExtra(EXTRA_ORIGINAL_PATH, filepath);
      intent.putExtra(EXTRA_IS_FROM_RECORD, isFromRecord);
      intent.putExtra(EXTRA_FILTER_TYPE_ID, filterTypeId);
      intent.putExtra(EXTRA_IS_OPEN_BEAUTY, isOpenBeauty);
      intent.putExtra(EXTRA_EDIT_MODE, editMode);
		intent.putExtra(EXTRA_EDIT_PROJECT_ID, projectId);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      ctx.startActivity(intent);
	}

	/**
	 * Opens a draft in mode 2003. The original URL, filter, beauty state and project id all come
	 * from the first detail entry, which must exist.
	 */
	public static void startWithDraft(Context ctx,VideoProductBean draftBean){
      Intent intent = new Intent(ctx, VideoFilterActivity.class);
		intent.putExtra(EXTRA_DRAFT_BEAN, draftBean);
      intent.putExtra(EXTRA_ORIGINAL_PATH, draftBean.getDetailRequestList().get(0).getOriUrl());
      intent.putExtra(EXTRA_IS_FROM_RECORD, false);
      intent.putExtra(EXTRA_FILTER_TYPE_ID, draftBean.getDetailRequestList().get(0).getFilterId());
      intent.putExtra(EXTRA_IS_OPEN_BEAUTY, draftBean.getDetailRequestList().get(0).isOpenBeauty());
      intent.putExtra(EXTRA_EDIT_MODE, 2003);
		intent.putExtra(EXTRA_EDIT_PROJECT_ID, draftBean.getDetailRequestList()
      .get(0).getProjectId());
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      ctx.startActivity(intent);
	}

	/**
	 * Scales the tag positions in place. The returned list is new but holds the same tag objects,
	 * so the callers' tags change too. A null or empty input gives an empty list.
	 */
	private List<TagBean> scaleTags(List<TagBean> tagBeans, float scale) {
		List<TagBean> scaledBeans = new ArrayList<>();
		if (tagBeans != null && tagBeans.size() > 0) {
			for (TagBean tagBean : tagBeans) {
				tagBean.setLocationX((int) (tagBean.getLocationX() * scale));
				tagBean.setLocationY((int) (tagBean.getLocationY() * scale));
				scaledBeans.add(tagBean);
			}
		}
		return scaledBeans;
	}

	/**
	 * Scales one tag's position in place. Null is returned unchanged.
	 */
	private TagBean scaleTag(TagBean tagBean, float scale) {
		if (tagBean != null) {
			tagBean.setLocationX((int) (tagBean.getLocationX() * scale));
			tagBean.setLocationY((int) (tagBean.getLocationY() * scale));
		}
		return tagBean;
	}

	/**
	 * Loads filters off the main thread. On the main thread afterwards, a non-empty result builds
	 * the filter list; an empty or null result leaves it unbuilt.
	 */
	private class FilterLoadTask extends AsyncTask<Void, Void, List<VideoFilterInfo>> {
		private FilterRepository repository;

		@Override
		protected List<VideoFilterInfo> doInBackground(Void... params) {
			return loadFilters(params);
		}

		@Override
		protected void onPostExecute(List<VideoFilterInfo> infos) {
			onFiltersLoaded(infos);
		}

		public FilterLoadTask(FilterRepository repo) {
			this.repository = repo;
		}

		protected List<VideoFilterInfo> loadFilters(Void... params) {
			return repository.loadFilters();
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void onFiltersLoaded(List<VideoFilterInfo> results) {
			super.onPostExecute(results);
			if(!ListUtils.isEmpty(results)){
				initFilterList();
			}

		}


	}

	/**
	 * Checks on a worker thread that a source exists (an original path or an edited project) and
	 * that the frame rate is positive, then clears the preview cache. The outcome is posted to the
	 * main thread: there it prepares playback and sets the preview lengths, or finishes the
	 * activity when the check fails. Holding the activity weakly lets it be collected if it is
	 * destroyed first.
	 */
	static final class ActivityFinishRunnable implements Runnable {
		private boolean finished = false;
		private final WeakReference<VideoFilterActivity> activityRef;

		public ActivityFinishRunnable(VideoFilterActivity activity) {
			this.activityRef = new WeakReference<VideoFilterActivity>(activity);
		}

		@Override
		public void run() {
			if (activityRef != null && activityRef.get() != null) {
				final VideoFilterActivity activity = activityRef.get();
				boolean ready = false;
				try {
					if ((!TextUtils.isEmpty(activity.getOriginalPath()) || activity.editingProject)
							&& activity.frameRate > 0 && activity.frameRate > 0 && !finished) {
						activity.mVideoLabelPreviewBar.clearCache();
						ready = true;
					}
				} finally {
					final boolean isReady = ready;
					// without a playable source the activity is closed on the main thread
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (activity != null && !activity.isFinishing()) {
								if (isReady) {
									activity.clearPlayback();
									activity.prepareFirstFrame();
									// Clips shorter than 10000 ms also set the preview bar's
									// length limit to their own duration.
									if (activity.durationMs < 10000L) {
										activity.mVideoLabelPreviewBar.setLimitVideoLen((int) activity.durationMs);
									}
									activity.mVideoLabelPreviewBar.setVideoTimeLen((int) activity.durationMs);
								} else {
									activity.finish();
								}
							}
						}
					});
				}
			}
		}

	}

	/**
	 * Grabs the frame at time 0 of a path in the background, then hands it to bitmapByteCount on
	 * the main thread to become the draft cover.
	 */
	private class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
		String path;
		@Override
		protected Bitmap doInBackground(Void... params) {
			return loadFrame(params);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			onFrameLoaded(bitmap);
		}

		public BitmapLoadTask(String path) {
			this.path=path;
		}

		protected Bitmap loadFrame(Void... params) {
			return FrameGrabber.getFrameAt(path, 0);
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void onFrameLoaded(Bitmap results) {
			super.onPostExecute(results);
			bitmapByteCount(results);
		}

	}

	/**
	 * Saves the bitmap as a JPEG cover at a new draft path, sets it as the cover with thumbnail
	 * time 0, and saves the draft. On success it clears the cache, posts DraftSavedEvent, toasts
	 * and finishes. A missing bitmap, a failed write or a failed draft save each toast failure and
	 * keep the activity open.
	 */
	public void bitmapByteCount(Bitmap coverBitmap) {
		if(BitmapUtils.isAvailable(coverBitmap)){
			String path=DraftCache.newCoverPath();
			boolean saveFlag= BitmapUtils.saveBitmap(coverBitmap, path, Bitmap.CompressFormat.JPEG);
			if(saveFlag){
				productBean.setCoverPic(path);
				productBean.setThumbTimeAt(0);
				if(OutputPathProvider.saveDraft(productBean)){
					DraftCache.clear();
					EventBus.getDefault().post(new OutputPathProvider.DraftSavedEvent());
					Toast.makeText(this, NortadexApplication.getInstance().getString(R.string
							.publish_save_draft_success), Toast.LENGTH_SHORT).show();
					this.finish();
				}else{
					Toast.makeText(this, NortadexApplication.getInstance().getString(R.string
							.publish_save_draft_fail), Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(this, NortadexApplication.getInstance().getString(R.string
						.publish_save_draft_fail), Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(this, NortadexApplication.getInstance().getString(R.string
					.publish_save_draft_fail), Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(isPreparing||isScrolling){
			return super.onKeyDown(keyCode, event);
		}
		if(isSaveProgressVisible()){
			return super.onKeyDown(keyCode, event);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(permissionHelper!=null){
				permissionHelper.dismiss();
				permissionHelper=null;
				return true;
			}
			if(tagFragment!=null&&tagFragment.isShowing()){
				tagFragment.reset();
				return true;
			}
			if(isDraftEdit){
				FinalVideoBean finalVideoBean=null;
				try {
					finalVideoBean=ProductBeanUtils.getFinalVideoBean();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				productBean.setDescription(finalVideoBean!=null?finalVideoBean.getDescription():productBean.getDescription());
				productBean.setCoverPic(finalVideoBean!=null?finalVideoBean.getCoverPic():productBean.getCoverPic());
				productBean.setThumbTimeAt(finalVideoBean!=null?finalVideoBean.getThumbTimeAt():productBean.getThumbTimeAt());
				if (finalVideoBean != null && finalVideoBean.getGeoBean() != null) {
					productBean.setLng(finalVideoBean.getGeoBean().getLongitude());
					productBean.setLat(finalVideoBean.getGeoBean().getLatitude());
					productBean.setPubAddress(finalVideoBean.getGeoBean().getMpLocation());
				}
				PublishActivity.startVideoPublish(this, productBean, editMode, PublishActivity.PublishType.VIDEO);
				if(2003==editMode){
					this.finish();
				}
				isDraftEdit=false;
				return true;
			}else{
				if(2002==editMode){
					this.finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Compares the current bean's JSON with the snapshot taken on entry. Identical text finishes
	 * immediately; any difference asks whether to save a draft.
	 */
	private void checkDraftChanges() {
		finalSnapshot = DraftSerializer
				.toJson(productBean);
      Debug.log("9527++", "video ori is:"+originalSnapshot);
      Debug.log("9527++", "video final is:"+finalSnapshot);
		if (finalSnapshot.equals(originalSnapshot)) {
			finish();
		} else {
			showSaveDraftDialog();
		}
	}

	/**
	 * The negative button saves and the positive one abandons. Abandon clears the draft cache,
	 * posts DraftAbandonedEvent and finishes.
	 */
	private void showSaveDraftDialog() {
		CommonDialog.Builder builder=new CommonDialog.Builder(this);
		builder.setMessage(NortadexApplication.getInstance().getString(R.string.publish_save_draft_remind));
		builder.setCancelable(true);
		builder.setCanceledOnTouchOutside(true);
		builder.setShowClose(false);
		builder.setNegativeColor(ContextCompat.getColor(this, R.color.reddishPink));
		builder.setNegativeButton(R.string.publish_draft_str, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
            // Mode 2002 is refused once the draft limit is reached. Mode 2003 overwrites an
            // existing draft, so it skips the check.
            if(!DraftLimitConfig.getInstance().canSaveDraft()&&2002==editMode){
					Toast.makeText(VideoFilterActivity.this, R.string.save_draft_count_limt, Toast.LENGTH_SHORT).show();
					return;
				}
            // Despite its name, this holds the clip duration. Durations under 10000 ms get 600 ms
            // added, as in onVideoSaveComplete, before they become the detail entry's length.
            long startTimeMs = getPlayerController().getDuration();
            long endTimeMs = startTimeMs < 10000 ? NumberUtils.parseLong(String.valueOf(NumberUtils.round(
                                                                                     startTimeMs
                                                                                     +
                                                                                     0.6
                                                                                     * 1000, 1))) : startTimeMs;

            final VideoProductBean.VideoDetailRequestListVo requestListVo = VideoProductBean.VideoDetailRequestListVo
               .patchVideoDetailRequestVo(getVideoWidth(), getVideoHeight(), endTimeMs,
                                          videoPath, 1,
                                          productBean.getDetailRequestList().get(0).getTagsList(),
                                          getScaleRatio(),
                                          filterId,
                                          beautyOpen,
                                          projectId,
                                          sourceType);
				List<VideoProductBean.VideoDetailRequestListVo> videos=new ArrayList<>();
				videos.add(requestListVo);
				FinalVideoBean finalVideoBean=null;
				try {
					finalVideoBean=ProductBeanUtils.getFinalVideoBean();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
            if(2002==editMode){
               Date date=new Date();
               long time=date.getTime();
               productBean= VideoProductBean.patchVideoProductBean(date,time, finalVideoBean
                                                             !=null?finalVideoBean.getDescription
                 (): "", finalVideoBean != null ? finalVideoBean.getGeoBean() : null, requestListVo);
               // With a saved cover the draft is written at once. Without one, BitmapLoadTask
               // first grabs frame 0 of the first timeline entity or the original URL, and
               // bitmapByteCount finishes the save.
               if (finalVideoBean!=null&&!TextUtils.isEmpty(finalVideoBean.getCoverPic())) {
                  productBean.setCoverPic(finalVideoBean.getCoverPic());
                  productBean.setThumbTimeAt(finalVideoBean.getThumbTimeAt());
                  if(OutputPathProvider.saveDraft(productBean)){
							DraftCache.clear();
							EventBus.getDefault().post(new OutputPathProvider.DraftSavedEvent());
                     Toast.makeText(VideoFilterActivity.this, NortadexApplication.getInstance()
                       .getString(R.string
                     .publish_save_draft_success), Toast.LENGTH_SHORT).show();
                     finish();
                  }else{
                     Toast.makeText(VideoFilterActivity.this, NortadexApplication.getInstance()
                       .getString(R.string
                                    .publish_save_draft_fail), Toast.LENGTH_SHORT).show();
                  }
               }else{
                  // no cover yet: grab the first frame as cover before saving
                  executeTask(new BitmapLoadTask(
								  editingProject ? projectLoader.getProject().getTimelineEntities().get(0).getLabel()
                       : productBean.getDetailRequestList().get(0).getOriUrl()), true);
               }
				}else if (2003==editMode) {
					// Mode 2003 marks the old draft with status 2, then stores the bean under a
					// new id and date taken from the current time.
					productBean.setDetailRequestList(videos);
					productBean.setDescription(finalVideoBean != null ? finalVideoBean
							.getDescription() : productBean.getDescription());
					productBean.setCoverPic(finalVideoBean != null ? finalVideoBean
							.getCoverPic(): productBean.getCoverPic());
					if (finalVideoBean != null && finalVideoBean.getGeoBean() != null) {
						productBean.setLng(finalVideoBean.getGeoBean().getLongitude());
						productBean.setLat(finalVideoBean.getGeoBean().getLatitude());
						productBean.setPubAddress(finalVideoBean.getGeoBean().getMpLocation());
					}
					DraftCache.updateStatus(productBean.getDraftId(), 2);
					Date date = new Date();
					long time = date.getTime();
					productBean.setDraftDate(date);
					productBean.setDraftId(time);
					if (OutputPathProvider.saveDraft(productBean)) {
						DraftCache.clear();
						EventBus.getDefault().post(new OutputPathProvider.DraftSavedEvent());
						Toast.makeText(VideoFilterActivity.this, NortadexApplication.getInstance()
								.getString(R.string
										.publish_save_draft_success), Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(VideoFilterActivity.this, NortadexApplication.getInstance()
								.getString(R.string
										.publish_save_draft_fail), Toast.LENGTH_SHORT).show();
					}
				}
            }
		});
		builder.setPositiveButton(R.string.abandon, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				DraftCache.clear();
				EventBus.getDefault().post(new OutputPathProvider.DraftAbandonedEvent());
				finish();
			}
		});
		CommonDialog dialog = builder.create();
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Another screen can close this one by posting FinishEvent or DraftAbandonedEvent.
	 */
	@Subscribe
	public void onEvent(OutputPathProvider.FinishEvent event) {
		finish();
	}

	@Subscribe
	public void onEvent(OutputPathProvider.DraftAbandonedEvent event) {
		finish();
	}

	/**
	 * Switches to draft-edit behaviour for back and next step, and relabels the next-step button.
	 */
	@Subscribe
	public void onEvent(OutputPathProvider.DraftEditEvent event) {
		isDraftEdit = true;
		mTvNextStep.setText(getString(R.string.publish_imgs_complete));
	}

	@Override
	public void onCoreApplicationCreated(MTMVCoreApplication application) {
		super.onCoreApplicationCreated(application);
	}

	@Override
	protected void onCoreViewReady() {
		applyScrollState();
		executeTask(new FilterLoadTask(filterRepository), true);
		if (!TextUtils.isEmpty(getOriginalPath()) || editingProject) {
			ThreadUtils.execute(new ActivityFinishRunnable(this));
		}
		mViewVideo.post(new Runnable() {
			@Override
			public void run() {
				// on first use, open the tag editor at the center of the video
				if (FilterPreference.isFirstTagGuide()) {
					FilterPreference.setFirstTagGuide(false);
					float scaleX = mViewVideo.getScaleX();
					float scaleY = mViewVideo.getScaleY();
					int centerX = (int) (scaleX * mViewVideo.getWidth() / 2.0F);
					int centerY = (int) (scaleY * mViewVideo.getHeight() / 2.0F);
					int[] location = new int[2];
					mViewVideo.getLocationOnScreen(location);
					LabelsLayout.lastRawX = centerX + location[0];
					LabelsLayout.lastRawY = location[1] + centerY;
					tagFragment.show(mViewVideo.getWidth() / 2, mViewVideo.getHeight() / 2, 0L, 2000L, true);
				}
			}
		});
	}

	/**
	 * Flings are consumed without effect. A single tap inside the video bounds opens the tag
	 * picker at that point.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent ev) {
			if(isTouchOnVideo(ev)){
				onBlankTap((int) ev.getX(), (int) ev.getY());
				return true;
			}
			return false;
		}

		/**
		 * The first scroll event of a drag calls onScrollBegin. Vertical-dominant drags then
		 * accumulate into mScrollY, but not while animating or capturing. The first event uses the
		 * whole distance from the gesture start divided by 40; later events add the raw delta from
		 * the previous event.
		 */
		@Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if(!isScrolling){
				isScrolling=true;
				onScrollBegin();
			}
			if(!isAnimating&&Math.abs(distanceX)<Math.abs(distanceY)&&!isPreparing){
				if(lastRawY==0){
					mScrollY=mScrollY+(e1.getRawY()-e2.getRawY())/40;
				}else {
					mScrollY=mScrollY+(lastRawY-e2.getRawY());
				}
				lastRawY=e2.getRawY();
				Debug.log("onScrol001l", "distanceX:"+distanceX+",e1Y:"+
						e1.getRawY()+",e2:"+
						e2.getRawY()+",mScrollY:"+mScrollY+",state:"+(bottomPanelOpen ? "1" : "0"));
				updateScrollOffset();
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}


	}

	/**
	 * Pauses playback if it is running and remembers that. A matching cached frame covers the live
	 * view, and if a refresh was requested the panel settles now. Otherwise one capture is
	 * requested and isPreparing blocks further actions until onFrameCaptured.
	 */
	public void onScrollBegin(){
		if(getPlayerController().isPlaying()){
			skipProgressNotify=true;
			getPlayerController().togglePlay();
			wasPlayingBeforeScroll=true;
		}else{
			wasPlayingBeforeScroll=false;
		}
		Debug.log("onScrollonAnimationStart", "onAnimationEnd,isPlaying:"+(wasPlayingBeforeScroll ? "1" : "0"));
		if(getPlayerController().hasFrameCache(getPlayerController().getCurrentPosition(),effectAdapter.getSelectedId(), mCbBeauty.isBeautyChecked())){
			mIvThumb.setVisibility(View.VISIBLE);
			contentContainer.setVisibility(View.INVISIBLE);
			if(needsRefresh){
				isPreparing=false;
				needsRefresh=false;
				settleBottomPanel(true);
			}
		}else{
			if(!isPreparing){
				requestFrameCapture();
			}
			isPreparing=true;
		}
	}

	/**
	 * Shows the frame over the hidden live container and stores it weakly as the player's cached
	 * frame, along with its time, beauty state and filter, so hasFrameCache can match it later. It
	 * then settles the panel if a refresh was requested, and starts the export 100 ms later when
	 * saving.
	 */
	@Override public void onFrameCaptured(Bitmap bitmap) {
		if(bitmap!=null){
			isPreparing=false;
			mIvThumb.setImageBitmap(bitmap);
			mIvThumb.setVisibility(View.VISIBLE);
			contentContainer.setVisibility(View.INVISIBLE);
			if(getPlayerController().cachedFrame!=null){
				getPlayerController().cachedFrame.clear();
			}
			getPlayerController().cachedFrame=new WeakReference<>(bitmap);
			getPlayerController().cachedFrameTime=getPlayerController().getCurrentPosition();
			getPlayerController().cachedFrameBeauty=mCbBeauty.isBeautyChecked();
			getPlayerController().cachedFrameFilterId=effectAdapter.getSelectedId();
		}
		if(needsRefresh){
			isPreparing=false;
			needsRefresh=false;
			mRcyEffect.post(new Runnable() {
				@Override
				public void run() {
					settleBottomPanel(true);
				}
			});
		}
		if(isSaving){
			scheduleRefresh();
		}
	}

	public void scheduleRefresh(){
		mRcyEffect.postDelayed(new Runnable() {
			@Override
			public void run() {
				startExport();
			}
		}, 100L);
	}

	/**
	 * Moves the bar and the video with the drag. Example: availableHeight 1500, surfaceHeight 1400
	 * and a 300 px bar give a free space of 100 < 300, so the video scales with target 1200/1400 ≈
	 * 0.857. A drag of 150 px halfway scales it by 0.857 + 0.143*0.5 ≈ 0.929. With a free space of
	 * at least 300 but less than 600, it only translates; with more, only the bar moves.
	 */
	public void updateScrollOffset(){
		Debug.log("doScroll", "mScrollY:"+mScrollY+","+"bottonAction:"+bottomActionHeight);
		if(clampScrollOffset()){
			float verticalShift=availableHeight-surfaceHeight;
			float target=(availableHeight-bottomActionHeight)/surfaceHeight;
			if(mScrollY>0){
				if(verticalShift>=bottomActionHeight){
					if(verticalShift/2<bottomActionHeight){
						applyVideoTransform(-mScrollY,1f);
					}
				}else{
					float scaleX=target+(1-target)*(1-mScrollY/(bottomActionHeight));
					applyVideoTransform(-mScrollY, scaleX);
					Debug.log("imgScale", scaleX + "");
				}
				mViewBottomAction.setTranslationY(bottomActionHeight - mScrollY);
			}else{
				float variableBottom=-mScrollY;
				if(verticalShift>=bottomActionHeight){
					if(verticalShift/2<bottomActionHeight){
						applyVideoTransform(-mScrollY-bottomActionHeight,1f);
					}
				}else{
					float scaleX=target+(1-target)*(variableBottom/(bottomActionHeight));
					applyVideoTransform(-mScrollY-bottomActionHeight, scaleX);
					Debug.log("imgScale", scaleX + "");
				}
				mViewBottomAction.setTranslationY(variableBottom);
			}
		}
	}

	/**
	 * A drag in the wrong direction for the current state, such as downward while the bar is
	 * hidden, is zeroed and returns false so that nothing moves. Other drags are capped at the bar
	 * height.
	 */
	private boolean clampScrollOffset(){
		boolean isClamped = true;
		if((bottomPanelOpen&&mScrollY<0)||(!bottomPanelOpen&&mScrollY>0)){
			mScrollY=0;
			isClamped = false;
		}else if(bottomPanelOpen&&mScrollY>bottomActionHeight){
			mScrollY=bottomActionHeight;
		}else if(!bottomPanelOpen&&mScrollY<-bottomActionHeight){
			mScrollY=-bottomActionHeight;
		}
		return isClamped;
	}

	/**
	 * Ends a drag: it clears the capture and drag flags, then lets settleBottomPanel animate to
	 * the nearest state.
	 */
	public void resetScrollState(){
		isPreparing=false;
		isScrolling=false;
		settleBottomPanel(false);
	}

	/**
	 * Snaps to a state after a drag. More than one eighth of the bar height, or a forced call,
	 * flips the state; otherwise the panel returns to where it was. Duration shrinks with distance
	 * covered: a 320 px bar dragged 160 px animates in 200*(1-0.5) = 100 ms. The target
	 * translation and scale depend on the free space, as in updateScrollOffset. The parameter
	 * shadows the isScrolling field.
	 */
	public void settleBottomPanel(boolean isScrolling){
		if(isAnimating){
			mScrollY=0;
			return;
		}
		Debug.log("onScrollpreScrollAnim", "mScrollupY:"+mScrollY);
		float verticalShift=availableHeight-surfaceHeight;
		float target=(availableHeight-bottomActionHeight)/surfaceHeight;
		float scaleY=0;
		if(verticalShift>=bottomActionHeight){
			if(verticalShift/2<bottomActionHeight){
				scaleY=-bottomActionHeight/2;
				target=1f;
			}else{
				scaleY=0;
				target=1f;
			}
		}else{
			scaleY=-bottomActionHeight/2;
		}
		if(bottomPanelOpen){
			if(mScrollY<0){
				mScrollY=0;
				return;
			}
			if(mScrollY>(bottomActionHeight/8)||isScrolling){
				animateLayout(scaleY, target, (long) (200 * (1 - mScrollY / bottomActionHeight)), true);
				bottomPanelOpen = false;
			}else{
				animateLayout(0, 1f, (long) (200 * (1 - mScrollY / bottomActionHeight)), false);
			}
		}else{
			if(mScrollY>0){
				mScrollY=0;
				return;
			}
			if(-mScrollY>(bottomActionHeight/8)){
				animateLayout(0, 1f,  (long) (200 * (1 + mScrollY / bottomActionHeight)), false);
				bottomPanelOpen = true;
			}else{
				animateLayout(scaleY, target, (long) (200 * (1 + mScrollY / bottomActionHeight)), true);
			}
		}
		mScrollY=0;
	}

	/**
	 * Animates the video's translation and both of its scales, plus the bar's translation,
	 * together. endScroll brings the bar to 0; otherwise it goes to its own height. The surface
	 * layout switches immediately, not at the end. isAnimating blocks drags until onAnimationEnd.
	 */
	public void animateLayout(float toY,float toScaleX,long duration,boolean endScroll){
		isAnimating=true;
		AnimatorSet animatorSet=new AnimatorSet();
		float tabbarHidePos = endScroll?0:bottomActionHeight;
		ObjectAnimator labelLayoutAnimPos = ObjectAnimator.ofFloat(mViewBottomAction, "translationY", tabbarHidePos);
		ObjectAnimator layoutAnimatorY=ObjectAnimator.ofFloat(mViewVideo,"translationY",toY);
		ObjectAnimator layoutAnimatorX=ObjectAnimator.ofFloat(mViewVideo,"scaleX",toScaleX);
		ObjectAnimator layoutAnimatorScaleY=ObjectAnimator.ofFloat(mViewVideo,"scaleY",toScaleX);
		animatorSet.play(layoutAnimatorY).with(layoutAnimatorX).with(layoutAnimatorScaleY)
				.with(labelLayoutAnimPos);
		animatorSet.setDuration(duration);
		animatorSet.addListener(ActivityCallbacks.wrap(this));
		animatorSet.start();
		updateVideoLayout(!endScroll);
	}

	/**
	 * Given true, it restores the surface to its full size and removes the container shift. Given
	 * false, it shrinks the surface to the scaled size plus 2 px and shifts the container up by
	 * half the bar height. In the middle free-space case only the shift changes, and with ample
	 * space nothing does.
	 */
	public void updateVideoLayout(boolean endScroll){
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
		float coreViewScale=(availableHeight-bottomActionHeight)/(float)surfaceHeight;
		float verticalShift=availableHeight-surfaceHeight;
		if(endScroll){
			if(verticalShift>=bottomActionHeight){
				if(verticalShift/2<bottomActionHeight){
					contentContainer.setTranslationY(0f);
				}
			}else{
				layoutParams.width=surfaceWidth;
				layoutParams.height=surfaceHeight;
				layoutParams.gravity=Gravity.CENTER;
				surfaceView.setLayoutParams(layoutParams);
				contentContainer.setTranslationY(0f);
			}
		}else{
			if(verticalShift>=bottomActionHeight){
				if(verticalShift/2<bottomActionHeight){
					contentContainer.setTranslationY((-bottomActionHeight)/2);
				}
			}else{
				layoutParams.width=(int)(surfaceWidth*coreViewScale+2);
				layoutParams.height=(int)(coreViewScale*surfaceHeight+2);
				layoutParams.gravity=Gravity.CENTER;
				surfaceView.setLayoutParams(layoutParams);
				contentContainer.setTranslationY((-bottomActionHeight)/2);
			}

		}
	}

	/**
	 * Places the video for the starting panel state without animation, using the same free-space
	 * cases as the drag code, then sets the matching surface layout.
	 */
	private void applyScrollState(){
		float target=(availableHeight-bottomActionHeight)/surfaceHeight;
		float cameraTarget=1f;
		float verticalShift=availableHeight-surfaceHeight;
		if(verticalShift>=bottomActionHeight){
			if(verticalShift/2<bottomActionHeight){
				applyVideoTransform(bottomPanelOpen?0:-bottomActionHeight, cameraTarget);
			}
		}else{
			applyVideoTransform(bottomPanelOpen ? 0 : -bottomActionHeight, bottomPanelOpen ? cameraTarget
			: target);
		}
		updateVideoLayout(bottomPanelOpen);

	}

	/**
	 * The translation is halved, so callers pass the full offset. The same scale is applied to
	 * both axes.
	 */
	public void applyVideoTransform(float toY, float toScaleX) {
		mViewVideo.setScaleX(toScaleX);
		mViewVideo.setScaleY(toScaleX);
		mViewVideo.setTranslationY(toY/2);
	}

	/**
	 * Hit-tests a tap against the video view's bounds. When the video is shrunk, the right and
	 * bottom edges are scaled and the left and top edges are placed half the scaled size before
	 * them. When free space is short, the box is also moved up by half the shortfall.
	 */
	public boolean isTouchOnVideo(MotionEvent e) {
		float verticalShift=availableHeight-surfaceHeight;
		float offsetY=0;
		if(verticalShift/2<bottomActionHeight){
			offsetY=bottomActionHeight-verticalShift;
		}
		float coreViewScale=(availableHeight-bottomActionHeight)/(float)surfaceHeight;
		int left=mViewVideo.getLeft();
		int right=mViewVideo.getLeft()+mViewVideo.getWidth();
		int top=mViewVideo.getTop();
		int bottom=mViewVideo.getTop()+mViewVideo.getHeight();
		if(verticalShift<bottomActionHeight){
			right=(int) (right*coreViewScale);
			left=(int) (right-((mViewVideo.getWidth())*coreViewScale)/2);
			bottom=(int)(bottom*coreViewScale);
			top=(int)(bottom-((mViewVideo.getHeight())*coreViewScale)/2);
		}
		if(offsetY>0){
			top= (int)(top-offsetY/2);
			bottom=(int)(bottom-offsetY/2);
		}
		if (mViewVideo!= null) {
			if (e.getX() < left || e.getX() > right|| e.getY() < top || e.getY() > bottom) {
				return false;
			}else {
				return true;
			}
		}else{
			return true;
		}
	}

	@Override public void onAnimationStart(Animator animation) {

	}

	/**
	 * Ends the animation lock and the drag baseline, and resumes playback only when onScrollBegin
	 * had paused it.
	 */
	@Override public void onAnimationEnd(Animator animation) {
		isAnimating=false;
		lastRawY=0;
		Debug.log("onScrollonAnimationEnd", "onAnimationEnd,isPlaying:"+(wasPlayingBeforeScroll ? "1" : "0"));
		if(wasPlayingBeforeScroll){
			wasPlayingBeforeScroll=false;
			getPlayerController().start();
		}
	}

	@Override public void onAnimationCancel(Animator animation) {

	}

	@Override public void onAnimationRepeat(Animator animation) {

	}

	/**
	 * Posted to the main thread. During a save the overlay has a transparent background, so the
	 * video stays visible; otherwise it uses the opaque main background.
	 */
	public synchronized void showLoading(final boolean isMediaSave) {
		ThreadUtils.postToMain(new Runnable() {
			@Override
			public void run() {
				mViewLayoutLoading.setBackgroundColor(isMediaSave ? 0 : getResources()
						.getColor(R.color.common_main_bg_color));
				mViewLayoutLoading.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Hides the loading overlay through a post on the filter list, so the call is safe from
	 * callbacks off the main thread.
	 */
	public synchronized void applyPlistTail() {
		mRcyEffect.post(new Runnable() {
			@Override public void run() {
				mViewLayoutLoading.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Shows the save-progress view with its message only when it is not already visible.
	 */
	private final void showSaveProgress() {
		if (!isSaveProgressVisible()) {
			mVideoProgressView.setVisibility(View.VISIBLE);
			mVideoProgressView.setMessage(R.string.publish_video_save_processing);
		}
	}

	private final boolean isSaveProgressVisible() {
		return mVideoProgressView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Progress values reach the view only while it is visible.
	 */
	private void updateSaveProgress(int progress) {
		if (isSaveProgressVisible()) {
			mVideoProgressView.setProgress(progress);
		}
	}
}
