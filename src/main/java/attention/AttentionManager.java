package attention;

import android.support.v4.util.LongSparseArray;

import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.mine.bean.UserInfo;

/**
 * Remembers whether the user follows each author seen in the lists, so that rows showing the
 * same author agree after a follow on any of them.
 */
public class AttentionManager {

    private static final AttentionManager INSTANCE = new AttentionManager();

    private final LongSparseArray<Boolean> followed = new LongSparseArray<>();

    public static AttentionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Records the follow state a fresh answer carries for this user.
     */
    public void update(UserInfo user) {
        if (user != null) {
            followed.put(user.getUserId(), user.isFollowed());
        }
    }

    /**
     * Brings the user's follow state up to the last one recorded and shows it on the view.
     */
    public void bindAttentionView(UserInfo user, AttentionView view) {
        if (user == null) {
            return;
        }
        Boolean state = followed.get(user.getUserId());
        if (state != null) {
            user.setFollowed(state);
        }
        view.setAttentioned(user.isFollowed());
    }
}
