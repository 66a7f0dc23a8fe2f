/*
 * Recording screen that embeds a VideoRecordFragment and answers its VideoRecordingCallback calls:
 * permission requests, video ready, go to catalog and exit checks. On exit it chooses between an
 * exit dialog, a save-draft dialog and finishing at once, based on whether anything was recorded
 * and on hasDraft. hasDraft is derived from a CatalogRefreshEvent. Draft saving runs
 * SaveDraftTask, which grabs frame 0 as a cover off the UI thread and then stores a
 * VideoProductBean on the UI thread. EventBus events from later publish screens reset
 * RecordingStatus and close this activity.
 */
package com.renvozo.nortadex.recording.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.media.tools.editor.VideoEditor;
import com.renvozo.media.tools.editor.VideoEditorFactory;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.event.StorageStateEvent;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.data.db.TimelineEntity;
import com.renvozo.nortadex.publish.video.activity.VideoCatalogActivity;
import com.renvozo.nortadex.publish.video.activity.VideoFilterActivity;
import com.renvozo.nortadex.publish.video.bean.FinalVideoBean;
import com.renvozo.nortadex.publish.video.bean.VideoProductBean;

import bitmaputil.BitmapUtils;

import draft.DraftLimitConfig;
import draftdata.ProductBeanUtils;

import events.BeautyChangedEvent;
import events.CatalogRefreshEvent;
import events.FilterChangedEvent;

import outputpath.OutputPathProvider;

import draft.DraftCache;
import publishutils.FilterPreference;
import draftstore.FrameGrabber;
import gt.PermissionHelper;

import fragment.VideoRecordFragment;

import callback.VideoRecordingCallback;

import presenter.RecordingPresenter;
import presenter.RecordingStatus;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 相机录制界面
 */

public class VideoRecordingActivity extends BaseActivity implements VideoRecordingCallback {

    public static final int REQUEST_CODE = 99;
    /**
     * Intent extra carrying the project id; it is copied into the fragment's arguments, and -1 is
     * used when it is absent.
     */
    public static final String EXTRA_INIT_PROJECT_ID = "init_project_id";
    private FinalVideoBean finalVideoBean;
    private VideoRecordFragment recordFragment;
    private View contentView;
    private String videoPath;
    private int videoType;
    private boolean isMirror;
    private long projectId;
    private List<TimelineEntity> timelineEntities;
    /**
     * Cover and cut path copied from the catalog's FinalVideoBean; both are blank when there is no
     * draft.
     */
    private String coverPic;
    /**
     * Set only by CatalogRefreshEvent and cleared again by startRecord.
     */
    private boolean hasDraft;
    private String cutVideoPath;
    /**
     * Starts fresh: it drops the draft flag and cached draft data and resets the draft count.
     * hasMusic is not read.
     */
    public void startRecord(boolean hasMusic) {
        hasDraft = false;//不管点击拍摄是否存在上一个草稿，都将hasDraft变量置为false,不管有没有草稿，从头开始
        DraftCache.clear();
        DraftLimitConfig.getInstance().resetCount(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        useImmersiveMode(true);
        setContentView(R.layout.record_video_recording_activity);
        contentView = findViewById(R.id.content_view);
        setTopBarvisible(false);

        //构造RecordFragment，配置常规好参数后交给fragment
        recordFragment = (VideoRecordFragment) getSupportFragmentManager().findFragmentByTag("VideoRecordFragment");
        if (recordFragment == null) {
            recordFragment = new VideoRecordFragment();

            Bundle args = new Bundle();
            args.putLong(VideoRecordingActivity.EXTRA_INIT_PROJECT_ID, getIntent().getLongExtra(EXTRA_INIT_PROJECT_ID, -1));
            recordFragment.setArguments(args);
        }

        // commitAllowingStateLoss lets the replace go through even if state was already saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_view, recordFragment, "VideoRecordFragment")
                .commitAllowingStateLoss();

        // Clears cached draft data only on a fresh start, so a recreated activity keeps it.
        if (null == savedInstanceState) {
            DraftCache.clear();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume; the exit paths and onDestroy call RecordingStatus.reset.
        RecordingStatus.setStatus(1);
    }

    @Override
    public void onBackPressed() {
        // With a fragment present, back finishes directly only while the loading layout is
        // showing; otherwise the fragment handles it.
        if (recordFragment == null && recordFragment.canExit() || isShowingLayoutLoading()) {
            finish();
        } else {
            recordFragment.handleBackPressed();
        }
    }

    @Override
    public void checkExit() {
        // After a recording, it caches type, mirror flag, project id and the first timeline's
        // label as videoPath for a later draft save, which assumes at least one timeline exists.
        final RecordingPresenter recordingPresenter = recordFragment.getPresenter();
        if (recordingPresenter.hasRecorded()) {
            videoType = recordingPresenter.getProject().getVideoType();
            isMirror = recordingPresenter.getProject().isMirror();
            projectId = recordFragment.getPresenter().getProject().getId();
            boolean hasBeauty = recordFragment.hasBeauty();
            videoPath =  recordFragment.getPresenter().getProject().getTimelines().get(0).getLabel();

            // The draft prompt after a recording needs both an existing draft and beauty;
            // otherwise the plain exit prompt is shown.
            if (hasDraft && hasBeauty) {
                showSaveDraftDialog();
            } else {
                showExitDialog();
            }
        } else {
            if (hasDraft) {
                showSaveDraftDialog();
            } else {
                // Nothing recorded and no draft, so it closes without asking.
                releaseCamera();
                finish();
            }
        }
    }


    public void showExitDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage(R.string.camera_exit_tips);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setTitleVisible(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming with a draft also releases the camera through releaseCamera. Without
                // one, only the recording status is reset.
                if (!hasDraft) {
                    RecordingStatus.reset();
                } else {
                    releaseCamera();
                }
                finish();
            }
        });

