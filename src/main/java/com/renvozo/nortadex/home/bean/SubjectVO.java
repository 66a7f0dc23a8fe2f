package com.renvozo.nortadex.home.bean;

import com.renvozo.nortadex.common.share.ShareInfoFactory;

import java.io.Serializable;
import java.util.List;

/**
 * A subject (special topic): its cover, title, the items it groups and whether the user collected
 * it (community/single/subject, and the subject entries of the home feed).
 */
public class SubjectVO implements Serializable {

    private long id;
    private String subjectPic;
    private String converTitle;
    private boolean collect;
    private SubjectContentVO subjectContentVO;
    private ShareInfoFactory.SubjectShareBean shareBean;

    public long getId() {
        return id;
    }

    public String getSubjectPic() {
        return subjectPic;
    }

    public String getConverTitle() {
        return converTitle;
    }

    public boolean isCollect() {
        return collect;
    }

    public SubjectContentVO getSubjectContentVO() {
        return subjectContentVO;
    }

    public ShareInfoFactory.SubjectShareBean getShareBean() {
        return shareBean;
    }

    /**
     * The content of a subject: its description and the ids of its items.
     */
    public static class SubjectContentVO implements Serializable {
        private String description;
        private List<Long> itemIdList;

        public String getDescription() {
            return description;
        }

        public List<Long> getItemIdList() {
            return itemIdList;
        }
    }
}
