/*
 * An empty class: it declares nothing beyond implementing IHttpVO.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.galderel;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class BeautyStewardNoReportVO implements IHttpVO {
}
