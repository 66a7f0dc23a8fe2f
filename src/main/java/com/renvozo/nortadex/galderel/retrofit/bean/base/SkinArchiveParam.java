package com.renvozo.nortadex.galderel.retrofit.bean.base;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class SkinArchiveParam implements IHttpParam {
}
