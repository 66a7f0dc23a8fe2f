/*
 * Assigns the video player and the tag layout of a ContentVideoCoverVH by id, and sets both to
 * null on unbind. The constructor is marked for the UI thread, and each lookup throws if its view
 * is missing or of another type. After one unbind, target is null, so a second call throws
 * IllegalStateException.
 */
package com.renvozo.nortadex.home.content.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.publish.widget.StaticTagLayout;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;

public class ContentVideoCoverVH_ViewBinding<T extends ContentVideoCoverVH> implements Unbinder {
    protected T target;

    @UiThread
    public ContentVideoCoverVH_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a NortaDexVideoPlayer.
        target.player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'player'", NortaDexVideoPlayer.class);
        target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.stl_home_content_tag_layout, "field 'mTagLayout'", StaticTagLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This guard makes a repeated unbind fail instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.player = null;
        target.mTagLayout = null;

        this.target = null;
    }
}
