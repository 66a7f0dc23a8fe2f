/*
 * Empty response type: it has no fields, only the IHttpVO marker.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.base;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class GuideTipVO implements IHttpVO {
}
