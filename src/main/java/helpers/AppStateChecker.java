package helpers;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.message.activity.BaseMessageActivity;
import com.renvozo.nortadex.startup.MainActivity;

/**
 * What the app shows, as the push receiver asks it: whether a push may pop up in the app now, and
 * which message channel a channel push's link names.
 */
public final class AppStateChecker {

    /** A channel push's channel: the kind of message (BaseMessage's types). */
    public static class ChannelInfo {
        public int channel;
    }

    /** The link's channel parameter (e.g. "...?channel=3"); null when it names none. */
    public static ChannelInfo parseChannelInfo(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        try {
            String channel = Uri.parse(uri).getQueryParameter("channel");
            if (channel == null) {
                return null;
            }
            ChannelInfo info = new ChannelInfo();
            info.channel = Integer.parseInt(channel);
            return info;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A push pops up in the app unless the user is reading messages already: on the message tab or
     * in a kind's messages.
     */
    public static boolean isPushPopupBlocked() {
        Activity top = NortadexApplication.getApp() == null ? null : NortadexApplication.getApp().getTopActivity();
        return top instanceof MainActivity ? ((MainActivity) top).isMessageTab() : top instanceof BaseMessageActivity;
    }

    private AppStateChecker() {
    }
}
