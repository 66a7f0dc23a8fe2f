/*
 * Extends the camera fragment with two renderers, a beauty renderer and a filter renderer,
 * attached through the configureCamera hook while the parent builds the camera in onCreate. The
 * public methods then change the filter, sticker and beauty state. startFilterRecording records
 * through the filter renderer with fixed parameters.
 */
package com.renvozo.nortadex.mpcamera.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.component.previewmanager.MTCameraPreviewManager;
import com.renvozo.library.camera.component.videorecorder.MTVideoRecorder;

import app.facedetect.FaceDetectionManager;
import app.camera.render.BeautyRenderer;
import app.camera.render.FilterRenderer;

public class FilterCameraFragment extends CameraFragment {
    /**
     * Both renderers stay null until super.onCreate reaches configureCamera, which is why the
     * setters check for null.
     */
    BeautyRenderer filterPrimary;
    FilterRenderer filterSecondary;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected MTCamera.Builder configureCamera(MTCamera.Builder builder, MTCameraPreviewManager previewManager,
                                               FaceDetectionManager faceManager) {
        // The renderers are added to the builder before the parent calls build.
        attachFilters(builder, previewManager);
        return builder;
    }

    private void attachFilters(MTCamera.Builder camBuilder, MTCameraPreviewManager previewManager) {
        //创建并设置一级效果
        filterPrimary = new BeautyRenderer.BeautyBuilder()
                .setMirrored(true)
                .setFaceSupport(true)
                .build();
        // Both renderers share the parent's preview manager, which also receives their frame
        // processors below.
        filterPrimary.setPreviewManager(previewManager);

        //创建并设置二级效果
        filterSecondary = new FilterRenderer.FilterBuilder()
                .setMirrored(true)
                .setFaceSupport(true)
                .build();
        filterSecondary.setPreviewManager(previewManager);

        //添加一级效果到camera
        camBuilder.addComponent(filterPrimary);

        //添加二级效果到camera
        camBuilder.addComponent(filterSecondary);

        //将二级效果和一级效果设置到预览效果
        previewManager.setProcessors(new MTCameraPreviewManager.FrameProcessor[] {filterSecondary.createRenderer(), filterPrimary.createRenderer()});

    }

    /**
     * 清除滤镜效果
     */
    public void clearFilter() {
        if (filterSecondary != null) {
            filterSecondary.clearFilter();
        }
    }

    /**
     * 设置贴纸图层的数据
     */
    public void setStickerParam(int faceMaskPort, String configFilePath) {
        if (filterSecondary != null) {
            filterSecondary.setFilter(faceMaskPort, configFilePath);
        }
    }

    /**
     * 设置是否拍照的时候美化
     *
     * @param value true表示美化，false表示不美化
     */
    public void setFilterEnabled(boolean value) {
        if (filterPrimary != null) {
            filterPrimary.setBeautyEnabled(value);
        }
    }

    public void startFilterRecording(String outputFolder, String videoName, RecordListener listener) {
        // 构造视频参数
        MTVideoRecorder.RecordParams recParams = new MTVideoRecorder.RecordParams(outputFolder);
        // Output goes into outputFolder under videoName. The length cap is 5 × 60 × 1000 = 300000
        // ms, and audio is recorded but muted when the audio permission is missing.
        recParams.setVideoName(videoName);
        recParams.setOrientation(-1);
        recParams.setSpeed(1.0f);
        recParams.setSkipTimes(null);
        recParams.setPitch(1.0f);
        recParams.setRecordAudio(true);
        recParams.setMaxDuration(5 * 60 * 1000L);        //5分钟
        recParams.setAudioTrackOnly(false);
        recParams.setMuteWhenNoAudioPermission(true);
        recParams.setTimeStamper((MTVideoRecorder.TimeStamper) null);
        // Only the filter renderer's processor is passed, so recorded frames skip filterPrimary.
        // filterSecondary is used without a null check, so this call needs onCreate to have run.
        recParams.setRenderers(new MTCameraPreviewManager.FrameProcessor[] {filterSecondary.createRenderer()});
        // Mode 1 matches the mode that setupRecorder sets on API 18 and above.
        startRecording(1, recParams, listener);
    }
}
