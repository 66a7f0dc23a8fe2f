package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

/**
 * The author of a question or an answer: the same user brief (id, nick, picture) as the dresser's.
 */
public class TorroTiaUserBriefVO extends TorroTiaPeepVO.UserBriefVO {
}
