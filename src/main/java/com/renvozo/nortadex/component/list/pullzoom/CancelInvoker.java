/*
 * Holds a stored argument array and, when run, clears a TouchIntercepter's drag flags through
 * resetDragState, then returns null.
 */
package com.renvozo.nortadex.component.list.pullzoom;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class CancelInvoker extends AroundClosure {
    public CancelInvoker(Object[] obj) {
        super(obj);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TouchIntercepter.resetDragState((TouchIntercepter)state[0],(JoinPoint)state[1]);
        return null;
    }
}
