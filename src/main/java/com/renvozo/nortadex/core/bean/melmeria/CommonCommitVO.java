package com.renvozo.nortadex.core.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * One reply under a plan comment (PlanCommentVO.Reply's list).
 */
public class CommonCommitVO implements IHttpVO {
}
