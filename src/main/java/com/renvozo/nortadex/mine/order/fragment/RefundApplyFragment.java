/*
 * Collects a refund application for one sub-order (refund type, reason, optional explanation and
 * voucher images) and submits it through RefundPresenter. newInstance packs the sub-order id,
 * price, whether goods may be returned and the cross flag into arguments that onCreate reads.
 * initView then builds refundParams, which the click handlers update as the user picks options. On
 * submit the form is checked; if there are images they are uploaded first through
 * AvatarUploadPresenter and onImagesUploaded submits, otherwise the refund is submitted straight
 * away. The host activity must implement RefundApplyListener and is told when the refund has been
 * applied.
 */
package com.renvozo.nortadex.mine.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.emoji.EmojiUtils;
import com.renvozo.nortadex.common.fragment.BaseFragment;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.LimitTextWatcher;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.utils.UrlUtil;
import com.renvozo.nortadex.common.widget.NortadexEditText;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.bean.RefundApplyParams;

import upload.AvatarUploadPresenter;
import presenter.RefundPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 退款
 */

public class RefundApplyFragment extends BaseFragment implements RefundPresenter.RefundView, AvatarUploadPresenter.AvatarUploadListener {

    /**
     * Both are created in initView, so nothing may call them earlier.
     */
    RefundPresenter refundPresenter;
    AvatarUploadPresenter uploadPresenter;

    @BindView(R.id.tv_refund_service_title)
    TextView tvRefundServiceTitle;
    @BindView(R.id.iv_refund_service_down)
    ImageView ivRefundServiceDown;

    @BindView(R.id.tv_refund_service_value)
    TextView tvRefundServiceValue;
    @BindView(R.id.tv_refund_service_layout)
    LinearLayout tvRefundServiceLayout;
    @BindView(R.id.tv_refund_reason_title)
    TextView tvRefundReasonTitle;
    @BindView(R.id.tv_refund_reason_value)
    TextView tvRefundReasonValue;
    @BindView(R.id.tv_refund_reason_layout)
    LinearLayout tvRefundReasonLayout;
    @BindView(R.id.tv_refund_price_title)
    TextView tvRefundPriceTitle;

    @BindView(R.id.tv_refund_price_value)
    TextView tvRefundPriceValue;
    @BindView(R.id.tv_refund_price_layout)
    LinearLayout tvRefundPriceLayout;

    @BindView(R.id.tv_refund_reason_cnt)
    TextView tvRefundReasonCnt;
    @BindView(R.id.tv_refund_explain_value)
    NortadexEditText tvRefundExplainValue;
    @BindView(R.id.tv_refund_explain_laoyut)
    LinearLayout tvRefundExplainLaoyut;

    /**
     * Holds the picked voucher image paths; its add button opens the system image picker.
     */
    @BindView(R.id.refund_vocher_add)
    RefundVocherImgView refundVocherAdd;
    @BindView(R.id.refund_apply_commit)
    TextView refundApplyCommit;
    /**
     * Cast in onAttach, so the host must implement RefundApplyListener or attaching throws
     * ClassCastException.
     */
    RefundApplyListener listener;

    private static final int REQUEST_PICK_IMAGE = 201;
    /**
     * Read in onCreate, where a missing id becomes 0 and a missing price becomes 0.
     */
    private long subTradeId;
    private float subTradePrice;

    private RefundApplyParams refundParams;

    /**
     * supportRefundItem defaults to true when absent and decides whether the service row can be
     * changed; isCross picks the reason table.
     */
    private boolean supportRefundItem;
    private boolean isCross;

    /**
     * Set by the reason picker from the refund type and the chosen index; when true, isFormValid
     * demands at least one image.
     */
    private boolean voucherRequired = false;

    /**
     * A refund type equals the service chooser index plus one, and the type minus one selects the
     * row in the reason tables.
     */
    public static final int REFUND_TYPE_MONEY_ONLY = 1;
    public static final int REFUND_TYPE_RETURN_GOODS = 2;

