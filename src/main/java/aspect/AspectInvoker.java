package aspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure of a woven method: holds the method's arguments (target, parameters, join point) and
 * runs the original body when the join point proceeds. Subclasses override one of
 * invoke/run/proceed(Object[]) with that body.
 */
public abstract class AspectInvoker extends AroundClosure {
    protected Object[] args;

    public AspectInvoker(Object[] args) {
        super(args);
        this.args = args;
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        return invoke(args);
    }

    public Object invoke(Object[] args) throws Throwable {
        return proceed(args);
    }

    public Object proceed(Object[] args) throws Throwable {
        throw new UnsupportedOperationException(getClass().getName());
    }

    /**
     * Links this closure to the join point held last in its arguments.
     */
    public ProceedingJoinPoint invoke(int flags) {
        return linkClosureAndJoinPoint(flags);
    }

    public ProceedingJoinPoint linkJoinPoint(int flags) {
        return linkClosureAndJoinPoint(flags);
    }
}
