/*
 * Crop screen. It loads the image from the intent's data Uri into a CropView, finishing at once if
 * there is none. It sets the viewport ratio from the TakePhotoSession mode, then resets that mode
 * to 500. Confirm writes the crop on a background thread to the session output path as a
 * quality-100 JPEG. It then returns that path under "request_crop_path" with RESULT_OK. Cancel
 * finishes without setting a result.
 */
package com.renvozo.nortadex.takephoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lyft.android.scissors.CropView;
import com.renvozo.apputils.ui.ViewUtils;

import app.device.DeviceInfo;
import app.device.ScreenUtils;

import app.thread.ThreadUtils;

import java.io.File;
import java.util.concurrent.Future;

import takephoto.R;

import session.TakePhotoSession;

public class MpCropActivity extends AppCompatActivity implements View.OnClickListener {


    CropView cropView;

    TextView cancelView;

    TextView confirmView;

    private Uri sourceUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp_crop_activity);
        initViews();
        initCropView();

    }

    private void initViews() {
        cropView = (CropView) findViewById(R.id.cv_mp_wrapper);
        cancelView = (TextView) findViewById(R.id.tv_mp_crop_cancel);
        cancelView.setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.tv_mp_crop_confirm);
        confirmView.setOnClickListener(this);

    }

    private void initCropView() {
        Intent intent  = getIntent();
        intent.getExtras();
        sourceUri = intent.getData();
        if (sourceUri == null) {
            finish();
            return;
        }

        cropView.extensions().load(sourceUri);
        // Modes other than 501 and 502 leave the ratio at 0f.
        float ratio = 0f;
        if(502 == TakePhotoSession.getMode()){
            ratio = 1.0f;
        }else if(501 == TakePhotoSession.getMode()){
            // Screen width over 210 dp in pixels. Example: 1080 px / 630 px (210 dp at density 3)
            // gives about 1.714.
            double ratioHeight =  (1.0*DeviceInfo.getScreenSize(this).width)/ScreenUtils.dipToPx(210.0F);
            ratio = (float) ratioHeight;
        }
        cropView.setViewportRatio(ratio);
        // Resetting here means a later crop screen gets ratio 0f unless the mode is set again
        // first.
        TakePhotoSession.setMode(500);

    }


    @Override
    public void onClick(View view) {
        // Returns early when isClickTooFast(view, 240L) is true, so a repeated tap does not start
        // a second crop.
        if (ViewUtils.isClickTooFast(view, 240L)) {
            return;
        }
        if (cancelView == view) {
            finish();
        } else if (confirmView == view) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    final File file = new File(TakePhotoSession.getOutputPath());
                    final Future<Void> future = cropView.extensions().crop()
                            .quality(100)
                            .format(Bitmap.CompressFormat.JPEG)
                            .into(file);

                    try {
                        // Blocks the worker thread until the file is written. Any failure returns
                        // here, with no result set and the screen left open.
                        future.get();
                    } catch (Exception e) {
                        return;
                    }

                    if (future.isDone()) {
                        // Skips setting a result if the activity is already closing, for example
                        // after cancel was tapped during the crop.
                        if(isFinishing()){
                            return;
                        }
                        setResult(RESULT_OK, new Intent().putExtra("request_crop_path", file.getPath()));
                        finish();
                    }
                }
            });



        }
    }
}