    public static RefundApplyFragment newInstance(long subTradeId,
                                                  float subTradePrice,
                                                  boolean supportRefundItem,
                                                  boolean isCross) {
        final Bundle args = new Bundle();
        args.putLong("subTradeId", subTradeId);
        args.putFloat("subTradePrice", subTradePrice);
        args.putBoolean("mSupportRefundItem", supportRefundItem);
        args.putBoolean("isCross", isCross);
        RefundApplyFragment fragment = new RefundApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (RefundApplyListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            subTradeId = getArguments().getLong("subTradeId", 0);
            subTradePrice = getArguments().getFloat("subTradePrice", 0);
            supportRefundItem = getArguments().getBoolean("mSupportRefundItem", true);
            isCross = getArguments().getBoolean("isCross", false);
        }
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.refund_apply_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {

        setTopBarVisible(false);
        // Only the first character of each title is coloured, since each span covers 0 to 1.
        int color = ContextCompat.getColor(getContext(), R.color.reddishPink);

        SpannableStringBuilder sp = new SpannableStringBuilder(getString(R.string.mine_refund_service_title));
        sp.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRefundServiceTitle.setText(sp);

        sp = new SpannableStringBuilder(getString(R.string.mine_refund_reason_title));
        sp.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRefundReasonTitle.setText(sp);

        sp = new SpannableStringBuilder(getString(R.string.mine_refund_price_title));
        sp.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRefundPriceTitle.setText(sp);

        tvRefundPriceValue.setText(PriceUtils.formatPrice(subTradePrice));

        refundVocherAdd.setDelegate(new RefundVocherImgView.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // The picked image comes back in onActivityResult under REQUEST_PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });

        refundParams = new RefundApplyParams();

        // Money-only is the default. When goods cannot be returned, the service row is fixed,
        // greyed and loses its arrow, and the click handler ignores it.
        refundParams.setRefundType(REFUND_TYPE_MONEY_ONLY);
        refundParams.setSubOrderId(subTradeId);
        if (!supportRefundItem) {
            // 只能退款
            refundParams.setRefundType(REFUND_TYPE_MONEY_ONLY);
            tvRefundServiceValue.setText("仅退款");
            tvRefundServiceValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7e7e7e_100));
            ivRefundServiceDown.setVisibility(View.GONE);
        }

        // Counts the explanation length into tvRefundReasonCnt with a limit of 200.
        tvRefundExplainValue.addTextChangedListener(new LimitTextWatcher(200, tvRefundReasonCnt));
        refundPresenter = new RefundPresenter(this);
        uploadPresenter = new AvatarUploadPresenter(this);
        addPresenter(uploadPresenter);
        addPresenter(refundPresenter);
    }

    @Override
    public void initData() {
    }

