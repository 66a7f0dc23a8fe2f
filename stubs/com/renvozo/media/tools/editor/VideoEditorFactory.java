package com.renvozo.media.tools.editor;

import android.content.Context;

/** Stand-in for the maker's native video editor's factory (not served): hands out a VideoEditor (see there). */
public class VideoEditorFactory {

    public static VideoEditor create(Context context) {
        return new VideoEditor();
    }
}
