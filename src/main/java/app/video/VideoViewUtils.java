/*
 * Finds video player views in a view tree in two ways. getVisiblePlayers walks a root's direct
 * children and keeps the first player found depth-first in each one. collectPlayers filters the
 * players held by VideoManager down to those under a given view. getVisiblePlayersWrapped reaches
 * collectPlayers indirectly: it builds an AspectJ join point from the static signature prepared at
 * class load, wraps the root view and the join point in a VisiblePlayersCall, and returns whatever
 * AspectDispatcher's dispatch yields, cast to a List.
 */
package app.video;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.renvozo.nortadex.video.NortaDexVideoPlayer;
import com.renvozo.nortadex.video.VideoManager;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;

import aspect.AspectDispatcher;
import org.aspectj.runtime.reflect.Factory;
import trace.TraceAnnotation;

public class VideoViewUtils {

    private static JoinPoint.StaticPart joinPointSignature = null;

    static {
        // The signature must exist before getVisiblePlayersWrapped builds a join point from it.
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("VideoViewUtils.java", VideoViewUtils.class);
        joinPointSignature = factory
                .makeSJP("method-execution",
                        factory.makeMethodSig("9", "getVisiblePlayers2", "com.renvozo.nortadex.video.util.VideoViewUtils",
                                "android.view.View", "view", "", "java.util.List"), 40);
    }

    /**
     * 经切面织入后执行 {@link #collectPlayers(View, JoinPoint)}
     */
    @TraceAnnotation
    public static List<NortaDexVideoPlayer> getVisiblePlayersWrapped(View rootView) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointSignature, null, null, rootView);
            // The state array order, view then join point, must match the indexes read in
            // VisiblePlayersCall.run.
            return (List<NortaDexVideoPlayer>) AspectDispatcher.getDispatcher().dispatch(
                    new VisiblePlayersCall(new Object[]{
                            rootView,
                            joinPoint
                    }).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves this method unchanged and without being
            // declared.
            throw rethrow(throwable);
        }
    }

    public static List<NortaDexVideoPlayer> getVisiblePlayers(View rootView) {
        List<NortaDexVideoPlayer> players = new ArrayList<>();
        // A null or non-ViewGroup root yields an empty list, never null.
        if (rootView == null || !(rootView instanceof ViewGroup)) {
            return players;
        }
        ViewGroup parent = (ViewGroup) rootView;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // At most one player is taken per direct child: a child holding two players
            // contributes only the first in depth-first order.
            NortaDexVideoPlayer videoPlayer = findFirstPlayer(child);
            if (videoPlayer != null) {
                players.add(videoPlayer);
            }
        }
        return players;
    }

    static final List collectPlayers(View view, JoinPoint joinPoint) {
        final List<NortaDexVideoPlayer> players = new ArrayList<>();
        for (NortaDexVideoPlayer player : VideoManager.getInstance().getPlayers()) {
            if (isDescendantOf(view, player)) {
                players.add(player);
            }
        }
        return players;
    }

    /**
     * 判断 leaf 和 parent 是否为一个父子关系
     */
    private static boolean isDescendantOf(View parent, NortaDexVideoPlayer leaf) {
        // Player views are ViewGroups, so the climb starts from the player itself. It ends at the
        // given view (true) or when a parent is not a ViewGroup (false), so a player that is the
        // view itself also counts.
        ViewGroup viewGroup = leaf;
        while (viewGroup != null && viewGroup != parent) {
            ViewParent parentParent = viewGroup.getParent();
            if (parentParent instanceof ViewGroup) {
                viewGroup = (ViewGroup) parentParent;
            } else {
                viewGroup = null;
            }
        }

        if (viewGroup != null) {
            return true;
        }
        return false;
    }

    /**
     * 深度优先搜索
     */
    public static NortaDexVideoPlayer findFirstPlayer(View fatherView) {
        if (fatherView == null) {
            return null;
        }
        if (fatherView instanceof NortaDexVideoPlayer) {
            return (NortaDexVideoPlayer) fatherView;
        } else if (fatherView instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) fatherView;
            for (int i = 0; i < parentView.getChildCount(); i++) {
                NortaDexVideoPlayer recurseFind = findFirstPlayer(parentView.getChildAt(i));
                if (recurseFind != null) {
                    return recurseFind;
                }
            }
        }
        return null;
    }

    // 原样抛出任意异常，无需声明
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so checked throwables escape without a throws
        // clause. The RuntimeException return type lets callers write throw rethrow(...), so the
        // compiler sees that the path ends.
        throw (T) thrown;
    }
}
