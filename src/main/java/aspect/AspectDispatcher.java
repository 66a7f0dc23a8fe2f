/*
 * Single target for around advice. Both dispatch and aroundInvoke simply proceed with the
 * intercepted method, returning its result and letting its exceptions through.
 */
package aspect;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Around advice of the woven methods: proceeds with the original body.
 */
public class AspectDispatcher {
    private static final AspectDispatcher INSTANCE = new AspectDispatcher();

    public static AspectDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * A second accessor for the same instance.
     */
    public static AspectDispatcher getDispatcher() {
        return INSTANCE;
    }

    public Object dispatch(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }

    public Object aroundInvoke(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }
}
