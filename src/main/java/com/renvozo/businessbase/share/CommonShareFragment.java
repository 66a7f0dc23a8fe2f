/*
 * Shows a bottom sheet with a four-column grid of share channels followed by optional extra
 * actions, and routes a tapped channel through ShareDispatcher. The factories pack a ShareInfo, a
 * list of channel ids and the extra option types into arguments. onCreate unpacks them, drops the
 * image channel from the list, and sets up the dispatcher with its result callback. ChannelAdapter
 * places the channels first and the options in the last positions. A tapped channel uses the
 * stored ShareInfo when there is one and otherwise asks the ShareDelegate for it at that moment. A
 * tapped option goes to OnChannelSelectedListener.
 */
package com.renvozo.businessbase.share;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.component.dialog.BottomDialogFragment;
import app.nortadex.common.ResourceIds;
import app.share.ShareDelegate;
import app.share.ShareErrorListener;
import app.share.ShareResultListener;
import app.user.ServerTimeSync;
import common.CollectionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用分享弹框, 可单独使用, 也可以通过{@link ShareDelegate}在分享时再提供分享信息.
 */
public class CommonShareFragment extends BottomDialogFragment implements View.OnClickListener{
    /**
     * Set from the arguments in onCreate or later through setShareInfo. While it is null, each
     * channel tap asks shareInfoProvider instead.
     */
    private ShareInfo shareInfo;
    private ShareDispatcher shareDispatcher;

    /**
     * Extra action types shown after the channels, one grid cell per entry. Null or empty means no
     * extra cells.
     */
    private int[] extraOptions;

    /**
     * Channel ids after filterChannels. Null means the default five positions, whose ids are their
     * own indexes "0" to "4".
     */
    private String[] channelNames;

    /**
     * Asked for a ShareInfo at tap time, and only while shareInfo is null.
     */
    ShareDelegate shareInfoProvider;

    /**
     * Receives outcomes from the dispatcher callback set up in onCreate. It may be null, and every
     * use checks for that.
     */
    ShareErrorListener shareResultCallback;

    /**
     * Notified with the option type when an extra action cell is tapped. It may be null.
     */
    OnChannelSelectedListener optionListener;

    private TextView cancelButton;
    private RecyclerView channelGrid;

    public void setShareInfoProvider(ShareDelegate provider){
        shareInfoProvider = provider;
    }

    public void setOptionListener(OnChannelSelectedListener optionListener){
        this.optionListener = optionListener;
    }

    public static CommonShareFragment newInstance(FragmentManager manager, ShareInfo shareInfo) {
        // No option (0) and no channel list: the grid shows only the five default channels.
        return newInstanceWithOption(manager, shareInfo, 0);
    }

    public static CommonShareFragment newInstanceWithOption(FragmentManager manager, ShareInfo shareInfo, int option) {
        return newInstanceWithChannels(manager, shareInfo, null, option);
    }

    public static CommonShareFragment newInstanceWithChannels(FragmentManager manager, ShareInfo shareInfo, String[] channelArr, int option){
        // Zero means no option, so the single option is wrapped into an array only when it is
        // non-zero.
        return newInstanceWithOptions(manager,shareInfo,channelArr,option != 0?new int[]{option}:null);
    }

    /**
     * Each argument is stored only when present, so onCreate reads back null for anything left
     * out. The fragment is added under the tag "share".
     */
    public static CommonShareFragment newInstanceWithOptions(FragmentManager manager, ShareInfo shareInfo, String[] channelArr, int[] options) {
        Bundle args = new Bundle();

        if (shareInfo != null) {
            args.putParcelable("shareInfo", shareInfo);
        }

        if (options != null){
            args.putIntArray("extraOptionArr",options);
        }

        if (channelArr!=null){
            args.putStringArray("shareChannelArr",channelArr);
        }

        CommonShareFragment fragment = new CommonShareFragment();
        fragment.setArguments(args);
        FragmentUtil.addFragmentWithTag(manager, fragment, "share");
        return fragment;
    }

    public void setShareResultCallback(ShareErrorListener shareResultCallback){
        this.shareResultCallback = shareResultCallback;
    }

