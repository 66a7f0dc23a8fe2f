package com.renvozo.nortadex.component.list.pullzoom;

import android.view.MotionEvent;

public class IntercepterTouchInterceptInvoker extends org.aspectj.runtime.internal.AroundClosure {

	public IntercepterTouchInterceptInvoker(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] closureArgs = this.state;
		// Slots are intercepter, MotionEvent, JoinPoint in that order; swapping them fails the casts at
		// runtime.
		return aspect.AspectResultUnwrapper.toObject(TouchIntercepter.interceptTouch((TouchIntercepter)closureArgs[0], (MotionEvent)closureArgs[1], (org.aspectj.lang.JoinPoint)closureArgs[2]));
	}
}