        // Cancel only dismisses the dialog, leaving recording untouched.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        CommonDialog dlg = builder.create();
        if (!dlg.isShowing()) {
            dlg.show();
        }
    }

    public void showSaveDraftDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);

        builder.setMessage(NortadexApplication.getInstance().getString(R.string.publish_save_draft_remind));

        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setTitleVisible(false);
        builder.setShowClose(true);
        builder.setPositiveButton(R.string.publish_draft_str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When the limit blocks saving, only a toast appears and the activity stays open.
                // On success the activity closes later from saveDraft, not here.
                if (!DraftLimitConfig.getInstance().canSaveDraft()) {
                    Toast.makeText(VideoRecordingActivity.this, R.string.save_draft_count_limt, Toast.LENGTH_SHORT).show();
                } else {
                    saveDraftAsync();
                    RecordingStatus.reset();
                }
            }
        });

        builder.setNegativeButton(R.string.abandon, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Abandon discards the draft, releases the camera and leaves.
                releaseCamera();
                finish();
            }
        });
        CommonDialog dlg = builder.create();
        if (!dlg.isShowing()) {
            dlg.show();
        }
    }

    //录制完成，replayView已经完成
    @Override
    public void onVideoReady() {
        RecordingPresenter _presenter = recordFragment.getPresenter();

        //检查是否检查完成，若未完成，不能往下走

        timelineEntities = _presenter.getProject().getTimelines();
        // With no timelines nothing happens, so the filter screen is never opened for an empty
        // project.
        if (timelineEntities == null || timelineEntities.size() < 1) {
            return;
        }

        videoType = _presenter.getProject().getVideoType();
        isMirror = _presenter.getProject().isMirror();
        projectId = recordFragment.getPresenter().getProject().getId();
        goToFilter();

    }

    //跳转到滤镜页面
    public void goToFilter() {
        hideLayoutLoading();
        // Passes the cached type, mirror flag and project id to the filter screen.
        VideoFilterActivity.startWithOptions(this, "",
                true, videoType, isMirror, 2002, projectId);
    }

    @Override
    public void goToCatalog() {
        // Opening the catalog also resets draft state through startRecord. The activity closes
        // only if the fragment asks for it.
        VideoCatalogActivity.start(this);
        startRecord(true);
        if (recordFragment.shouldFinishAfterRecord()) {
            finish();
        }
    }

    @Override
    public void onRecordUnavailable() {
    }

    @Override
    public void onLoginRequired() {
    }

    /**
     * 以下6.0权限处理
     */

    @Override
    public void requestCameraPermission() {
        // Posted to contentView so the check runs on the UI thread after the current work
        // finishes.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                checkPermissions();
            }
        });
    }

    private static final int REQUEST_PERMISSIONS = 999;

    /**
     * Guards against a second system request while one is pending; it is cleared in
     * onRequestPermissionsResult.
     */
    private boolean permissionRequesting = false;

    protected synchronized void checkPermissions() {
        if (permissionRequesting) {
            return;
        }
        // If a request was already made, the platform is below M, or camera permission is held, it
        // shows PermissionHelper's dialog instead of a system request.
        if (recordFragment.permissionRequested || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionHelper.hasCameraPermission()) {
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    PermissionHelper.showPermissionDialog(getSupportFragmentManager());
                }
            });

            return;
        }
        permissionRequesting = true;
        String[] mPermissionList = new String[3];
        mPermissionList[0] = Manifest.permission.CAMERA;
        mPermissionList[1] = Manifest.permission.RECORD_AUDIO;
        mPermissionList[2] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        ActivityCompat.requestPermissions(this, mPermissionList, REQUEST_PERMISSIONS);
        // Marked on the fragment so later checks take the dialog path. A StorageStateEvent
        // reporting storage unavailable clears it again.
        recordFragment.permissionRequested = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS: {
                // Indexes 0 to 2 must match the order of mPermissionList. An empty result, as from
                // a cancelled request, fails the length check and goes to the dialog, and so does
                // [GRANTED, GRANTED, DENIED].
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.onPermissionGranted();
                    recordFragment.permissionGranted = true;
                } else {
                    contentView.post(new Runnable() {
                        @Override
                        public void run() {
                            PermissionHelper.showPermissionDialog(getSupportFragmentManager());
                        }
                    });
                }

                // Cleared in both branches so a later check can run.
                permissionRequesting = false;
                break;
            }
        }
    }

    @Override
    public void onStartRecord(boolean hasMusic) {
        startRecord(hasMusic);
    }

    @Override
    public void showLoading() {
        showLayoutLoading(true);
    }

    @Override
    public void onDestroy() {
        RecordingStatus.reset();
        // The stored record path is cleared only when one is set.
        if (!TextUtils.isEmpty(AccountUtils.getRecordPath())) {
            AccountUtils.setRecordPath(null);
        }
        super.onDestroy();

        // After super.onDestroy it explicitly requests garbage collection and finalization.
        System.gc();
        System.runFinalization();
        System.gc();
    }

    @Override
    public void finish() {
        super.finish();
    }

    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean clearTop) {
        Intent intent = new Intent(context, VideoRecordingActivity.class);
        // With clearTop, activities above an existing instance are cleared and FilterPreference
        // records the flag.
        if (clearTop) {
            FilterPreference.setClearTop(true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);

    }

    public void saveDraftAsync() {
        Debug.print("videoEditorProgressEnded", "end");

        showLayoutLoading(true);//显示出loading框
        // Uses videoPath as cached by checkExit, so checkExit must have run after a recording.
        putAsyncTask(new SaveDraftTask(videoPath), true);
    }

    private class SaveDraftTask extends AsyncTask<Void, Void, Bitmap> {
        String path;

        public SaveDraftTask(String path) {
            this.path = path;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Runs on a background thread; onPostExecute then hands the bitmap to saveDraft on the
            // UI thread.
            return generateCover(params);
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            saveDraft(bmp);
        }

        protected Bitmap generateCover(Void... params) {
            Bitmap bmp = null;
            VideoEditor videoEditor = null;
            try {
                videoEditor = VideoEditorFactory.create(NortadexApplication.getInstance());
                // The cover is the frame at time 0. The editor is always released afterwards.
                // Exceptions are swallowed, so any failure leads to a null bitmap.
                if (videoEditor.open(path)) {
                    bmp = videoEditor.getFrame(0.0F);
                }

            } catch (Exception ex) {
                ex.getMessage();
            } finally {
                if (videoEditor != null) {
                    videoEditor.release();
                }
            }

            // With no bitmap it asks FrameGrabber for frame 0 at this path. The returned bitmap
            // stays null, so saveDraft falls back to coverPic.
            if (null == bmp) {
                FrameGrabber.cacheFrame(path, 0);
            }

            return bmp;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected void saveDraft(Bitmap bmp) {
            super.onPostExecute(bmp);

            // Nothing is saved while finalVideoBean is null, which it stays until a
            // CatalogRefreshEvent supplies it.
            if (finalVideoBean != null) {
                Date draftSaveDate = new Date();
                long currentTimeMillis = draftSaveDate.getTime();

                // The project id goes into the draft only when something was recorded; otherwise
                // -1 is used.
                VideoProductBean.VideoDetailRequestListVo videoDetailRequestVo = VideoProductBean.VideoDetailRequestListVo.patchVideoDetailRequestVo(0, 0, 0, "", 1, null, 0, videoType, isMirror, recordFragment.getPresenter().hasRecorded() ? projectId : -1, cutVideoPath);
                VideoProductBean videoProductBean = VideoProductBean.patchVideoProductBean(draftSaveDate, currentTimeMillis, finalVideoBean != null ? finalVideoBean.getDescription() : "", finalVideoBean != null ? finalVideoBean.getGeoBean() : null, videoDetailRequestVo);

                // Cover priority: a fresh frame saved as JPEG to a new DraftCache path, then the
                // catalog's coverPic, otherwise a failure toast and abort. If the JPEG write fails
                // the cover stays empty and saving continues.
                if (TextUtils.isEmpty(videoProductBean.getCoverPic())) {
                    if (BitmapUtils.isAvailable(bmp)) {
                        String coverPath = DraftCache.newCoverPath();
                        if (BitmapUtils.saveBitmap(bmp, coverPath, Bitmap.CompressFormat.JPEG)) {
                            videoProductBean.setCoverPic(coverPath);
                        }
                    } else {
                        if (!TextUtils.isEmpty(coverPic)) {
                            videoProductBean.setCoverPic(coverPic);
                        } else {
                            Toast.makeText(VideoRecordingActivity.this, NortadexApplication.getInstance().getString(R.string.publish_save_draft_fail), Toast.LENGTH_SHORT).show();
                            hideLayoutLoading();//影藏掉loading
                            return;
                        }
                    }
                }

                boolean isSuccess = OutputPathProvider.saveDraft(videoProductBean);

                // Success closes the screen; failure hides the loading layout and stays.
                if (isSuccess) {
                    Toast.makeText(NortadexApplication.getInstance(), NortadexApplication.getInstance().getString(R.string.publish_save_draft_success), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(VideoRecordingActivity.this, NortadexApplication.getInstance().getString(R.string.publish_save_draft_fail), Toast.LENGTH_SHORT).show();
                    hideLayoutLoading();
                }
            }
        }
    }

    public void releaseCamera(){
        // With no fragment, neither the camera nor the status is touched.
        if(recordFragment !=null){
            recordFragment.getPresenter().release();
            RecordingStatus.reset();
        }
    }
    
    /**
     * Each of these exit events from later publish screens resets the recording status and closes
     * this screen.
     */
    @Subscribe
    public void onEvent(OutputPathProvider.PublishExitEvent event){
        RecordingStatus.reset();
        finish();
    }

    @Subscribe
    public void onEvent(OutputPathProvider.DraftSavedEvent event){
        RecordingStatus.reset();
        finish();
    }

    @Subscribe
    public void onEvent(OutputPathProvider.FinishEvent event){
        RecordingStatus.reset();
        finish();
    }

    @Subscribe
    public void onEvent(OutputPathProvider.DraftAbandonedEvent event){
        RecordingStatus.reset();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe
    public void onEvent(BeautyChangedEvent event) {
        // Only user-originated beauty and filter changes reach the fragment.
        if (event.fromUser) {
            recordFragment.onBeautyChanged(event.checked);
        }
    }

    @Subscribe
    public void onEvent(FilterChangedEvent event) {
        if (event.fromUser) {
            recordFragment.onFilterChanged(event.position);
        }
    }

    @Subscribe
    public void onEvent(StorageStateEvent event) {
        PermissionHelper.onStorageStateChanged();
        // When storage becomes unavailable, the next checkPermissions makes a fresh system request
        // instead of showing the dialog.
        if (!event.available) {//重新获取权限
            recordFragment.permissionRequested = false;
        }
    }

    @Subscribe
    public void onEvent(CatalogRefreshEvent event) {
        try {
            finalVideoBean = ProductBeanUtils.getFinalVideoBean();

            if (finalVideoBean != null) {
                // A draft counts as present when any of description, location or cover is set. For
                // example, an empty description, null location and cover "a.jpg" give hasDraft
                // true.
                if (TextUtils.isEmpty(finalVideoBean.getDescription()) && finalVideoBean.getGeoBean() == null && TextUtils.isEmpty(finalVideoBean.getCoverPic())) {//数据均为空，草稿不保存
                    hasDraft = false;
                } else {
                    hasDraft = true;
                }
            } else {
                hasDraft = false;
            }

            if (hasDraft) {
                coverPic = finalVideoBean.getCoverPic();
                cutVideoPath = finalVideoBean.getCutVideoPath();
            } else {
                coverPic = "";
                cutVideoPath = "";
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