    /**
     *  从shareChannel中排除掉exceptChannel.
     * @param exceptChannel 不添加在选择列表中的分享渠道,待排除的{@link ShareChannelAnnotation}分享渠道。
     */
    private String[] filterChannels(String[] shareChannels, String exceptChannel){
        // Returns null when CollectionUtils reports the array empty, and the adapter then falls
        // back to the five default channels.
        if (CollectionUtils.isEmpty(shareChannels)){
            return null;
        }

        // With nothing to exclude, the caller's array is returned unchanged.
        if (TextUtils.isEmpty(exceptChannel)){
            return shareChannels;
        }

        boolean hasExcept = false;
        String[] filterShareChannels = new String[shareChannels.length];
        int pos = 0;
        // Empty entries are dropped along with entries equal to exceptChannel ignoring case, and
        // either kind sets hasExcept. Example: {"0","5","3"} with "5" keeps "0" and "3" in order,
        // so pos ends at 2.
        for (String cell: shareChannels){
            if (!TextUtils.isEmpty(cell) && !exceptChannel.equalsIgnoreCase(cell)){
                filterShareChannels[pos] = cell;
                pos++;
            }else {
                hasExcept = true;
            }
        }

        // 找到了需要排除的分享渠道时，把剩下的渠道迁移到新的数组中。
        if (hasExcept){
            // Copies the first pos kept entries into an array of exact length, so the adapter
            // never meets trailing nulls; in the example it becomes {"0","3"}. If every entry was
            // dropped, the result has length zero rather than null.
            String[] newFilterShareChannels = new String[pos];
            for (int i = 0; i < pos; i++){
                newFilterShareChannels[i] = filterShareChannels[i];
            }

            filterShareChannels = newFilterShareChannels;
        }else {
            // Nothing was dropped, so the original array is returned instead of a copy.
            filterShareChannels = shareChannels;
        }
        return filterShareChannels;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments all three stay null: no preset ShareInfo, no options and the default
        // channels.
        if (getArguments() != null) {
            shareInfo = getArguments().getParcelable("shareInfo");
            extraOptions = getArguments().getIntArray("extraOptionArr");

            // 从中删除掉ShareChannelAnnotation.IMAGE渠道，
            String[] channels = getArguments().getStringArray("shareChannelArr");
            // IMAGE is always removed from a caller's list, and the default positions 0 to 4 never
            // include it.
            channelNames = filterChannels(channels, ShareChannelAnnotation.IMAGE);
        }

        // Created once per fragment instance and reused for every channel tap.
        shareDispatcher = new ShareDispatcher(getActivity());
        shareDispatcher.setCallback(new ShareResultListener(){

            @Override
            public void onSuccess(String shareType) {

                // On success the sheet is dismissed, the channel is passed to shareResultCallback,
                // and it is then reported through ServerTimeSync.
                CommonShareFragment.this.dismiss();

                if (shareResultCallback!=null){
                    shareResultCallback.onError(shareType);
                }

                // 分享成功，就上报分享
                ServerTimeSync.getInstance()
                        .reportShare(shareType);
            }

            @Override
            public void onFailure(String shareType) {
                // On failure only shareResultCallback is notified, and the sheet stays open.
                if (shareResultCallback!=null){
                    shareResultCallback.onCancel(shareType);
                }
            }
        });
    }

    public void setShareInfo(ShareInfo info) {
        // Replaces the info used by later taps. Any non-null value makes taps skip
        // shareInfoProvider.
        shareInfo = info;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(ResourceIds.LayoutRes.common_share_fragment_layout, container, false);
        bindViews(v);
        return v;
    }

    private void bindViews(View v){
        cancelButton = (TextView)v.findViewById(ResourceIds.IdRes.cancel_btn);
        channelGrid = (RecyclerView)v.findViewById(ResourceIds.IdRes.rv_common_share_grid);

        cancelButton.setOnClickListener(this);

        // Four cells per row. With the five default channels and two options, the seven cells fill
        // one row and three cells of the next.
        channelGrid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        channelGrid.setAdapter(new ChannelAdapter());
        channelGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
        channelGrid.setItemAnimator(new ShareItemAnimator());
    }

    //region VIEW_CLICK
    @Override
    public void onClick(View v) {
        // In bindViews only the cancel button uses this listener. dismissAllowingStateLoss closes
        // the sheet even after the state has been saved.
        if(v.getId() == ResourceIds.IdRes.cancel_btn){
            dismissAllowingStateLoss();
        }
    }
    //endregion

