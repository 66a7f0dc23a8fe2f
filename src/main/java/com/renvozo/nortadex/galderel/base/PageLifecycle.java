/*
 * Declares callbacks for page lifecycle stages, including saving state into a Bundle.
 */
package com.renvozo.nortadex.galderel.base;

import android.os.Bundle;

public interface PageLifecycle {
    void onStart();
    void onCreate(Bundle savedInstance);
    void onResume();
    void onSaveState(Bundle outState);
    void onPause();
    void onStop();
    void onDestroy();
}
