/*
 * Worker-thread callbacks for each preview frame, passed as NV21 bytes with its preview size,
 * orientation, rotation and focus state, and for capture start and stop.
 */
package callbacks2;

import android.support.annotation.WorkerThread;

import common2.NodeProvider;

public interface FrameListener extends NodeProvider {
  @WorkerThread
  void onFrameData(boolean focusSucceeded, final int orientation, final boolean available,
                   final boolean front, final byte[] nv21, final int previewW,
                   final int previewH, final int rotate);

  @WorkerThread
  void onCaptureStart();

  @WorkerThread
  void onCaptureStop();
}