    @OnClick({2131756582, 2131756586, 2131756317, 2131756326, 2131756591})
    public void onViewClick(View v) {
        // Only ids that match a case below do anything; any other clicked id falls through.
        switch (v.getId()) {
            case R.id.tv_refund_service_layout:
                if (supportRefundItem) {
                    final ArrayList<String> items = new ArrayList<>();
                    items.add("仅退款");

                    if (supportRefundItem) {
                        items.add("退款并退货");
                    }

                    SingleItemChooseFragment.newInstance(items, getFragmentManager(), 0)
                            .setListener(new SingleItemChooseFragment.OnItemChosenListener() {
                                @Override
                                public void onItemChosen(int choice) {

                                    // Chooser index plus one gives the type, so picking the second
                                    // entry sets 2, REFUND_TYPE_RETURN_GOODS. A change clears the
                                    // reason because each type has its own reason list.
                                    if (refundParams.getRefundType() != choice + 1) {
                                        refundParams.setRefundType(choice + 1);
                                        tvRefundServiceValue.setText(items.get(choice));
                                        refundParams.setReturnReason(null);
                                        tvRefundReasonValue.setText(R.string.mine_refund_choose_reason);
                                    }
                                }
                            });
                }
                break;

            case R.id.tv_refund_reason_layout:
                ArrayList<String> reasons;
                if (isCross) {
                    // Type 1 uses row 0 and type 2 uses row 1; for cross orders the goods-return
                    // row has a single entry.
                    reasons = new ArrayList<>(Arrays.asList(crossReasons[refundParams.getRefundType() - 1]));
                } else {
                    reasons = new ArrayList<>(Arrays.asList(normalReasons[refundParams.getRefundType() - 1]));
                }
                final ArrayList<String> items = reasons;
                SingleItemChooseFragment.newInstance(reasons, getFragmentManager(), 0)
                        .setListener(new SingleItemChooseFragment.OnItemChosenListener() {
                            @Override
                            public void onItemChosen(int choice) {
                                // Example: a normal goods return with index 2 needs an image, as
                                // does any cross goods return, while money-only needs one only at
                                // index 1.
                                if (refundParams.getRefundType() == REFUND_TYPE_MONEY_ONLY) {
                                    voucherRequired = (choice == 1);
                                } else if (refundParams.getRefundType() == REFUND_TYPE_RETURN_GOODS) {
                                    voucherRequired = isCross || choice == 2 || choice == 3 || choice == 4 || choice == 5;
                                } else {
                                    voucherRequired = false;
                                }

                                // The chosen display text itself is stored as the reason sent to
                                // the server.
                                refundParams.setReturnReason(items.get(choice));
                                tvRefundReasonValue.setText(items.get(choice));
                            }
                        });
                break;

            case R.id.refund_apply_commit:
                submitRefund();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // An empty path from UrlUtil is dropped, so no blank image is added.
                Uri uri = data.getData();
                String path = UrlUtil.getFilePathFromUri(getContext(), uri);
                if (!TextUtils.isEmpty(path)) {
                    refundVocherAdd.addImg(path);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void submitRefund() {

        if (isFormValid()) {
            // Without images the refund is submitted at once. With images they are uploaded first
            // and onImagesUploaded submits. The dialog stays open until a success or failure
            // callback.
            if (CollectionUtils.isEmpty(refundVocherAdd.getImgList())) {
                showLoadingDialog();
                // The explanation is set only when non-empty, so an empty field leaves returnDes
                // unchanged.
                if (tvRefundExplainValue.getText().length() > 0) {
                    refundParams.setReturnDes(tvRefundExplainValue.getText().toString());
                }

                refundPresenter.applyRefund(refundParams);

            } else {
                showLoadingDialog();
                uploadPresenter.uploadImages(refundVocherAdd.getImgList());
            }
        }
    }

    private boolean isFormValid() {
        // Checks run in order (reason chosen, text length, required voucher); the first failure
        // shows a toast and stops.
        if (refundParams.getReturnReason() == null) {
            Toast.makeText(getContext(), "请选择退款原因", Toast.LENGTH_SHORT).show();
            return false;
        } else if (EmojiUtils.countChars(tvRefundExplainValue.getText().toString()) > 400) {
            Toast.makeText(getContext(), "最多输入200个字", Toast.LENGTH_SHORT).show();
            return false;
        } else if (voucherRequired &&
                CollectionUtils.isEmpty(refundVocherAdd.getImgList())) {
            Toast.makeText(getContext(), "请上传图片", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onImagesUploaded(List<String> urls) {
        // Wraps each uploaded URL in its own certificate, keeping upload order, then adds the
        // explanation and submits; the loading dialog from submitRefund is still showing.
        List<RefundApplyParams.TradeRefundCertificate> certList = new ArrayList<>();
        for (String url : urls) {
            RefundApplyParams.TradeRefundCertificate certificate = new RefundApplyParams.TradeRefundCertificate();
            certificate.setPicUrl(url);
            certList.add(certificate);
        }
        refundParams.setTradeRefundCertificateDTOList(certList);
        if (tvRefundExplainValue.getText().length() > 0) {
            refundParams.setReturnDes(tvRefundExplainValue.getText().toString());
        }
        refundPresenter.applyRefund(refundParams);

    }

    @Override
    public void onUploadFailed() {
        // Nothing is submitted after a failed upload, so the user can press commit again.
        hideLoadingDialog();
        Toast.makeText(getContext(), "上传图片失败", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRefundApplySuccess(Long applyId) {
        // The dialog is closed before the host is told, since the host may close this screen.
        hideLoadingDialog();
        if (listener != null) {
            listener.onRefundApplied();
        }
    }

    @Override
    public void onRefundApplyFailed(RetrofitException exception) {
        hideLoadingDialog();
        Toast.makeText(getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public interface RefundApplyListener {
        void onRefundApplied();
    }

    /**
     * Row 0 holds money-only reasons and row 1 goods-return reasons; the indices in the voucher
     * rule refer to positions in these rows.
     */
    String[][] normalReasons = {
            {"不想要/不喜欢", "空包裹", "未按约定时间发货", "快递/物流", "快递/物流无走件记录", "其它"},
            {"7天无理由退货", "未按约定时间发货", "商品质量问题", "物流/配送问题", "少件/漏发/错发", "包装/商品破损/污渍", "发票问题", "其它"}
    };

    /**
     * Cross orders have the same money-only reasons but a single goods-return entry; the voucher
     * rule needs an image for every cross goods return.
     */
    String[][] crossReasons = {
            {"不想要/不喜欢", "空包裹", "未按约定时间发货", "快递/物流", "快递/物流无走件记录", "其它"},
            {"直邮商品，仅支持质量问题退货"}
    };
}
