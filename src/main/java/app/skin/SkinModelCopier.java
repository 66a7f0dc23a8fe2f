package app.skin;

import com.renvozo.library.application.BaseApplication;

import java.io.File;

/**
 * Where the skin engine's model files are kept on the device.
 */
public class SkinModelCopier {

    public static final String modelTargetDir = new File(BaseApplication.getApplication().getFilesDir(), "skin_models").getAbsolutePath();
}
