package com.renvozo.nortadex.component.list.pullzoom;

public class ReadEnabledInvoker extends org.aspectj.runtime.internal.AroundClosure {

    public ReadEnabledInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureArgs = this.state;
        // Slot 0 is the TouchIntercepter and slot 1 the JoinPoint; the boolean-style result is
        // boxed to Object.
        return aspect.AspectResultUnwrapper.toObject(TouchIntercepter.readEnabled((TouchIntercepter) closureArgs[0], (org.aspectj.lang.JoinPoint) closureArgs[1]));
    }
}
