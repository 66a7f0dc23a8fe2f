/*
 * An IHttpVO with no fields or methods; it holds no data of its own.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class UserDresserInfoVO implements IHttpVO {
}
