/*
 * Runs LoadMorePinterestView.applyCanLoadMore as an AspectJ around-closure. run ignores its params
 * and takes the view, the boolean and the JoinPoint from the state array passed to the
 * constructor.
 */
package com.renvozo.nortadex.component.list.loadmore;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class CanLoadMoreInvoker extends AroundClosure {

    public CanLoadMoreInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] params) {
        final Object[] closureState = state;
        // The slots follow the same order as LoadMoreCompleteInvoker: view, boxed boolean, then JoinPoint.
        LoadMorePinterestView.applyCanLoadMore(((LoadMorePinterestView) closureState[0]), Conversions.booleanValue(closureState[1]), (JoinPoint) closureState[2]);
        return null;
    }
}
