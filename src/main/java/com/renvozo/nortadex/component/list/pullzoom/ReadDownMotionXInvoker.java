package com.renvozo.nortadex.component.list.pullzoom;

public class ReadDownMotionXInvoker extends org.aspectj.runtime.internal.AroundClosure {

	public ReadDownMotionXInvoker(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] closureArgs = this.state;
		// Slot 0 is the TouchIntercepter and slot 1 the JoinPoint; the result is boxed to Object.
		return aspect.AspectResultUnwrapper.toObject(TouchIntercepter.readDownMotionX((TouchIntercepter)closureArgs[0], (org.aspectj.lang.JoinPoint)closureArgs[1]));
	}
}
