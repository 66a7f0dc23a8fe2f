package com.renvozo.businessbase.share;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 业务定制的分享信息生成接口。
 */
public interface ShareInfoGenerator<T>{
    /**
     * 分享的基本url，方便大家在为新的数据源定制分享接口的时候提供一个基础Url。
     */
    String SHARE_BASE_URL = "http://stage.example/images/Fnr7RdvE5AfqU9Z0kfggsMtsQzhw";

    /**
     * 根据数据生成分享内容.
     * @param shareInfoExtra 分享链接，可能为null。
     */
    ShareInfo generateShareInfo(Context context, T data, String shareInfoExtra);

    /**
     * 子类复写这个方法，返回分享需要的Url。
     */
    String getShareUrl();

    /**
     * NortaDexShareFragment uses this value as the key into the link table it receives.
     */
    @ShareSourceAnnotation
    int getChannelType();

    @Retention(RetentionPolicy.SOURCE)
    @interface ShareSourceAnnotation{}
}
