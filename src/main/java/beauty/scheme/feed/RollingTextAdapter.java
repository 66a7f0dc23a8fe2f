/*
 * Cycles a list of avatar URLs through a display window of at most four. Every two seconds it
 * appends the next URL at the end, dropping the oldest when the window is full. A Handler drives
 * the loop: each advance step shows one URL and posts the next step. setHeadPics cancels any
 * pending step before restarting from the first URL.
 */
package beauty.scheme.feed;

import android.os.Handler;
import android.os.Message;

import com.renvozo.library.util.Debug.Debug;

import beauty.plan.detail.UserCoverAdapter;
import common.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 循环滚动展示用户头像
 */

public class RollingTextAdapter extends UserCoverAdapter {

    private static final int MSG_SCROLL = 2;
    private static final long SCROLL_DELAY = 2 * 1000;
    private static final long SCROLL_DURATION = 320;

    private List<String> items = new ArrayList<>();

    /**
     * Holds the position in items of the last URL shown. It starts at -1 so the first advance
     * shows items[0].
     */
    private int index = -1;
    /**
     * The handler refers back only weakly, so posted steps do not keep the adapter alive. Once the
     * adapter is collected, pending steps do nothing.
     */
    private RollingHandler handler = new RollingHandler(this);


    @Override
    public void setHeadPics(List<String> headPics) {
        if (CollectionUtils.isEmpty(headPics))
            return;
        // Removing the pending step first stops a second loop from starting alongside the old one.
        handler.removeMessages(MSG_SCROLL);
        items.clear();
        items.addAll(headPics);
        index = -1;
        advance();
    }

    private void advance() {
        try {
            Message message = handler.obtainMessage(MSG_SCROLL);
            // 最多同时显示4个头像，超出时移除最早的一个
            if (this.headPics.size() >= 4) {
                this.headPics.remove(0);
                this.notifyItemRemoved(0);
            }

            index++;
            if (index >= items.size()) {
                index = 0;
            }
            String target = items.get(index);
            this.headPics.add(target);
            notifyItemInserted(headPics.size() - 1);
            // The next step is posted only after this one succeeds, so a logged exception ends the
            // cycle.
            handler.sendMessageDelayed(message, SCROLL_DELAY);
        } catch (Exception e) {
            Debug.logException(e);
        }
    }

    private static class RollingHandler extends Handler {

        private WeakReference<RollingTextAdapter> owner;

        public RollingHandler(RollingTextAdapter owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            RollingTextAdapter adapter = owner.get();
            if (adapter == null) return;
            if (msg.what == MSG_SCROLL) {
                adapter.advance();
            }
        }

    }


}
