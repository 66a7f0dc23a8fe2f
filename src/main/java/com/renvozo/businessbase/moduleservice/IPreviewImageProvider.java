package com.renvozo.businessbase.moduleservice;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.renvozo.nortadex.core.bean.feed.FeedProductDetailVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;

import java.util.List;

/**
 * The Fragment overload of showPreview takes feed data instead of URLs.
 */
public interface IPreviewImageProvider extends IBaseProvider{

    String MODULE_NAME = "preview";
    /**
     * This service sits in the main route group, not preview.
     */
    String MODULE_PATH = "/main/preview/service";

    /**
     * 图片详情查看页面，查看单张图片
     * @param context
     * @param imageView 查看图片的控件
     * @param imageUrl 图片地址
     */
    void showPreview(Context context, ImageView imageView, String imageUrl);

    /**
     * 图片详情查看页面，查看图片列表
     * @param context
     * @param imageView 查看图片的控件
     * @param imageUrlList 图片地址列表
     * @param clickPosition 点击的下标
     */
    void showPreview(Context context, ImageView imageView, List<String> imageUrlList, int clickPosition);

    /**
     * 图片详情查看页面
     * @param fragment 发起的fragment
     * @param imageView 查看图片的控件
     * @param clickPosition 点击的下标
     * @param feedProductDetailList
     * @param feedProduct
     */
    void showPreview(Fragment fragment, ImageView imageView, int clickPosition, List<FeedProductDetailVO> feedProductDetailList, FeedProductVO feedProduct);

    /**
     * None of the showPreview overloads take a request code. Callers that need the preview's code
     * read it here instead of choosing one.
     */
    int getRequestCodeOfPreview();

}
