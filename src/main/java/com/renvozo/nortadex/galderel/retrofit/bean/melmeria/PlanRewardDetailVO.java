package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class PlanRewardDetailVO implements IHttpVO {
}
