/*
 * Registered under the preview module path so other modules reach the big picture screen through
 * IPreviewImageProvider. The single-picture form hands the tapped ImageView to
 * ImagePreviewActivity.start, which reads its size; the post form builds one ImageItem per detail,
 * each tied to the tapped view and carrying the detail's width, height and address with no tags,
 * then starts the screen on the tapped position.
 */
package com.renvozo.nortadex.common.image;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.businessbase.moduleservice.IPreviewImageProvider;
import com.renvozo.nortadex.core.bean.feed.FeedProductDetailVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.publish.tag.bean.StaticTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The big picture screen for the other modules: a post's pictures or one picture open
 * ImagePreviewActivity on the one tapped (the list-of-addresses form has no caller).
 */
@Route(path = IPreviewImageProvider.MODULE_PATH)
public class PreviewImageProvider implements IPreviewImageProvider {

    /**
     * Returned by getRequestCodeOfPreview, though ImagePreviewActivity.start launches with
     * startActivity and asks for no result.
     */
    private static final int REQUEST_CODE_PREVIEW = 3001;

    @Override
    public void init(Context context) {
    }

    @Override
    public void showPreview(Context context, ImageView imageView, String imageUrl) {
        ImagePreviewActivity.start(context, imageView, imageUrl);
    }

    @Override
    public void showPreview(Context context, ImageView imageView, List<String> imageUrlList, int clickPosition) {
    }

    @Override
    public void showPreview(Fragment fragment, ImageView imageView, int clickPosition, List<FeedProductDetailVO> feedProductDetailList, FeedProductVO feedProduct) {
        List<ImagePreviewActivity.ImageItem> items = new ArrayList<>();
        // Every item shares the one tapped view, so only the position tells them apart; the screen
        // clamps clickPosition, e.g. 5 with three pictures opens on picture 3, shown as 3/3.
        for (FeedProductDetailVO detail : feedProductDetailList) {
            items.add(new ImagePreviewActivity.ImageItem(imageView, detail.getWidth(), detail.getHeight(), detail.getUrl(),
                    new ArrayList<StaticTagBean>()));
        }
        // Started from the fragment's activity, so start adds no new-task flag.
        ImagePreviewActivity.start(fragment.getActivity(), clickPosition, items);
    }

    @Override
    public int getRequestCodeOfPreview() {
        return REQUEST_CODE_PREVIEW;
    }
}
