package com.renvozo.library.camera.component.previewmanager;

import android.media.MediaActionSound;

/**
 * Plays the shutter sound of a frame capture through the platform's camera sounds.
 */
class ShutterSoundController {

    private MediaActionSound sound;
    private int volume;

    /**
     * The volume the sound is played at, 0 to 100; the platform plays camera sounds at its own
     * volume, so only 0 (silent) tells.
     */
    void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Plays the sound with the given index (0: shutter click).
     */
    void play(int index) {
        if (sound == null) {
            sound = new MediaActionSound();
        }
        sound.play(index == 0 ? MediaActionSound.SHUTTER_CLICK : MediaActionSound.FOCUS_COMPLETE);
    }

    void release() {
        if (sound != null) {
            sound.release();
            sound = null;
        }
    }
}
