/*
 * Adds no members, so every field and accessor comes from UserInfo.
 */
package com.renvozo.nortadex.home.bean;

import com.renvozo.nortadex.mine.bean.UserInfo;

@Deprecated
public class UserBriefVO extends UserInfo{

}
