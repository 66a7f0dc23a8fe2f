package com.renvozo.nortadex.component.list.pullzoom;

import android.content.Context;

public class LoadTouchSlopInvoker extends org.aspectj.runtime.internal.AroundClosure {

	public LoadTouchSlopInvoker(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] closureArgs = this.state;
		// Slot order is intercepter, Context, JoinPoint; null is returned because loadTouchSlop yields
		// nothing.
		TouchIntercepter.loadTouchSlop((TouchIntercepter)closureArgs[0], (Context)closureArgs[1], (org.aspectj.lang.JoinPoint)closureArgs[2]);
		return null;
	}
}
