/*
 * Declares an empty report type whose only trait is being an IHttpVO.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class LanvaVoReportSchemeVO implements IHttpVO{
}
