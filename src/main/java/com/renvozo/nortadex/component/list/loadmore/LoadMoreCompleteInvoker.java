/*
 * Holds an argument array and, when run, ignores its own params, unpacks the stored state as view,
 * boxed boolean and join point, and calls LoadMorePinterestView.applyLoadMoreComplete with them.
 */
package com.renvozo.nortadex.component.list.loadmore;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

// AspectJ 闭包：调用 LoadMorePinterestView 中被织入的原方法体
public class LoadMoreCompleteInvoker extends AroundClosure {

    public LoadMoreCompleteInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] params) {
        final Object[] closureState = state;
        LoadMorePinterestView.applyLoadMoreComplete(((LoadMorePinterestView) closureState[0]), Conversions.booleanValue(closureState[1]), (JoinPoint) closureState[2]);
        // Always returns null, since the wrapped call yields no value.
        return null;
    }
    
}
