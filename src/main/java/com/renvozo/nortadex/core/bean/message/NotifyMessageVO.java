package com.renvozo.nortadex.core.bean.message;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class NotifyMessageVO implements IHttpVO {
}
