/*
 * Keeps one process-wide face detector behind a lazily created singleton. The detector object is
 * created on first request, and loadFaceModel initialises its model once with a Context, after
 * which modelLoaded stops further creation or loading. Every getFaceDetector call resets the
 * shared detector and reapplies the mode and feature type, so all callers see the last caller's
 * settings.
 */
package app.face;

import android.content.Context;
import android.support.annotation.NonNull;

import com.renvozo.core.facedetect.FaceDetector;
import com.renvozo.core.facedetect.MTFaceConstant;
import com.renvozo.library.util.Debug.Debug;

public class FaceDetectorManager {

    private static final String TAG = "a";

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private volatile static FaceDetectorManager instance = null;

    private FaceDetector faceDetector;
    private boolean modelLoaded;

    public static FaceDetectorManager getInstance() {
        if (instance == null) {
            synchronized (FaceDetectorManager.class) {
                if (instance == null) {
                    instance = new FaceDetectorManager();
                }
            }
        }
        return instance;
    }

    private void initFaceDetector() {
        if (!modelLoaded) {
            synchronized (FaceDetectorManager.class) {
                if (!modelLoaded) {
                    if (faceDetector == null) {
                        faceDetector = new FaceDetector();
                    }
                }
            }
        }
    }

    /**
     * The no-argument overload passes FaceDetectMode_ALL, which is also the mode left set after
     * loadFaceModel.
     */
    public FaceDetector getFaceDetector(@NonNull MTFaceConstant.FaceDetectMode mode) {
        initFaceDetector();
        if (faceDetector != null) {
            faceDetector.Reset();
        }
        if (faceDetector != null) {
            faceDetector.setFaceDetectMode(mode);
            faceDetector.setFeatureDetectType(11);
        }
        return faceDetector;
    }

    public FaceDetector getFaceDetector() {
        return getFaceDetector(MTFaceConstant.FaceDetectMode.FaceDetectMode_ALL);
    }

    public void loadFaceModel(Context context) {
        if (!modelLoaded) {
            synchronized (FaceDetectorManager.class) {
                if (!modelLoaded) {
                    FaceDetector faceDetector = getFaceDetector();
                    long time = System.currentTimeMillis();
                    faceDetector.faceDetect_init(context, null);
                    Debug.a(TAG, "loadFaceModel cost time:" + (System.currentTimeMillis() - time));
                    modelLoaded = true;
                }
            }
        }
    }

}
