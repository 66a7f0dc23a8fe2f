package app.video;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import aspect.AspectInvoker;

public class VisiblePlayersCall extends AspectInvoker {
    public VisiblePlayersCall(Object[] args) {
        super(args);
    }

    @Override
    public Object invoke(Object[] args) {
        // Reads the stored state, not args: index 0 is the view, index 1 the join point.
        Object[] state = this.state;
        return VideoViewUtils.collectPlayers((View) state[0], (JoinPoint) state[1]);
    }
}
