package action;

import com.renvozo.nortadex.tag.model.TagModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands a tap (action 1) or long press (action 2) on an editable tag to the screen that edits the
 * tags, as a TagAction on the default EventBus.
 */
public class TagActionDispatcher {

    public static final int ACTION_CLICK = 1;
    public static final int ACTION_LONG_CLICK = 2;

    public static class TagAction {
        public final TagModel tag;
        public final int action;

        TagAction(TagModel tag, int action) {
            this.tag = tag;
            this.action = action;
        }
    }

    public static void dispatch(TagModel tag, int action) {
        EventBus.getDefault().post(new TagAction(tag, action));
    }
}
