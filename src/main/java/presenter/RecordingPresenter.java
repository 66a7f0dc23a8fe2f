package presenter;

import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import com.renvozo.media.tools.editor.VideoEditor;
import com.renvozo.media.tools.editor.VideoEditorFactory;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.data.db.DaoMaster;
import com.renvozo.nortadex.data.db.DaoSession;
import com.renvozo.nortadex.data.db.ProjectEntity;
import com.renvozo.nortadex.data.db.TimelineEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One take of the recording screen: the camera preview, the clips recorded with MediaRecorder
 * (one timeline each, labelled with its file, kept under the project's id in nortadex.db, where the
 * edit screen loads them), and the filter and beauty chosen for them.
 */
public class RecordingPresenter {

    private final Project project;
    private Camera camera;
    private MediaRecorder recorder;
    private String recordingPath;

    public RecordingPresenter(long projectId) {
        project = new Project(projectId > 0 ? projectId : System.currentTimeMillis());
    }

    /** Opens the camera onto the preview surface; false when it can't be had. */
    public boolean openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return true;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            return true;
        } catch (IOException | RuntimeException e) {
            release();
            return false;
        }
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /** Starts a clip into path; false when the recorder can't start. */
    public boolean startRecord(String path) {
        if (camera == null || recorder != null) {
            return false;
        }
        camera.unlock();
        recorder = new MediaRecorder();
        try {
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            recordingPath = path;
            return true;
        } catch (IOException | RuntimeException e) {
            stopRecorder();
            return false;
        }
    }

    /**
     * Ends the clip in progress; it joins the take as a timeline labelled with its file, with the
     * length and size the file tells.
     */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
            TimelineEntity timeline = new TimelineEntity();
            timeline.setLabel(recordingPath);
            timeline.setMediaPath(recordingPath);
            VideoEditor clip = VideoEditorFactory.create(NortadexApplication.getInstance());
            if (clip.open(recordingPath)) {
                timeline.setDuration(Math.round(clip.getDuration() * 1000));
                timeline.setWidth(clip.getWidth());
                timeline.setHeight(clip.getHeight());
                clip.release();
            }
            project.add(timeline);
        } catch (RuntimeException e) {
            // stopped too soon after starting: no clip was written
        }
        stopRecorder();
    }

    private void stopRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    public boolean hasRecorded() {
        return !project.timelines.isEmpty();
    }

    public Project getProject() {
        return project;
    }

    public void release() {
        stopRecorder();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The take: its id, the filter (video type) and beauty (mirror) it was shot with, its clips. */
    public static class Project {
        private final long id;
        private int videoType;
        private boolean mirror;
        private final List<TimelineEntity> timelines = new ArrayList<>();

        Project(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public int getVideoType() {
            return videoType;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public boolean isMirror() {
            return mirror;
        }

        public void setMirror(boolean mirror) {
            this.mirror = mirror;
        }

        public List<TimelineEntity> getTimelines() {
            return timelines;
        }

        /** Keeps the clip in nortadex.db under this project (made there on its first clip). */
        void add(TimelineEntity timeline) {
            timeline.setProjectId(id);
            SQLiteDatabase db = new DaoMaster.OpenHelper(NortadexApplication.getInstance(), "nortadex.db", null).getWritableDatabase();
            try {
                DaoSession session = new DaoMaster(db).newSession();
                if (session.getProjectEntityDao().load(id) == null) {
                    session.getProjectEntityDao().insert(new ProjectEntity(id));
                }
                session.getTimelineEntityDao().insert(timeline);
            } finally {
                db.close();
            }
            timelines.add(timeline);
        }
    }
}
