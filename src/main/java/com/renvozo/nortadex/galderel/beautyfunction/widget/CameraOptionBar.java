/*
 * Provides the camera screen's top bar, whose one control is a close icon; a click on it finishes
 * the hosting Activity when the view's context is one. The closeEnabled flag is set to true during
 * construction and is only stored and read back through its getter in this class.
 */
package com.renvozo.nortadex.galderel.beautyfunction.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvozo.nortadex.R;

/**
 * 相机主页：关闭类
 */

public class CameraOptionBar extends RelativeLayout implements View.OnClickListener {

    private ImageView closeView;
    private boolean closeEnabled = false;

    public CameraOptionBar(Context context) {
        this(context, null);
    }

    public CameraOptionBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraOptionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View container = inflater.inflate(R.layout.lanvavo_camera_option_bar, this);
        closeView = (ImageView) container.findViewById(R.id.ivClose);
        closeView.setOnClickListener(this);
        // Turns the flag on from its false default during construction.
        setCloseEnabled(true);
    }

    public void setCloseEnabled(boolean closeEnabled) {
        // Equal values return early and leave the field untouched.
        if (this.closeEnabled == closeEnabled) {
            return;
        }
        this.closeEnabled = closeEnabled;
    }

    public boolean isCloseEnabled() {
        return closeEnabled;
    }

    @Override
    public void onClick(View view) {
        if (view == closeView) {
            // A context that is not an Activity makes the click do nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }
    }
}
