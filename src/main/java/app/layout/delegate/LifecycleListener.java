package app.layout.delegate;

import android.content.Intent;

/**
 * Host lifecycle callbacks; DelegateManager fans resume, pause, stop and destroy out to receivers.
 */
public interface LifecycleListener {

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
