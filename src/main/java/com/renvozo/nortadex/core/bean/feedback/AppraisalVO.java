/*
 * An empty IHttpVO type; no field exists to read or write here.
 */
package com.renvozo.nortadex.core.bean.feedback;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class AppraisalVO implements IHttpVO {
}
