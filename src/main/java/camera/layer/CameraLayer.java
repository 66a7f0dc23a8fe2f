package camera.layer;

import com.renvozo.nortadex.galderel.base.PageLifecycle;

/**
 * 控制拍照界面的layer定义
 */
public interface CameraLayer extends PageLifecycle {


}
