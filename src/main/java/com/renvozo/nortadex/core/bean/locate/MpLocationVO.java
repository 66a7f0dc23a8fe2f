/*
 * An IHttpVO type with no members, so it holds nothing.
 */
package com.renvozo.nortadex.core.bean.locate;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class MpLocationVO implements IHttpVO {
}
