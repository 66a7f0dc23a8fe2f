package com.renvozo.nortadex.component.list.loadmore;

import aspect.AspectInvoker;
import aspect.AspectResultUnwrapper;
import org.aspectj.lang.JoinPoint;

public class LoadMorePinterestViewClosure2 extends AspectInvoker {

    public LoadMorePinterestViewClosure2(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] params) {
        final Object[] closureState = state;
        // The slots follow the same order as Closure1: view, boxed boolean, then JoinPoint.
        LoadMorePinterestView.applyCanLoadMore(((LoadMorePinterestView) closureState[0]), AspectResultUnwrapper.booleanValue(closureState[1]), (JoinPoint) closureState[2]);
        return null;
    }
}
