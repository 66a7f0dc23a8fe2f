/*
 * Events that the layers send up to their host: camera info, tip audio, a facing change, showing
 * the guide and a capture request.
 */
package camera.layer;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.nortadex.galderel.retrofit.bean.base.TipAudioVO;

public interface CameraLayerCallback {

    void onCameraInfo(MTCamera.CameraInfo cameraInfo);

    void onTipAudio(TipAudioVO audioVO);

    void onFrontChanged(boolean front);

    void onShowGuide();

    void onCapture();

}
