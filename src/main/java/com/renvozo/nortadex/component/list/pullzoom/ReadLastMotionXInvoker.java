package com.renvozo.nortadex.component.list.pullzoom;

public class ReadLastMotionXInvoker extends org.aspectj.runtime.internal.AroundClosure {

	public ReadLastMotionXInvoker(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] closureArgs = this.state;
		// Slot 0 is the TouchIntercepter and slot 1 the JoinPoint; the result is boxed to Object.
		return aspect.AspectResultUnwrapper.toObject(TouchIntercepter.readLastMotionX((TouchIntercepter)closureArgs[0], (org.aspectj.lang.JoinPoint)closureArgs[1]));
	}
}
