/*
 * Routes recording calls to one of two wrapped recorders, a hardware one and a software one,
 * chosen by the mode field. The constructor checks the concrete types of both recorders and then
 * applies the initial mode. setMode switches the software recorder's audio and tells the attached
 * camera which path was picked. Every delegating method reads the mode on each call, so a switch
 * takes effect on the next call.
 */
package com.renvozo.library.camera.component.videorecorder;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;

public class DualVideoRecorder extends MTVideoRecorder {

    @RecorderMode
    private int mode;
    private @NonNull
    MTVideoRecorder softwareRecorder;
    private @NonNull
    MTVideoRecorder hardwareRecorder;

    /**
     * Throws IllegalArgumentException when either recorder is not of the expected hardware or
     * software type; the check runs before any field is assigned.
     */
    public DualVideoRecorder(@NonNull MTVideoRecorder videoRecorderHardware, @NonNull MTVideoRecorder videoRecorderSoftware) {
        if (!(videoRecorderHardware instanceof HardwareVideoRecorder)) {
            throw new IllegalArgumentException("videoRecorderHardware can't be cast to MTVideoRecorderHardware.");
        }
        if (!(videoRecorderSoftware instanceof SoftwareVideoRecorder)) {
            throw new IllegalArgumentException("videoRecorderHardware can't be cast to MTVideoRecorderSoftware.");
        }
        hardwareRecorder = videoRecorderHardware;
        softwareRecorder = videoRecorderSoftware;

        // Disable audio for software video recorder, which will be enabled in software mode.
        videoRecorderSoftware.setAudioEnabled(false);

        // The mode field still holds its default 0 here, so construction ends in software mode and
        // setMode turns the software recorder's audio back on.
        setMode(mode);
    }

    @MainThread
    public void setMode(@RecorderMode int mode) {
        this.mode = mode;

        // The camera is told about the choice only when getCamera returns non-null; otherwise only
        // the field and the software audio flag change.
        MTCamera camera = getCamera();

        // Mode 0 is software recording, mode 1 hardware recording.
        if (this.mode == 0) {
            softwareRecorder.setAudioEnabled(true);

            if (camera != null) {
                camera.onSoftwareRecordModeSelected();
            }
        } else {
            softwareRecorder.setAudioEnabled(false);

            if (camera != null) {
                getCamera().onHardwareRecordModeSelected();
            }
        }
    }

    /**
     * Each delegating method uses the hardware recorder only when mode is 1 and the software
     * recorder for any other value.
     */
    @Override
    public void startRecord(RecordParams params) {
        if (mode == 1) {
            hardwareRecorder.startRecord(params);
        } else {
            softwareRecorder.startRecord(params);
        }
    }

    @Override
    public void stop() {
        if (mode == 1) {
            hardwareRecorder.stop();
        } else {
            softwareRecorder.stop();
        }
    }

    @Override
    public long getDuration() {
        if (mode == 1) {
            return hardwareRecorder.getDuration();
        } else {
            return softwareRecorder.getDuration();
        }
    }

    @Override
    public boolean isRecording() {
        if (mode == 1) {
            return hardwareRecorder.isRecording();
        } else {
            return softwareRecorder.isRecording();
        }
    }

    @Override
    public MTCamera.Size getCameraConfig() {
        if (mode == 1) {
            return hardwareRecorder.getCameraConfig();
        } else {
            return softwareRecorder.getCameraConfig();
        }
    }
}
