package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class LanvaVoFeedBackVO implements IHttpVO {
}
