/*
 * Shows the cover of a newly published product with a row of share channels, and shares the
 * product through whichever channel is tapped. initView sets up the channel list and requests the
 * about types, whose entry at key 19 supplies shareUrl. A tap records the channel and either
 * shares a cached ShareInfo at once or loads the product first, and onProductLoaded builds the
 * ShareInfo and shares it. The close button removes the fragment and then notifies the optional
 * listener.
 */
package com.renvozo.nortadex.attention.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import com.renvozo.nortadex.common.share.PublishShareViewHolder;
import com.renvozo.nortadex.common.share.ShareChannel;
import com.renvozo.nortadex.common.share.ShareInfo;
import com.renvozo.nortadex.common.share.ShareInfoFactory;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.mine.bean.AboutNortadexTypeVO;

import about.AboutUrlPresenter;
import image.ImageLoader;
import product.ProductPresenter;

/**
 * 用户发布新商品成功，弹出分享页面
 */
public class PublishShareFragment extends BaseFragment implements ProductPresenter.ProductView {

    @BindView(R.id.home_publish_share_cover)
    ImageView mCover;
    @BindView(R.id.home_publish_share_way_wrapper)
    RecyclerView mShareRecyclerView;
    @BindView(R.id.home_publish_share_close)
    View mClose;

    /**
     * Created in onCreate with this fragment as its view, so product results come back through
     * onProductLoaded and onLoadFailed.
     */
    ProductPresenter presenter;
    private AboutUrlPresenter typePresenter;

    /**
     * Stays null until the about types arrive with an entry at key 19; while it is null, built
     * share info is not cached.
     */
    private String shareUrl;

    private String cover;
    private Long productId;

    // 商品分享实体
    private ShareInfo shareInfo;
    private PublishShareViewHolder shareViewHolder;

    // 当前的分享渠道
    private ShareChannel shareWay;

    /**
     * Optional, so it is null-checked before each use.
     */
    OnCloseListener listener;

    public void setListener(OnCloseListener l) {
        listener = l;
    }

    /**
     * Values go into the arguments Bundle rather than fields, so onCreate can read them back when
     * the fragment is recreated.
     */
    public static PublishShareFragment newInstance(Long productId, String cover) {
        Bundle args = new Bundle();
        args.putString("cover", cover);
        args.putSerializable("productId", productId);
        PublishShareFragment fragment = new PublishShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, productId and cover stay null, and a later loadProduct receives null.
        if(getArguments() != null){
            productId = (Long) getArguments().getSerializable("productId");
            cover = getArguments().getString("cover");
        }

        presenter = new ProductPresenter(this);
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_follow_publish_share, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // 标题栏隐藏
        setTopBarVisible(false);

        shareViewHolder = new PublishShareViewHolder(mShareRecyclerView);
        shareViewHolder.setListener(new PublishShareViewHolder.OnShareWayClickListener() {
            @Override
            public void onShareWayClick(ShareChannel c) {
                shareWith(c);
            }
        });

        ImageLoader.displayImage(mCover, cover);

        // 关于美铺接口获取分享链接
        typePresenter = new AboutUrlPresenter(new AboutUrlPresenter.AboutUrlView(){

            // Only key 19 is read; if it is absent, shareUrl keeps its previous value.
            @Override
            public void onTypesLoaded(SparseArray<AboutNortadexTypeVO> types) {
                AboutNortadexTypeVO type19 = types.get(19);
                if (type19 != null) {
                    shareUrl = type19.getUrl();
                }
            }

            // Failure is ignored, so shareUrl stays null and every share reloads the product until
            // a later request fills it.
            @Override
            public void onTypesFailed() {

            }
        });
        addPresenter(typePresenter);
        typePresenter.loadAboutTypes();
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.home_publish_share_close)
    @Override
    public void onClick(View v) {
        if (v == mClose){
            // commitAllowingStateLoss lets the removal go through even after the activity's state
            // has been saved; the listener is told only after the removal is queued.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    private void shareWith(ShareChannel channel){
        // Stored before the asynchronous load so onProductLoaded knows which channel to use;
        // tapping another channel during the load replaces it.
        shareWay = channel;
        if (shareInfo != null){
            shareWay.share(getActivity(), shareInfo);
        }else{
            showLoadingDialog();
            presenter.loadProduct(productId);
        }

    }

    /**
     * 商品相关接口回调
     */
    @Override
    public void onProductLoaded(ProductVO product) {
        // Hidden first so the loading dialog closes on both the empty and the successful result.
        hideLoadingDialog();
        if (product == null){
            com.renvozo.nortadex.common.widget.dialog.DialogUtils.showToast(R.string.common_share_fail);
        } else {
            // shareUrl is read at this moment. If the about types have not arrived yet, the share
            // info is not cached and the about types are requested again.
            ShareInfo info = ShareInfoFactory.createProductShareInfo(getActivity(), product, shareUrl);
            if (shareUrl != null) {
                shareInfo = info;
            } else {
                typePresenter.loadAboutTypes();
            }
            // The built info is shared even when it was not cached because shareUrl was still
            // null.
            if (shareWay != null) {
                shareWay.share(getActivity(), info);
            }
        }
    }

    @Override

    public void onLoadFailed(RetrofitException e) {
        // shareWay is kept, so the next tap on a channel retries the load.
        hideLoadingDialog();
        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public interface OnCloseListener{
        void onClose();
    }
}
