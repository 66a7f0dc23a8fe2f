package com.renvozo.media.tools.editor;

import android.content.Context;

/** Stand-in for the maker's native video editor's factory (not served): hands out a VideoEditor (see there). */
public class VideoEditorFactory {

    public static VideoEditor create(Context context) {
        return new VideoEditor();
    }

    /** The software and hardware editors are one stand-in here (no codec choice to make). */
    public static VideoEditor createSoftware(Context context) {
        return create(context);
    }

    public static VideoEditor createHardware(Context context) {
        return create(context);
    }
}
