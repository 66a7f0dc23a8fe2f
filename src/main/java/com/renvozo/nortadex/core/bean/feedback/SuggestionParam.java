/*
 * An IHttpParam type with no fields, so its body holds no values.
 */
package com.renvozo.nortadex.core.bean.feedback;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class SuggestionParam implements IHttpParam {
}
