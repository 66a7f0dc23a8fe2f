package com.renvozo.nortadex.galderel.beautyfunction.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * The back camera's hint when no face is found: an animated picture of how to hold the phone,
 * from the app's own gifs or a downloaded one.
 */
public class NoCaptureTipImageView extends AppCompatImageView {

    public NoCaptureTipImageView(Context context) {
        super(context);
    }

    public void setLocalGifId(int gifId) {
        Glide.with(this).asGif().load(gifId).into(this);
    }

    public void setGifPath(String path) {
        if (path != null && new File(path).exists()) {
            Glide.with(this).asGif().load(new File(path)).into(this);
        } else {
            Glide.with(this).asGif().load(path).into(this);
        }
    }
}
