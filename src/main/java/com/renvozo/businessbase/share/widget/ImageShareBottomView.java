/*
 * Lays out a horizontal row of share channel buttons and sends a tap on one to ShareDispatcher or
 * to a local save-to-gallery action. The constructor reads business_type from XML attributes,
 * builds the matching ChannelList and adds one ShareChannelView per channel. Callers then call
 * attach to supply the ImageShareParams and the activity behind the dispatcher, call
 * setShareEnable(true) to let taps through, and may set the listeners. When a tap arrives while
 * the params have no local image, the channel is kept in pendingChannelId and
 * OnLocalImageNotFoundListener is notified; shareToPendingChannel later completes that share.
 * Channel id "-1" is the save entry and is handled here, not by the dispatcher.
 */
package com.renvozo.businessbase.share.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.share.ImageShareParams;
import com.renvozo.businessbase.share.ShareChannelItem;
import com.renvozo.businessbase.share.ShareConfig;
import com.renvozo.businessbase.share.ShareDispatcher;

import common.CollectionUtils;
import app.device.ScreenUtils;
import app.graphics.ImageUtil;
import app.nortadex.common.ResourceIds;
import app.share.ShareResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享区域底部View
 */


public class ImageShareBottomView extends LinearLayout {

    /**
     * Values of the business_type attribute: type 0 yields three channels (0, 1, -1), type 1 six
     * (0, 1, 2, 4, 3, -1) and type 2 four (0, 1, 2, -1).
     */
    private static final int TYPE_DEFAULT = 0;

    private static final int TYPE_WITH_MORE = 1;

    private static final int TYPE_WITH_EXTRA = 2;

    /**
     * Set in attach and used only to construct the ShareDispatcher.
     */
    private FragmentActivity activity = null;

    private ImageShareParams shareParams;

    /**
     * Created in the first attach call only; later attach calls keep this dispatcher and the
     * activity it was built with.
     */
    private ShareDispatcher shareHelper;

    private ShareResultListener shareCallback;

    /**
     * False by default, so taps on the generated channel views are ignored until
     * setShareEnable(true).
     */
    private boolean shareEnabled = false;

    private ChannelList channelList;

    private String shareTitle = "示例应用";

    private OnGpmReportListener gpmReportListener;

    private OnLocalImageNotFoundListener localImageNotFoundListener;


    //业务类型，决定展示的分享通道
    private int businessType = TYPE_DEFAULT;

    //待分享的通道id
    private String pendingChannelId = null;

    public ImageShareBottomView(Context context) {
        this(context, null);
    }

