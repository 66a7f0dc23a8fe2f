package com.renvozo.nortadex.common.bean;

import com.renvozo.nortadex.core.bean.app.AppUpgradeInfoVO;

/**
 * The upgrade the server offers (title, content, download address, version code, force, show), as
 * the about screen and HomeService read it: the core AppUpgradeInfoVO.
 */
public class AppUpgradeInfo extends AppUpgradeInfoVO {
}