    private void shareToChannel(String channel) {
        // Without a stored ShareInfo, the delegate is asked once per tap and answers through the
        // callback, which may arrive later. A null answer shows a failure toast and shares
        // nothing. With neither ShareInfo nor provider, the tap does nothing.
        if (shareInfo == null){
            if (shareInfoProvider != null){
                shareInfoProvider.share(channel, new ShareDelegate.ShareInfoCallback() {
                    @Override
                    public void onShareInfo(ShareInfo info) {
                        if (info == null){
                            ToastUtils.showBottomToastByResId(ResourceIds.StringRes.common_share_data_fail);
                        }else {
                            shareDispatcher.share(info, channel);
                        }
                    }
                });
            }
        }else {
            shareDispatcher.share(shareInfo, channel);
        }
    }

    private Map<String,Object> extraParams = new HashMap<>(1<<4);
    public void putExtraParam(String key,Object value){
        // Ignores an empty key or a null value. A repeated key replaces the earlier value.
        if (!TextUtils.isEmpty(key) && value != null){
            extraParams.put(key,value);
        }
    }

    //region ADAPTER
    class ChannelViewHolder extends RecyclerView.ViewHolder{
        ImageView iconView;
        TextView textView;
        /**
         * Item bound by bindChannel and used only when the cell is not selectable.
         */
        private ShareChannelItem channel;

        /**
         * True for option cells, whose click goes to the option path instead of a channel share.
         */
        private boolean selectable;
        private int channelType;// 分享item类型，只适用于isOptionPosition = true

