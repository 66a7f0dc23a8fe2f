/*
 * Builds share content only when the user taps a channel. At that point it requests the per-source
 * link table and turns the Serializable data plus the matching link into a ShareInfo through a
 * ShareInfoGenerator. It extends CommonShareFragment and registers itself as that fragment's
 * ShareDelegate. Because its factories store no ShareInfo, each channel tap goes through share()
 * unless setShareInfo is called. The answer reaches the waiting callback from onTypes with the
 * resolved link, or from initAppearAnimations with no link, and link requests are cancelled in
 * onDestroy.
 */
package com.renvozo.businessbase.share;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;

import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.nortadex.core.bean.app.AboutNortadexTypeVO;
import app.request.AboutUrlsRequest;
import app.share.ShareDelegate;
import app.share.ShareErrorListener;

import java.io.Serializable;

/**
 * 1. 通过{@link AboutUrlsRequest}请求各分享来源对应的链接，并拼接成分享内容;
 * 2. 通过{@link ShareInfoGenerator}进行分享参数以及分享内容的拼接。
 */
public class NortaDexShareFragment extends CommonShareFragment implements AboutUrlsRequest.ConfigCallback ,ShareDelegate{

    private AboutUrlsRequest presenter;
    private ShareDelegate.ShareInfoCallback infoCallback;
    private ShareInfoGenerator<?> shareInfoGenerator;
    private Serializable data;

    public static <T extends Serializable> NortaDexShareFragment newInstance(FragmentActivity activity, T data,
                                                                             ShareInfoGenerator<T> shareInfoGenerator,
                                                                             ShareErrorListener shareResultCallback){
        // Same as the options variant, with no extra actions.
        return newInstanceWithOptions(activity, data, null, shareInfoGenerator, shareResultCallback);
    }

    public static <T extends Serializable> NortaDexShareFragment newInstanceWithOptions(FragmentActivity activity, T data, int[] shareActionOptions,
                                                                             ShareInfoGenerator<T> shareInfoGenerator,
                                                                             ShareErrorListener shareResultCallback){
        NortaDexShareFragment shareFragment = new NortaDexShareFragment();

        Bundle arguments = new Bundle();
        // Stored under "data" so readData can restore it. The generator and result callback are
        // kept in fields through setters, not in the arguments.
        arguments.putSerializable("data", data);

        if(shareActionOptions != null){
            // Stored under the key that CommonShareFragment.onCreate reads into extraOptions.
            arguments.putSerializable("extraOptionArr", shareActionOptions);
        }
        shareFragment.setArguments(arguments);
        shareFragment.setShareResultCallback(shareResultCallback);
        shareFragment.setDismissCallback(shareInfoGenerator);

        FragmentUtil.addFragmentWithTag(activity.getSupportFragmentManager(),shareFragment,
                "share");
        return shareFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs first so the parent reads the options and builds the dispatcher before this class
        // adds its own state.
        super.onCreate(savedInstanceState);
        readData();

        // get biz url per channel type.
        presenter = new AboutUrlsRequest(this);

        // set share data callback.
        setShareInfoProvider(this);
    }

    /**
     * Stores the generator that resolveShareUrl and buildShareInfo both use.
     */
    public void setDismissCallback(ShareInfoGenerator<?> shareInfoGenerator){
        this.shareInfoGenerator = shareInfoGenerator;
    }

    /**
     * Falls back to the host activity's intent extras when the fragment has no arguments. If
     * neither holds "data", it stays null and buildShareInfo returns null.
     */
    private void readData() {
        Bundle extras = getArguments();
        if (extras == null){
            extras = getActivity().getIntent().getExtras();
        }

        if (extras != null){
            data = extras.getSerializable("data");
        }
    }

    /**
     * share actual reaction method which must contain two behaviours that initing ShareInfo object and giving back
     * in callback parameter.
     *
     */
    @Override
    public final void share(String channelType, ShareInfoCallback callback) {
        // Only the latest callback is kept. The ShareInfo is delivered later, from onTypes or
        // initAppearAnimations (the request's no-data answer). channelType plays no part in choosing the link.
        infoCallback = callback;
        // Each tap starts a new request. If a second tap comes before the first answer, both
        // answers go to the newer callback.
        presenter.loadDefault();
    }

    //region GET_BIZ_SHARE_URL_CALLBACK

    @Override
    public final void onTypes(SparseArray<AboutNortadexTypeVO> sparseArray){
        // A null link still yields whatever the generator builds, since generateShareInfo accepts
        // a null link.
        String shareUrl = resolveShareUrl(sparseArray);
        ShareInfo shareInfo = buildShareInfo(getContext(), data, shareUrl);
        // Nothing is delivered when no tap is waiting.
        if (infoCallback != null){
            infoCallback.onShareInfo(shareInfo);
        }
    }

    /**
     * 按分享来源类型取对应的分享链接，默认类型为19.
     */
    private String resolveShareUrl(SparseArray<AboutNortadexTypeVO> sparseArray){
        String shareBaseUrl = null;
        if (sparseArray != null){
            // Key 19 is used when no generator is set; otherwise getChannelType chooses the key.
            // Example: getChannelType returning 7 reads entry 7 and uses its url. A missing entry
            // or a null table gives a null link.
            int shareType = 19;
            if (shareInfoGenerator != null){
                shareType = shareInfoGenerator.getChannelType();
            }

            AboutNortadexTypeVO infoVO = sparseArray.get(shareType);
            if (infoVO != null){
                shareBaseUrl = infoVO.getUrl();
            }
        }
        return shareBaseUrl;
    }
    //endregion

    private ShareInfo buildShareInfo(Context context, Serializable data, String url){
        ShareInfo shareInfo = null;
        if (shareInfoGenerator != null && data != null){
            // Raw cast, because the wildcard field loses the type parameter and data is the plain
            // Serializable restored from arguments. Returns null when the generator or the data is
            // missing.
            shareInfo = ((ShareInfoGenerator) shareInfoGenerator).generateShareInfo(context, data, url);
        }
        return shareInfo;
    }

    @Override
    public void initAppearAnimations() {
        if (infoCallback != null){
            // resolveShareUrl(null) always returns null, so this delivers content built without a
            // link.
            ShareInfo shareInfo = buildShareInfo(getContext(), data, resolveShareUrl(null));
            infoCallback.onShareInfo(shareInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the link requests started through share().
        presenter.cancelAll();
    }
}
