/*
 * Mutable holder for a frame's two input data references plus rotation, mirror and flip flags,
 * which copyFrom duplicates and reset clears.
 */
package render.preview;

import android.support.annotation.NonNull;

import media.FrameConfig;

public class FrameState {
  public FrameConfig.FrameData inputA;
  public FrameConfig.FrameData inputB;
  public int rotation;
  public boolean mirrored;
  public boolean flipped;

  public void copyFrom(@NonNull FrameState frameState) {
    // Only references are copied, so both states share the same FrameData objects.
    inputA = frameState.inputA;
    inputB = frameState.inputB;
    rotation = frameState.rotation;
    mirrored = frameState.mirrored;
    flipped = frameState.flipped;
  }

  public void reset() {
    inputA = null;
    inputB = null;
    rotation = 0;
    mirrored = false;
    flipped = false;
  }
}
