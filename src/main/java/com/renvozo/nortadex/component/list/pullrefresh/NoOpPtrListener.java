package com.renvozo.nortadex.component.list.pullrefresh;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import indicator.RefreshIndicator;

/**
 * PtrUIHandler空实现
 *
 */
public class NoOpPtrListener implements PtrUIHandler {
    /**
     * Every callback is empty, so this fits wherever a PtrUIHandler is required but no header
     * reaction is wanted.
     */
    @Override
    public void a(PtrFrameLayout frame) {
    }

    @Override
    public void b(PtrFrameLayout frame) {
    }

    @Override
    public void c(PtrFrameLayout frame) {
    }

    @Override
    public void d(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, RefreshIndicator ptrIndicator) {

    }
}
