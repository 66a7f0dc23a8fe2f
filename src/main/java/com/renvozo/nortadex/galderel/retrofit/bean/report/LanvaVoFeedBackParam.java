package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class LanvaVoFeedBackParam implements IHttpParam {
}