        public ChannelViewHolder(View v) {
            super(v);
            iconView = (ImageView) v.findViewById(ResourceIds.IdRes.iv_common_share_icon);
            textView = (TextView) v.findViewById(ResourceIds.IdRes.tv_common_share_text);
            // One listener per holder reads the holder's fields at click time, so rebinding a
            // recycled holder changes what a later tap does.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Option cells notify optionListener with their type. Type 5 also shares
                    // straight to channel id "7" with the stored ShareInfo or the provider.
                    if (selectable){
                        if (optionListener!=null){
                            optionListener.onChannelSelected(channelType);
                        }
                        int operationTypeWithChannelType = channelType;

                        // 复制链接
                        if (ChannelViewHolder.this.channelType==5){
                            shareToChannel("7");
                        }
                    }
                    else if (channel != null){
                        // Channel cells share to the bound item's id, for example "2" for WEIBO.
                        shareToChannel(channel.getChannelId());
                        channel.getChannelId();
                    }
                }
            });
        }

        /**
         * Resolves the item's icon and title resources with the item view's context.
         */
        public void bindChannel(ShareChannelItem channel) {
            this.channel = channel;
            iconView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), channel.getIconResId()));
            textView.setText(itemView.getContext().getString(channel.getTitleResId()));
        }

        /**
         * Same display step for option cells, which have no ShareChannelItem.
         */
        public void bindResources(@DrawableRes int iconRes,@StringRes int txtRes){

            iconView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), iconRes));
            textView.setText(itemView.getContext().getString(txtRes));
        }

        public void setSelectable(boolean selectable) {
            this.selectable = selectable;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }
    }

    /**
     * Positions 0 to getChannelCount()-1 hold channels, and the remaining positions hold
     * extraOptions in array order.
     */
    class ChannelAdapter extends RecyclerView.Adapter<ChannelViewHolder>{
        /**
         * Holds the last value getItemCount computed and is rewritten on every call.
         */
        private int itemCount;

        @Override
        public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChannelViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(ResourceIds.LayoutRes.common_share_channel_vh, parent, false));//itemView
        }

        @Override
        public void onBindViewHolder(ChannelViewHolder holder, int position) {
            if (isOptionPosition(position)){
                // Example: five channels and options {2,5} give seven items. Position 6 is an
                // option and reads extraOptions[6 - 5], which is 5.
                int channelType = extraOptions[position - getChannelCount()];

                // iconRes + titleRes.
                switch (channelType){
                    // Each known type picks an icon and title pair. The resource names mark 1 as
                    // report, 2 delete, 3 edit, 4 QR code and 5 clipboard.
                    case 2:
                        holder.bindResources(ResourceIds.drawable.common_share_option_delete,ResourceIds.StringRes.common_share_delete);
                        break;
                    case 1:
                        holder.bindResources(ResourceIds.drawable.common_share_report,ResourceIds.StringRes.common_share_report);
                        break;
                    case 3:
                        holder.bindResources(ResourceIds.drawable.common_share_option_edit,ResourceIds.StringRes.common_share_edit);
                        break;
                    case 4:
                        holder.bindResources(ResourceIds.drawable.common_share_qr_code,ResourceIds.StringRes.common_share_qrcode);
                        break;
                    case 5:
                        holder.bindResources(ResourceIds.drawable.common_share_cpboard,ResourceIds.StringRes.common_share_cpboarder);
                        break;
                }

                // Both are set on every option bind so the click handler sees this cell's type.
                holder.setSelectable(true);
                holder.setChannelType(channelType);

            }else {
                // 支持{@link ShareChannelAnnotation}中的分享渠道
                ShareChannelItem channel = getChannelItem(position);
                // Ids that getChannelItem does not know give null, and the holder gets no new
                // binding.
                if (channel != null){
                    holder.bindChannel(channel);
                }
            }
        }

        /**
         * Options are the last extraOptions.length positions; with 7 items and 2 options, these
         * are positions 5 and 6.
         */
        boolean isOptionPosition(int position){
            return extraOptions != null && extraOptions.length > 0
                    && position >= getItemCount() - extraOptions.length;
        }

        /**
         * @return 优先按照传入的channel ids,没有传入时按位置取渠道;未知渠道返回null
         */
        public ShareChannelItem getChannelItem(int position) {
            ShareChannelItem channel = null;
            // With no list the position itself is the id, so positions 0 to 4 match WECHAT to
            // QZONE. With a list, the id at that index is used, and the switch compares the
            // strings by value.
            String channelId = channelNames == null ? String.valueOf(position) : channelNames[position];
            switch (channelId){
                case ShareChannelAnnotation.WECHAT:
                    channel = new ShareChannelItem(channelId,
                            ResourceIds.drawable.common_share_wechat, ResourceIds.StringRes.common_share_wechat);
                    break;
                case ShareChannelAnnotation.MOMENT:
                    channel = new ShareChannelItem(channelId,
                            ResourceIds.drawable.common_share_moment, ResourceIds.StringRes.common_share_moment);
                    break;
                case ShareChannelAnnotation.WEIBO:
                    channel = new ShareChannelItem(channelId,
                            ResourceIds.drawable.common_share_weibo, ResourceIds.StringRes.common_share_weibo);
                    break;
                case ShareChannelAnnotation.QQ:
                    channel = new ShareChannelItem(channelId,
                            ResourceIds.drawable.common_share_qq, ResourceIds.StringRes.common_share_qq);
                    break;
                case ShareChannelAnnotation.QZONE:
                    channel = new ShareChannelItem(channelId,
                            ResourceIds.drawable.common_share_qzone, ResourceIds.StringRes.common_share_qzone);
                    break;
            }
            // Ids outside the five handled cases, including IMAGE, give null.
            return channel;
        }

        @Override
        public int getItemCount() {
            // Channels plus options; for example, a list of three ids and one option gives 4.
            itemCount = getChannelCount();

            if (extraOptions != null && extraOptions.length > 0){
                itemCount += extraOptions.length;
            }

            return itemCount;
        }

        private int getChannelCount(){
            // Five when no list was given, matching the five ids getChannelItem can resolve by
            // position.
            return channelNames ==null ? 5 : channelNames.length;
        }
    }
    //endregion

    public interface OnChannelSelectedListener {
        /**
         * @param channelType 已选择的额外选项类型
         */
        void onChannelSelected(int channelType);
    }

    /**
     * 分享渠道的取值。
     * <p>&nbsp;{@link com.renvozo.businessbase.share.CommonShareFragment.ChannelAdapter#getChannelItem(int)}
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {ShareChannelAnnotation.WECHAT, ShareChannelAnnotation.MOMENT,
            ShareChannelAnnotation.WEIBO, ShareChannelAnnotation.QQ, ShareChannelAnnotation.QZONE,
            ShareChannelAnnotation.IMAGE})
    public @interface ShareChannelAnnotation {
        // Ids are decimal strings equal to the default grid positions, so position 0 is WECHAT and
        // position 4 is QZONE. IMAGE, "5", has no default position.
        String WECHAT = "0";//微信好友-Wechat
        String MOMENT = "1";//朋友圈-Moment
        String WEIBO = "2";//微博-Weibo
        String QQ = "3";//QQ好友
        String QZONE = "4";//QQ空间
        String IMAGE = "5";//分享为图片-Image
    }
}
