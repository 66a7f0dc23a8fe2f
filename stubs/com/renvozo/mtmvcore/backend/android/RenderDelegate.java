package com.renvozo.mtmvcore.backend.android;

import android.view.View;

/** Stand-in for the video engine host's graphics side (the GL render surface, not served): its view and rendering requests. */
public interface RenderDelegate {
    View getView();

    void requestRendering();

    void setContinuousRendering(boolean continuous);
}
