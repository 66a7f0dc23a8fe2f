package com.renvozo.nortadex.component.list.pullzoom;

import android.view.MotionEvent;

public class PullZoomInvokeMotionB extends aspect.AspectInvoker {

	public PullZoomInvokeMotionB(Object[] args) {
		super(args);
	}

	@Override
	public Object invoke(Object[] args) {
		Object[] closureArgs = this.closureArgs;
		// Slots are intercepter, MotionEvent, JoinPoint in that order; swapping them fails the casts at
		// runtime.
		return aspect.AspectResultUnwrapper.toObject(TouchIntercepter.handleTouch((TouchIntercepter)closureArgs[0], (MotionEvent)closureArgs[1], (org.aspectj.lang.JoinPoint)closureArgs[2]));
	}
}
