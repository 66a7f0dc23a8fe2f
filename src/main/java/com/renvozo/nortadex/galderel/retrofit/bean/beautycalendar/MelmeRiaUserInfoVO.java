/*
 * Empty response type: it has no fields, only the IHttpVO marker.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.beautycalendar;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class MelmeRiaUserInfoVO implements IHttpVO {
}
