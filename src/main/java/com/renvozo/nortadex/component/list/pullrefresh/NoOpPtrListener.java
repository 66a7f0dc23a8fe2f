/*
 * Implements each PtrUIHandler callback as an empty body, so it can be registered with a
 * PtrFrameLayout, or subclassed to override only the callbacks that matter, without reacting to
 * any header state change.
 */
package com.renvozo.nortadex.component.list.pullrefresh;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * PtrUIHandler空实现
 *
 */
public class NoOpPtrListener implements PtrUIHandler {
    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
