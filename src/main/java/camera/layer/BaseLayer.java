/*
 * Base for the camera screen's layers. It holds the context, the controller callback and the
 * activity's root layout, with empty lifecycle hooks for subclasses to override.
 */
package camera.layer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.renvozo.nortadex.R;

public abstract class BaseLayer implements CameraLayer {

    protected Context context;

    protected RelativeLayout rootLayout;

    protected CameraLayerCallback layerController;

    public void setController(CameraLayerCallback callback) {
        this.layerController = callback;
    }


    /**
     * @param context 要求为Activity Context
     */
    protected BaseLayer(Context context) {
        this.context = context;
        // rootLayout stays null for a context that is not an Activity, and the lookup finds the
        // view only once the activity's content view is set.
        if (context instanceof Activity)
            rootLayout = (RelativeLayout) ((Activity) context).findViewById(R.id.rlRoot);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveState(Bundle bundle) {

    }

}
