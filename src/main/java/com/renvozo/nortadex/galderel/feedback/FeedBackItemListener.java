package com.renvozo.nortadex.galderel.feedback;

import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoFeedBackVO;

/**
 * A feedback item's input view: given its item, and asked whether the user has filled it in.
 */
public interface FeedBackItemListener {

    boolean isComplete();

    void onItemChanged(LanvaVoFeedBackVO.FeedBackItemVO feedBackItem);
}
