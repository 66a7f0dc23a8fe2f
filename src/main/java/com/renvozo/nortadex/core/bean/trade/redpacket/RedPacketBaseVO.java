package com.renvozo.nortadex.core.bean.trade.redpacket;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class RedPacketBaseVO implements IHttpVO {
}