    public ImageShareBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageShareBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.styleable.ImageShareBottomView);
        // The type must be read before buildChannelList because it chooses the channel set; views
        // created from code without attributes get TYPE_DEFAULT.
        businessType = typedArray.getInteger(ResourceIds.styleable.ImageShareBottomView_business_type, TYPE_DEFAULT);
        typedArray.recycle();
        setOrientation(HORIZONTAL);
        // Channels are built and added in the constructor, so the type cannot change afterwards.
        channelList = buildChannelList(businessType);
        addChannelsByType();
    }

    public void setOnLocalImageNotFoundListener(OnLocalImageNotFoundListener listener) {
        this.localImageNotFoundListener = listener;
    }

    /**
     * 为页面上已经定义好的ShareChannelView绑定通用的点击事件。
     */
    public void bindChannelClickListeners() {
        // Replaces the children's existing click listeners: a tap goes straight to shareToChannel,
        // skipping the shareEnabled check and the pending-channel path, and is then reported. A
        // child without data gets a null id, so only the report runs for it.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof ShareChannelView) {
                ShareChannelItem channelItem = ((ShareChannelView) child).getShareData();
                final String channelId = (channelItem == null ? null : channelItem.getChannelId());
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(channelId)) {
                            shareToChannel(channelId);
                        }
                        if (gpmReportListener != null) {
                            gpmReportListener.onReport(ShareConfig.getChannelName(channelId));
                        }
                    }
                });
            }
        }
    }

    /**
     * 为页面上已经定义好的ShareChannelView绑定没有存储权限就点击显示权限缺失提示的事件
     */
    public void bindPermissionHints() {
        OnClickListener shareDenied = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showBottomToast("无法分享，请开启照片访问权限");
            }
        };
        OnClickListener saveDenied = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showBottomToast("无法保存，请开启照片访问权限");
            }
        };
        for (int i = 0; i < getChildCount(); i++) {
            // The last child gets the save-denied toast and the others the share-denied one; both
            // list builders put the "-1" save channel last.
            getChildAt(i).setOnClickListener(i == getChildCount() - 1 ? saveDenied : shareDenied);
        }
    }

    private void addChannelViews() {
        int countChannel = channelList.getCount();
        // Each view gets width 0 and an equal weight, e.g. 1/6 for TYPE_WITH_MORE, so the row
        // splits evenly across the parent width.
        float weight = 1f / countChannel;
        for (int i = 0; i < countChannel; i++) {
            ShareChannelView channelView = new ShareChannelView(getContext(), channelList.getChannel(i));
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = weight;
            params.gravity = Gravity.CENTER_VERTICAL;
            channelView.setLayoutParams(params);

            final ShareChannelItem channelItem = channelList.getChannel(i);
            // In both builders the final channel is the "-1" save entry; this flag is what
            // OnLocalImageNotFoundListener receives.
            final boolean isLast = i == countChannel - 1;
            channelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!shareEnabled) {
                        return;
                    }
                    if (gpmReportListener != null) {
                        gpmReportListener.onReport(ShareConfig.getChannelName(channelItem.getChannelId()));
                    }
                    if (channelItem != null) {
                        // Remembered so shareToPendingChannel can finish this share once an image
                        // exists.
                        pendingChannelId = channelItem.getChannelId();
                    }

                    // True when attach has not supplied params or the params report no local
                    // image.
                    boolean needSaveImage = (shareParams == null || !shareParams.hasLocalImage());
                    // shareEnabled was already checked above, so every tap without a local image
                    // ends here after notifying the listener.
                    if (needSaveImage && shareEnabled) {
                        localImageNotFoundListener.onResult(isLast);
                        return;
                    }
                    if (!needSaveImage) {
                        // With a local image the tap shares immediately; pendingChannelId stays
                        // set until shareToPendingChannel clears it.
                        shareToChannel(channelItem.getChannelId());
                    } else if (shareCallback != null) {
                        shareCallback.onFailure(ShareConfig.getChannelName(channelItem.getChannelId()));
                    }
                }
            });
            addView(channelView);
        }
    }

    private void addChannelViewsSized() {
        // Fixed row height of 75dp scaled by 0.75: if dipToPx returns 150, the cast truncates
        // 112.5 to 112 pixels.
        int height = (int) (ScreenUtils.dipToPx(getContext(), 75) * 0.75);
        int countChannel = channelList.getCount();
        float weight = 1f / countChannel;
        for (int i = 0; i < countChannel; i++) {
            ShareChannelView channelView = new ShareChannelView(getContext(), channelList.getChannel(i));
            LayoutParams params = new LayoutParams(0, height);
            params.weight = weight;
            params.gravity = Gravity.CENTER_VERTICAL;
            channelView.setLayoutParams(params);
            // Otherwise the click handling matches addChannelViews; setTextSize takes scaled
            // pixels.
            channelView.setTextSize(11);

            final ShareChannelItem channelItem = channelList.getChannel(i);
            final boolean isLast = i == countChannel - 1;
            channelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!shareEnabled) {
                        return;
                    }

                    if (gpmReportListener != null) {
                        gpmReportListener.onReport(ShareConfig.getChannelName(channelItem.getChannelId()));
                    }

                    if (channelItem != null) {
                        pendingChannelId = channelItem.getChannelId();
                    }

                    boolean needSaveImage = (shareParams == null || !shareParams.hasLocalImage());
                    if (needSaveImage && shareEnabled) {
                        localImageNotFoundListener.onResult(isLast);
                        return;
                    }
                    if (!needSaveImage) {
                        shareToChannel(channelItem.getChannelId());
                    } else if (shareCallback != null) {
                        shareCallback.onFailure(ShareConfig.getChannelName(channelItem.getChannelId()));
                    }
                }
            });
            addView(channelView);
        }
    }

    public void setShareEnable(boolean enable) {
        shareEnabled = enable;
    }

    /**
     * Type 0 gets fixed-height views and types 1 and 2 fill the parent height. Any other type gets
     * only createExtraView's view, which is null unless a subclass overrides it, so that row stays
     * empty even though a channel list was built.
     */
    private void addChannelsByType() {
        if (channelList == null) {
            return;
        }
        switch (businessType) {
            case TYPE_DEFAULT:
                addChannelViewsSized();
                break;
            case TYPE_WITH_MORE:
            case TYPE_WITH_EXTRA:
                addChannelViews();
                break;
            default:
                View extraView = createExtraView();
                if (extraView != null) {
                    addView(extraView);
                }
                break;
        }
    }

    public void setShareTitle(String title) {
        // Null or empty titles are ignored and the previous title is kept.
        if (!TextUtils.isEmpty(title)) {
            shareTitle = title;
        }
    }

    private void shareToChannel(String channelId) {
        // shareParams is non-null only after attach, which also creates shareHelper, so the
        // dispatcher call below has a helper. Without an id or params the call is a no-op.
        if (channelId == null || shareParams == null) {
            return;
        }
        if (!TextUtils.equals(channelId, "-1")) {
            shareHelper.shareWithOptions(shareParams, channelId);
        } else {
            // The save entry scans localImagePath into the media store and shows a short toast
            // that reports the boolean result.
            boolean result = ImageUtil.scanMediaFile(getContext(), shareParams.localImagePath);
            if (result) {
                ToastUtils.showBottomToastWithDuration("保存成功 ！", 300);
            } else {
                ToastUtils.showBottomToastWithDuration("保存失败 ！", 300);
            }
        }
    }

    public void attach(ImageShareParams params, FragmentActivity fragmentActivity) {
        // Params are replaced on every call.
        this.activity = fragmentActivity;
        this.shareParams = params;
        if (shareHelper == null) {
            shareHelper = new ShareDispatcher(activity);
            shareHelper.setCallback(shareCallback);
        }
    }

    /**
     * 分享到之前选择的通道
     */
    public void shareToPendingChannel() {
        // The pending id is cleared after the attempt, so a second call does nothing until another
        // tap stores a new id.
        shareToChannel(pendingChannelId);
        pendingChannelId = null;
    }

    /**
     * The callback can be set before or after attach: attach copies it into a new dispatcher, and
     * this setter forwards it to an existing one.
     */
    public void setShareCallbackListener(ShareResultListener listener) {
        this.shareCallback = listener;
        if (shareHelper != null) {
            shareHelper.setCallback(shareCallback);
        }
    }

    private ChannelList buildChannelList(int businessType) {
        // Any nonzero type uses the extended builder; inside it only TYPE_WITH_MORE adds the two
        // extra channels.
        return businessType != TYPE_DEFAULT ? buildChannelListForType(businessType) : buildDefaultChannelList();
    }

    private ChannelList buildDefaultChannelList() {
        List<ShareChannelItem> channelItems = new ArrayList<>(3);
        channelItems.add(new ShareChannelItem("0",
                ResourceIds.drawable.common_share_wechat,
                ResourceIds.StringRes.common_share_wechat));
        channelItems.add(new ShareChannelItem("1",
                ResourceIds.drawable.common_share_moment,
                ResourceIds.StringRes.common_share_moment));
        channelItems.add(new ShareChannelItem("-1",
                ResourceIds.drawable.common_share_backup_qrcode,
                ResourceIds.StringRes.common_share_backup));
        return new ChannelList(channelItems);
    }

    private ChannelList buildChannelListForType(int businessType) {
        List<ShareChannelItem> channelItems = new ArrayList<>(6);
        channelItems.add(new ShareChannelItem("0",
                ResourceIds.drawable.common_share_wechat,
                ResourceIds.StringRes.common_share_wechat));
        channelItems.add(new ShareChannelItem("1",
                ResourceIds.drawable.common_share_moment,
                ResourceIds.StringRes.common_share_moment));
        channelItems.add(new ShareChannelItem("2",
                ResourceIds.drawable.common_share_weibo,
                ResourceIds.StringRes.common_share_weibo));
        if (businessType == TYPE_WITH_MORE) {
            // Added in this order, so channel "4" appears before "3" in the row.
            channelItems.add(new ShareChannelItem("4",
                    ResourceIds.drawable.common_share_qzone,
                    ResourceIds.StringRes.common_share_qzone));
            channelItems.add(new ShareChannelItem("3",
                    ResourceIds.drawable.common_share_qq,
                    ResourceIds.StringRes.common_share_qq));
        }
        channelItems.add(new ShareChannelItem("-1",
                ResourceIds.drawable.common_share_backup_qrcode,
                ResourceIds.StringRes.common_share_backup));
        return new ChannelList(channelItems);
    }

    public void setOnGpmReportListener(OnGpmReportListener listener) {
        this.gpmReportListener = listener;
    }

    public static class ChannelList {
        private List<ShareChannelItem> channels;

        public ChannelList(List<ShareChannelItem> channels) {
            this.channels = channels;
        }

        public int getCount() {
            return CollectionUtils.size(channels);
        }

        public ShareChannelItem getChannel(int index) {
            // Out-of-range indexes return null instead of throwing.
            return index >= 0 && index < getCount() ? channels.get(index) : null;
        }
    }

    public interface OnGpmReportListener {
        void onReport(String channelEvent);
    }


    public interface OnLocalImageNotFoundListener {

        /**
         * Receives true when the tapped channel is the last one in the row.
         */
        void onResult(boolean isGallery);
    }

    /**
     * Hook for business types outside 0–2; returning null adds nothing to the row.
     */
    public View createExtraView() {
        return null;
    }

}
