/*
 * Shows one sale parameter as a name label followed by a flow of selectable option labels.
 * bindParam must run before the options render, because OptionAdapter.bindView reads both
 * saleParam and optionStock. updateOptionStock swaps in new stock counts and redraws the labels.
 * Tapping an option toggles it as the selected value on the shared SaleParamListVO and then
 * notifies the delegate, so the selection is stored on the param object rather than in this view.
 */
package com.renvozo.nortadex.home.item.sku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.utils.ScreenUtils2;
import com.renvozo.nortadex.common.widget.NortadexFlowView;
import com.renvozo.nortadex.home.item.bean.SaleParamListVO;

import adapter.FlowAdapter;
import adapter.TagLabelView;

public class SkuParamsView extends LinearLayout {

    @BindView(R.id.tv_common_sku_param_name)
    TextView mTvParamName;
    @BindView(R.id.tv_common_sku_option_layout)
    NortadexFlowView mTvOptionLayout;

    OptionAdapter optionAdapter;
    private SaleParamListVO saleParam;
    private ParamOptionStock optionStock;
    OptionSelectListener delegate;

    public SkuParamsView(Context context) {
        this(context, null);
    }

    public SkuParamsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuParamsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.common_sku_param_layout, this, true);
        ButterKnife.bind(this);
        optionAdapter = new OptionAdapter(getContext(), R.layout.common_sku_param_option_view);
        // Caps the flow layout's width at the full screen width in pixels minus 100dp converted to
        // pixels.
        mTvOptionLayout.setMaxSpecialWidth(ScreenUtils2.getMetrics(NortadexApplication.getApp().getApplicationContext()).widthPixels - DensityUtils.dip2px(getContext(), 100));
        mTvOptionLayout.setAdapter(optionAdapter);
    }

    /**
     * Both param and stock must be non-null: param is read right away, and the stock map is read
     * for every option when the labels bind.
     */
    public void bindParam(SaleParamListVO param, ParamOptionStock stock) {
        saleParam = param;
        optionStock = stock;
        mTvParamName.setText(saleParam.getParamName());
        // The adapter takes the parameter's current option list, and notifyDataSetChanged makes
        // the flow view rebind each option label.
        optionAdapter.setData(saleParam.getCurValue());
        optionAdapter.notifyDataSetChanged();
    }

    public void updateOptionStock(ParamOptionStock stock) {
        optionStock = stock;
        optionAdapter.notifyDataSetChanged();
    }

    public boolean checkEmpty() {
        if (saleParam == null) {
        }
        return false;
    }

    public void setDelegate(OptionSelectListener delegate) {
        this.delegate = delegate;
    }

    public class OptionAdapter extends FlowAdapter<SaleParamListVO.OptionVo> {

        public OptionAdapter(Context c, int layoutId) {
            super(c, layoutId);
        }

        @Override
        public void bindView(View p, TagLabelView h, SaleParamListVO.OptionVo data) {
            TextView mLabelView = h.getView(R.id.tv_common_sku_option_label);
            mLabelView.setText(data.getOptionValue());
            // An option is shown selected only when a selection exists and its option id matches
            // this option's id.
            if(saleParam.getSelectValue() != null && saleParam.getSelectValue().getOptionId() == data.getOptionId()) {
                mLabelView.setSelected(true);
            } else {
                mLabelView.setSelected(false);
            }
            // Disables the label when the option's stock count is zero or less; every option id
            // shown must have an entry in the map, because the count is unboxed for the
            // comparison.
            mLabelView.setEnabled(optionStock.getOptionStockMap().get(data.getOptionId()) > 0);
            mLabelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 取消
                    if (saleParam.getSelectValue() != null && saleParam.getSelectValue().getOptionId() == data.getOptionId()) {
                        // Tapping the option that is already selected clears the selection, and
                        // tapping any other option makes that option the selection.
                        saleParam.setSelectValue(null);
                    } else {
                        saleParam.setSelectValue(data);
                    }
                    // The delegate is told after the selection changes, so it can read the new
                    // value from the param; this listener does not rebind the labels itself.
                    if (delegate != null) {
                        delegate.onOptionSelected(SkuParamsView.this);
                    }
                }
            });
        }

        @Override
        public void onItemSizeChanged(int viewType, int width, int height) {
        }
    }

    public interface OptionSelectListener {
        void onOptionSelected(SkuParamsView view);
    }
}
