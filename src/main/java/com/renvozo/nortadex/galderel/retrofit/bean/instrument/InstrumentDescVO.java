/*
 * An empty class: it declares nothing beyond implementing IHttpVO.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.instrument;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class InstrumentDescVO implements IHttpVO {
}
