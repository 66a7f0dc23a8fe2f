/*
 * Shows a camera preview on a SurfaceView and records takes through a RecordingPresenter, built
 * from the project id in the arguments (-1 when there is none). The camera opens only once the
 * surface exists and the fragment is resumed. Both onResume and surfaceCreated try to open it, and
 * losing the surface releases the presenter. The shutter toggles recording, and stopping a take
 * tells the host to show loading and that the video is ready. Pausing stops a take in progress.
 */
package fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.recording.activity.VideoRecordingActivity;

import java.io.File;

import callback.VideoRecordingCallback;
import draft.DraftCache;
import gt.PermissionHelper;
import presenter.RecordingPresenter;
import publishutils.FilterPreference;

/**
 * The recording screen's camera: a preview, a shutter that starts and stops a take, the beauty
 * switch, and the ways out (close, pick a video from the device). Its host is the callback.
 */
public class VideoRecordFragment extends Fragment implements SurfaceHolder.Callback, View.OnClickListener {

    public boolean permissionRequested;
    public boolean permissionGranted;

    private VideoRecordingCallback callback;
    private RecordingPresenter presenter;
    private SurfaceHolder surfaceHolder;
    private TextView shutter;
    private CheckBox beauty;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoRecordingCallback; any other context makes this
        // cast throw.
        callback = (VideoRecordingCallback) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, or no project id in them, the presenter gets -1.
        presenter = new RecordingPresenter(args == null ? -1 : args.getLong(VideoRecordingActivity.EXTRA_INIT_PROJECT_ID, -1));
        // The starting filter type comes from the saved preference; onFilterChanged changes it
        // later.
        presenter.getProject().setVideoType(FilterPreference.getFilterTypeId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.record_video_record_fragment, container, false);
        ((SurfaceView) view.findViewById(R.id.sv_record_preview)).getHolder().addCallback(this);
        shutter = view.findViewById(R.id.tv_record_shutter);
        beauty = view.findViewById(R.id.cb_record_beauty);
        // The beauty switch starts from the saved preference, not from the project.
        beauty.setChecked(FilterPreference.isBeautyEnabled());
        shutter.setOnClickListener(this);
        view.findViewById(R.id.iv_record_close).setOnClickListener(this);
        view.findViewById(R.id.tv_record_import).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a take so it does not keep running off screen. Unlike the shutter, this does not
        // call showLoading or onVideoReady.
        if (presenter.isRecording()) {
            stopRecord();
        }
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    private void openCamera() {
        // Without a surface there is nothing to preview on; surfaceCreated calls this again once
        // the surface exists.
        if (surfaceHolder == null) {
            return;
        }
        // The presenter's openCamera is called only when permission is held. The host is asked for
        // permission both when permission is missing and when opening fails.
        if (!PermissionHelper.hasCameraPermission() || !presenter.openCamera(surfaceHolder)) {
            callback.requestCameraPermission();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // The surface can be created before onResume; in that case onResume opens the camera
        // instead.
        if (isResumed()) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        // The presenter is released here and again in onDestroy, so release runs on every loss of
        // the surface.
        presenter.release();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_record_shutter) {
            if (presenter.isRecording()) {
                stopRecord();
                callback.showLoading();
                callback.onVideoReady();
            } else {
                startRecord();
            }
        } else if (id == R.id.iv_record_close) {
            callback.checkExit();
        } else if (id == R.id.tv_record_import) {
            callback.goToCatalog();
        }
    }

    private void startRecord() {
        callback.onStartRecord(false);
        // The file name carries the current time in milliseconds, so each take gets a new file in
        // the draft cache folder.
        String path = DraftCache.getCacheDir() + File.separator + "record_" + System.currentTimeMillis() + ".mp4";
        presenter.getProject().setMirror(beauty.isChecked());
        // The path is saved and the shutter marked as recording only when the take really started;
        // otherwise the host is told recording is unavailable.
        if (presenter.startRecord(path)) {
            AccountUtils.setRecordPath(path);
            shutter.setSelected(true);
        } else {
            callback.onRecordUnavailable();
        }
    }

    private void stopRecord() {
        presenter.stopRecord();
        shutter.setSelected(false);
    }

    public RecordingPresenter getPresenter() {
        return presenter;
    }

    /** Nothing is being recorded and nothing was. */
    public boolean canExit() {
        // A stopped take still counts: exit is allowed only when nothing has been recorded at all.
        return !presenter.isRecording() && !presenter.hasRecorded();
    }

    public void handleBackPressed() {
        // A take in progress is stopped first, so the host's exit check sees it as recorded, not
        // as running.
        if (presenter.isRecording()) {
            stopRecord();
        }
        callback.checkExit();
    }

    public boolean hasBeauty() {
        return beauty.isChecked();
    }

    /** The screen was opened on top of a task it clears: it leaves once the catalog takes over. */
    public boolean shouldFinishAfterRecord() {
        // The answer comes from the saved preference, not from this fragment's state.
        return FilterPreference.isClearTop();
    }

    public void onBeautyChanged(boolean checked) {
        beauty.setChecked(checked);
    }

    public void onFilterChanged(int filterTypeId) {
        presenter.getProject().setVideoType(filterTypeId);
    }
}
