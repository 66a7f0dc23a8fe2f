package com.renvozo.nortadex.component.list.pullzoom;

import android.view.MotionEvent;

public class PullZoomInvokeMotionA extends aspect.AspectInvoker {

	public PullZoomInvokeMotionA(Object[] args) {
		super(args);
	}

	@Override
	public Object invoke(Object[] args) {
		Object[] closureArgs = this.closureArgs;
		// Slots are intercepter, MotionEvent, JoinPoint in that order; swapping them fails the casts at
		// runtime.
		return aspect.AspectResultUnwrapper.toObject(TouchIntercepter.interceptTouch((TouchIntercepter)closureArgs[0], (MotionEvent)closureArgs[1], (org.aspectj.lang.JoinPoint)closureArgs[2]));
	}
}
