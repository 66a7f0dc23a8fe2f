/*
 * Holds resource identifiers as plain integer constants in three groups: attribute ids, a
 * styleable array with its index constants, and view ids.
 */
package com.renvozo.mtplayer;

@SuppressWarnings("unused")
public final class ResourceIds {

    public static final class ResourceAttrs {

        public static final int media_controller_layout = 2130969175;
        public static final int render_view = 2130969297;
        public static final int touch_show_controller_area = 2130969549;
    }

    public static final class ResourceStyleable {

        /**
         * Lists the three ResourceAttrs values in the same order, so each MTVideoView_ index
         * selects its attribute; e.g. MTVideoView[MTVideoView_render_view] is 2130969297, equal to
         * ResourceAttrs.render_view.
         */
        public static final int[] MTVideoView = {
            2130969175, 2130969297, 2130969549
        };
        public static final int MTVideoView_media_controller_layout = 0;
        public static final int MTVideoView_render_view = 1;
        public static final int MTVideoView_touch_show_controller_area = 2;
    }

    public static final class ResourceViewIds {

        public static final int GlSurfaceView = 2131296261;
        public static final int SurfaceView = 2131296267;
        public static final int TextureView = 2131296268;
        /**
         * The media_controller_ ids run consecutively from 2131297589 to 2131297596.
         */
        public static final int media_controller_buffering_progress = 2131297589;
        public static final int media_controller_duration = 2131297590;
        public static final int media_controller_group = 2131297591;
        public static final int media_controller_pause = 2131297592;
        public static final int media_controller_play = 2131297593;
        public static final int media_controller_play_progress = 2131297594;
        public static final int media_controller_progress_text = 2131297595;
        public static final int media_controller_time_current = 2131297596;
    }

    public ResourceIds() {
    }
}
