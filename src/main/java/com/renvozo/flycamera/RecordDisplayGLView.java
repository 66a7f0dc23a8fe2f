/*
 * Connects a camera to the YUV preview view and sets up recording to an mp4 file. Camera open and
 * surface texture creation can arrive in either order; each sets its own field under a shared
 * lock, and whichever comes second attaches the texture and starts preview. When preview starts,
 * the view is sized and NV21 frames flow through three reused callback buffers into submitFrame.
 * Construction also configures the inherited recording encoder and a second audio encoder whose
 * output is written into the recording, started and stopped by the recording callbacks.
 */
package com.renvozo.flycamera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;

import java.io.File;

/**
 * Camera preview view that records to an mp4 file in the app's external files directory.
 */
public class RecordDisplayGLView extends STYUVView {

    private static final String logTag2 = "FLY_RecordDisplayView";
    protected FlyCamera flyCamera;
    private MediaEncoder2 encoder2;
    private int audioChannels = 1;
    private int sampleRate = 44100;
    private int audioFormat = 2;
    /**
     * Camera lifecycle callbacks; all camera-side state the view depends on is set from here.
     */
    private FlyCamera.CameraStateListener cameraListener = new FlyCamera.CameraStateListener() {
        @Override
        public void onCameraOpened(FlyCamera camera) {
            camera.setFocusMode("continuous-video");
            // previewReady and surfaceTexture2 are both read and written under this lock, so only
            // the later of camera open and texture creation starts preview, and only once both
            // exist.
            synchronized (lock) {
                RecordDisplayGLView.this.previewReady = true;
                if (surfaceTexture2 != null) {
                    deleteSurfaceTexture();
                }
            }
            setHint(!RecordDisplayGLView.this.flyCamera.isFrontFacing());
        }

        @Override
        public void onCameraClosed() {
            synchronized (lock) {
                RecordDisplayGLView.this.previewReady = false;
            }
        }

        @Override
        public void onCameraPreviewStarted(final FlyCamera flyCamera) {
            Log.d(logTag, "onCameraPreviewStarted");

            // Size comes from this view's own camera field rather than the callback argument.
            Camera.Size videoSize = RecordDisplayGLView.this.flyCamera.getPreviewSize();
            setSurfaceTextureSize(videoSize.width, videoSize.height);
            // NV21 is required here because setPreviewSize throws for any other format.
            setPreviewSize(videoSize.width, videoSize.height, ImageFormat.NV21);

            // 申请三个回调byte[]
            flyCamera.getCamera().addCallbackBuffer(new byte[videoSize.width * videoSize.height * 3 / 2]);
            // Each buffer holds one NV21 frame of width*height*3/2 bytes (640x480 gives 460800),
            // the same length setPreviewSize allocates, so submitFrame's length check accepts
            // these frames.
            flyCamera.getCamera().addCallbackBuffer(new byte[videoSize.width * videoSize.height * 3 / 2]);
            flyCamera.getCamera().addCallbackBuffer(new byte[videoSize.width * videoSize.height * 3 / 2]);
            flyCamera.getCamera().setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (data != null) {
                        submitFrame(data);
                        // The buffer goes back to the camera after submitFrame has copied it; a
                        // buffer not returned would shrink the pool of three and starve later
                        // callbacks.
                        camera.addCallbackBuffer(data);
                    }
                }
            });
        }

        @Override
        public void onCameraPreviewStopped(final FlyCamera flyCamera) {
            // Clears the frame callback so no further frames reach submitFrame after preview
            // stops.
            flyCamera.getCamera().setPreviewCallbackWithBuffer(null);
        }

        @Override
        public void onCameraError(FlyCamera flyCamera, int error) {
            // Any camera error is rethrown unchecked, with the numeric error code as the message.
            throw new RuntimeException(Integer.toString(error));
        }
    };

    private SurfaceTexturePlayView.SurfaceTextureListener surfaceTextureListener2 = new SurfaceTexturePlayView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureCreated(final SurfaceTexture surfaceTexture) {
            synchronized (lock) {
                RecordDisplayGLView.this.surfaceTexture2 = surfaceTexture;
                if (previewReady) {
                    deleteSurfaceTexture();
                }
            }
            // Every new camera image on the texture calls refreshRender, which counts frames and
            // may request a render depending on the texture mode.
            surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    RecordDisplayGLView.this.refreshRender();
                }
            });
        }

        @Override
        public void onSurfaceTextureDestroyed() {
            synchronized (lock) {
                // Cleared under the lock so a later camera open does not attach a destroyed
                // texture.
                RecordDisplayGLView.this.surfaceTexture2 = null;
            }
        }
    };

    private SurfaceTexture surfaceTexture2;
    /**
     * Guards previewReady and surfaceTexture2 between the camera and surface callbacks.
     */
    private Object lock = new Object();
    private boolean isActive = true;
    private boolean previewReady = false;

    public RecordDisplayGLView(Context context) {
        super(context);
        init();
    }

    public RecordDisplayGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Shared by both constructors; wires the listeners first, then configures both encoders.
     */
    private void init() {
        flyCamera = new FlyCamera();
        flyCamera.setCameraStateListener(cameraListener);
        this.setSurfaceTextureListener(surfaceTextureListener2);

        // encoder is inherited; it receives the same channel count and sample rate as encoder2 so
        // the written audio matches its settings.
        encoder.setAudioChannels(audioChannels);
        encoder.setSampleRate(sampleRate);
        int bytesPerSample = 2;
        // Maps the format value to bytes per sample: 3 gives 1, 4 gives 4, anything else 2; with
        // the field's value of 2 the default of 2 applies.
        switch (audioFormat) {
            case 3:
                bytesPerSample = 1;
                break;
            case 4:
                bytesPerSample = 4;
                break;
            default:
                break;
        }
        encoder.setBytesPerSample(bytesPerSample);
        // The file name is fixed, so every recording targets the same path in the app's external
        // files directory.
        String outputPath = getContext().getExternalFilesDir(null).toString() + File.separator + "1.mp4";
        encoder.setOutputPath(outputPath);
        encoder.setAudioEnabled(true);
        // Audio capture is tied to the recording: encoder2 starts when recording starts and stops
        // when it stops.
        encoder.setRecorderCallback(new VideoRecorder.RecorderCallback() {
            @Override
            public void onRecordStarted() {
                encoder2.start();
            }

            @Override
            public void onRecordStopped() {
                encoder2.stop();

            }
        });


        // Bridges encoder2 into the recording: each audio chunk is written to encoder, and any
        // state value other than 3 finishes the recording's audio.
        MediaEncoder.EncoderListener encoderListener = new MediaEncoder.EncoderListener() {

            @Override
            public void onDataAvailable(byte[] data, int length) {
                encoder.writeAudioData(data, length);
            }

            @Override
            public void onStateChanged(int state) {
                if (state != 3) {
                    encoder.finishAudio();
                }
            }
        };

        // Uses the same channel count, sample rate and format fields as the settings given to
        // encoder above.
        encoder2 = new MediaEncoder2();
        encoder2.setAudioFormat(audioFormat);
        encoder2.setAudioSource(1);
        encoder2.setChannelCount(audioChannels);
        encoder2.setSampleRate(sampleRate);
        encoder2.setEncoderListener(encoderListener);
        encoder2.setOutputMode(1);


    }

    @Override
    public void resume() {
        Log.i(logTag2, "onResume");
        super.resume();
        flyCamera.resume();

    }

    @Override
    public void pause() {
        Log.i(logTag2, "onPause");
        super.pause();
        flyCamera.pause();
    }

    public FlyCamera getFlyCamera() {
        return flyCamera;
    }

    /**
     * Attaches the current texture to the camera and starts preview; both callers invoke it while
     * holding lock.
     */
    private void deleteSurfaceTexture() {
        flyCamera.setPreviewTexture(surfaceTexture2);
        flyCamera.startPreview();
    }
}
