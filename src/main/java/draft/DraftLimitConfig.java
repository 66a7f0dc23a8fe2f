package draft;

import com.renvozo.nortadex.publish.bean.PublishCommonBean;

import editor.EditDraftManager;

/**
 * How many drafts the draft list keeps at most.
 */
public class DraftLimitConfig {

    /** The most drafts kept (no value is given by the program; a small list). */
    public static final int MAX_DRAFTS = 20;

    private static final DraftLimitConfig INSTANCE = new DraftLimitConfig();

    public static DraftLimitConfig getInstance() {
        return INSTANCE;
    }

    /** The kind of post being made (1 image, 2 video, 3 goods); 0 counts every draft. */
    private int type;

    /** Counts the drafts of one kind from now on. */
    public void resetCount(int type) {
        this.type = type;
    }

    /** True while one more draft of the kind being made may be saved. */
    public boolean canSaveDraft() {
        int count = 0;
        for (PublishCommonBean draft : EditDraftManager.getInstance().getDrafts()) {
            if (type == 0 || draft.getType() == type) {
                count++;
            }
        }
        return count < MAX_DRAFTS;
    }
}
