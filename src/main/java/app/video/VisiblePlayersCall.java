/*
 * Closure run through the aspect runtime. It ignores run's arguments and forwards the view and
 * join point stored in its state array, in that order, to collectPlayers.
 */
package app.video;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class VisiblePlayersCall extends AroundClosure {
    public VisiblePlayersCall(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return VideoViewUtils.collectPlayers((View) state[0], (JoinPoint) state[1]);
    }
}
