/*
 * Callback that receives a RenderState value through its single onResult method.
 */
package app.callback2;

import render.preview.RenderState;

public interface ResultListener {

    void onResult(RenderState result);
}
