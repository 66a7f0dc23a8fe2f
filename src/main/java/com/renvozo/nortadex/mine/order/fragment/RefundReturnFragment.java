/*
 * Collects the return-shipment details for an existing refund. It shows the refund amount and
 * return address from a TradeRefundDTO, lets the user pick an express company from a list fetched
 * by RefundReturnPresenter, and submits the company, tracking number and remark. params gathers
 * the request: initView creates it with the refund id, the company chooser adds the company
 * number, and the commit click adds the rest. The host context must implement OnSubmitListener,
 * which is told when submission succeeds.
 */
package com.renvozo.nortadex.mine.order.fragment;

import android.content.Context;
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
import com.renvozo.nortadex.common.widget.NortadexEditText;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.bean.ExpressCompanyVO;
import com.renvozo.nortadex.mine.order.bean.RefundReturnParams;
import com.renvozo.nortadex.mine.order.bean.TradeRefundDTO;

import presenter.RefundReturnPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退款-退货
 */
public class RefundReturnFragment
    extends BaseFragment implements RefundReturnPresenter.RefundReturnView {

  /**
   * Argument key shared by newInstance and onCreate.
   */
  private static final String KEY_DATA = "data";

  /**
   * Set in onAttach from the host context.
   */
  OnSubmitListener listener;
  // 退款单
  private TradeRefundDTO refundDto;
  // 提交退货单请求参数
  private RefundReturnParams params;

  RefundReturnPresenter presenter;

  @BindView(R.id.tv_refund_price_title) TextView tvRefundPriceTitle;
  @BindView(R.id.tv_refund_price_value) TextView tvRefundPriceValue;
  @BindView(R.id.tv_refund_price_layout) LinearLayout tvRefundPriceLayout;
  @BindView(R.id.tv_refund_company_title) TextView tvRefundCompanyTitle;
  @BindView(R.id.tv_refund_company_value) TextView tvRefundCompanyValue;
  @BindView(R.id.tv_refund_express_company_layout) LinearLayout tvRefundExpressCompanyLayout;
  @BindView(R.id.tv_refund_no_title) TextView tvRefundNoTitle;
  @BindView(R.id.tv_refund_no_value) NortadexEditText tvRefundNoValue;
  @BindView(R.id.tv_refund_express_no_layout) LinearLayout tvRefundExpressNoLayout;
  @BindView(R.id.tv_refund_explain_title) TextView tvRefundExplainTitle;
  @BindView(R.id.tv_refund_explain_value) NortadexEditText tvRefundExplainValue;
  @BindView(R.id.tv_refund_explain_cnt) TextView tvRefundExplainCnt;
  @BindView(R.id.tv_refund_explain_laoyut) LinearLayout tvRefundExplainLaoyut;
  @BindView(R.id.mine_refund_return_name) TextView mineRefundReturnName;
  @BindView(R.id.mine_refund_return_phone) TextView mineRefundReturnPhone;
  @BindView(R.id.mine_refund_return_address) TextView mineRefundReturnAddress;


  public static RefundReturnFragment newInstance(TradeRefundDTO refundDTO) {

    Bundle bundle = new Bundle();
    // The DTO is stored as a Serializable argument and restored in onCreate.
    bundle.putSerializable(KEY_DATA, refundDTO);
    RefundReturnFragment fragment = new RefundReturnFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the host does not implement OnSubmitListener, so every hosting
    // context must implement it.
    listener = (OnSubmitListener) context;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initView reads refundDto, so the fragment is meant to be created through newInstance.
    if (getArguments() != null) {
      refundDto = (TradeRefundDTO) getArguments().getSerializable(KEY_DATA);
    }
  }

  @Override
  public View onCreateViewProxy(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View fragmentView = inflater.inflate(R.layout.mine_refund_return_fragment, container, false);
    ButterKnife.bind(this, fragmentView);
    return fragmentView;
  }

  /**
   * Both click targets reach this method through the binding's debounced listeners.
   */
  @OnClick({R.id.tv_refund_express_company_layout, R.id.mine_refund_return_commit }) public void onViewClick(
      View
      view) {

    switch (view.getId()) {
      case R.id.tv_refund_express_company_layout:
        // The loading dialog stays up until onExpressCompaniesLoaded or onLoadFailed hides it.
        showLoadingDialog();
        presenter.loadExpressCompanies();
        break;
      case R.id.mine_refund_return_commit:
        // Checks run in order and stop at the first failure: a company picked from the chooser,
        // then a non-empty tracking number, then a remark for which EmojiUtils.countChars reports
        // at most 400.
        if (TextUtils.isEmpty(params.getExpressCompany())) {
          Toast.makeText(getContext(), "请选择物流公司", Toast.LENGTH_SHORT).show();
        } else if (tvRefundNoValue.getText().length() == 0) {
          Toast.makeText(getContext(), "请输入物流公司单号", Toast.LENGTH_SHORT).show();
        } else if (EmojiUtils.countChars(tvRefundExplainValue.getText().toString()) > 400) {
          Toast.makeText(getContext(), "最多输入200个字", Toast.LENGTH_SHORT).show();
        } else {
          showLoadingDialog();
          // Text is copied into params only here, after validation, so params holds the text as it
          // is at submission.
          params.setMailNo(tvRefundNoValue.getText().toString());
          params.setConsignRemark(tvRefundExplainValue.getText().toString());
          // The outcome arrives in onSubmitSucceeded or onSubmitFailed, and each hides the dialog.
          presenter.submitRefund(params);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void initView() {
    setTopBarVisible(false);
    initTitles();
    fillRefundInfo();
    // params is created after the views are filled and starts with only the refund id; the chooser
    // and the commit click fill in the rest.
    params = new RefundReturnParams();
    params.setRefundId(refundDto.getRefundId());
    // LimitTextWatcher gets a limit of 200 and tvRefundExplainCnt as its counter view.
    tvRefundExplainValue.addTextChangedListener(
        new LimitTextWatcher(200, tvRefundExplainCnt));
  }

  private void fillRefundInfo() {

    // Name and address pass through format strings, while the phone number is shown as it is.
    mineRefundReturnName.setText(getContext().getString(R.string.order_general_address_name,
        refundDto.getRefundReceiverName()));
    mineRefundReturnPhone.setText(refundDto.getTelephone());
    mineRefundReturnAddress.setText(getContext().getString(R.string.order_general_address_detail,
        refundDto.getAddr()));

    // A remark already on the refund prefills the explanation field; otherwise the field stays
    // empty.
    if (refundDto.getRemark() != null) {
      tvRefundExplainValue.setText(refundDto.getRemark());
    }
  }

  /**
   * 初始化标题
   */
  private void initTitles() {
    // Colours the first character of each of the three titles reddishPink, using the span from 0
    // to 1; INCLUSIVE_EXCLUSIVE means text later inserted before that character takes the colour
    // too.
    int color = ContextCompat.getColor(getContext(), R.color.reddishPink);

    SpannableStringBuilder ssbTitle = new SpannableStringBuilder(
        getString(R.string.mine_refund_price_title));
    ssbTitle.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    tvRefundPriceTitle.setText(ssbTitle);

    ssbTitle = new SpannableStringBuilder(getString(R.string.mine_refund_express_company));
    ssbTitle.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    tvRefundCompanyTitle.setText(ssbTitle);

    ssbTitle = new SpannableStringBuilder(getString(R.string.mine_refund_express_no));
    ssbTitle.setSpan(new ForegroundColorSpan(color), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    tvRefundNoTitle.setText(ssbTitle);

    // The confirmed amount is converted to a float before formatting.
    tvRefundPriceValue.setText(PriceUtils.formatPrice(refundDto.getConfirmAmout().floatValue()));
  }

  @Override
  public void initData() {
    // onViewClick calls this presenter, so it must exist before the user can click.
    presenter = new RefundReturnPresenter(this);
    addPresenter(presenter);
  }

  @Override
  public void onSubmitSucceeded(Boolean result) {
    // The Boolean result is not read; reaching this callback counts as success.
    hideLoadingDialog();
    if (listener != null) {
      // Tells the host that the return was submitted.
      listener.onRefundSubmitted();
    }
  }

  @Override
  public void onSubmitFailed(String message) {
    hideLoadingDialog();
    // The message argument is not shown; the toast text is fixed.
    Toast.makeText(getContext(), "提交申请失败", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onExpressCompaniesLoaded(final List<ExpressCompanyVO> companies) {
    hideLoadingDialog();
    // If CollectionUtils.isEmpty reports the list empty, no chooser appears and any company
    // already picked stays in params.
    if (!CollectionUtils.isEmpty(companies)) {
      SingleItemChooseFragment
          companyChooseFragment = SingleItemChooseFragment.newInstance((ArrayList)companies, getFragmentManager(),
              0);
      companyChooseFragment.setListener(new SingleItemChooseFragment.OnItemChosenListener() {
        @Override
        public void onItemChosen(int index) {
          // index points back into the same companies list the chooser received. The name goes on
          // screen and the company number into params, which the commit check reads.
          ExpressCompanyVO vo = companies.get(index);
          tvRefundCompanyValue.setText(vo.getExpressCompanyName());
          params.setExpressCompany(vo.getExpressCompanyNo());
        }
      });
    }
  }



  @Override
  public void onLoadFailed(RetrofitException exception) {
    // Only hides the dialog so the screen is usable again; no message is shown.
    hideLoadingDialog();
  }

  /**
   * The host context implements this, and onAttach enforces that by casting.
   */
  public interface OnSubmitListener {

    /**
     * 退货申请提交成功
     */
    void onRefundSubmitted();
  }
}
