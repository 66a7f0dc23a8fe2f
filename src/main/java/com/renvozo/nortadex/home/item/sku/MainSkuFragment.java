/*
 * Shows a dialog where the user picks one option for each sale parameter and a quantity, then
 * reports the matching SKU to a listener. onCreate reads the serialized detail, indexes parameters
 * and SKUs, and preselects options. createContentView then builds one SkuParamsView per parameter.
 * Each option selection recounts stock for every option against the other parameters' choices,
 * then runs refreshSelection to update price, image, quantity ceiling and hint. SKUs are matched
 * by a name key of comma-joined paramId:optionId pairs in parameter-list order, and confirming
 * passes the values cached by the last refresh to the listener.
 */
package com.renvozo.nortadex.home.item.sku;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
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
import com.renvozo.nortadex.common.utils.ClickUtils;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.utils.FragmentUtils;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.common.widget.MaxHeightScrollView;
import com.renvozo.nortadex.common.widget.dialog.DialogUtils;
import com.renvozo.nortadex.home.item.bean.ActivityRuleVO;
import com.renvozo.nortadex.home.item.bean.ItemSkuVO;
import com.renvozo.nortadex.home.item.bean.SaleParamListVO;

import image.ImageLoader;
import com.renvozo.nortadex.component.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainSkuFragment extends BaseDialogFragment implements NumberControlView.NumberChangeListener,
    SkuParamsView.OptionSelectListener {

    /**
     * Receives the final choice when the confirm button succeeds.
     */
    public interface OnSkuChosenListener {
        void onSkuChosen(SkuChooseResult result);
    }

    /**
     * Set by updatePriceAndImage on each refresh and read later by confirmSelection, so it always
     * reflects the last refresh rather than a fresh lookup.
     */
    private double selectedPrice;

    /**
     * May be null; confirming without a listener still dismisses the dialog.
     */
    OnSkuChosenListener listener;

    public void setListener(OnSkuChosenListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.tv_item_param_price)
    TextView mTvItemParamPrice;

    @BindView(R.id.tv_sku_param_hint)
    TextView mTvSkuParamHint;

    @BindView(R.id.iv_sku_dialog_close)
    ImageView mIvSkuDialogClose;
    @BindView(R.id.iv_sku_dialog_pic)
    ImageView mIvSkuDialogPic;
    @BindView(R.id.msv_common_param_container)
    MaxHeightScrollView mSvCommonParamContainer;
    @BindView(R.id.nv_item_number_control)
    NumberControlView mNvItemNumberControl;
    @BindView(R.id.tv_sku_dialog_confirm)
    TextView mTvSkuDialogConfirm;

    private MainSkuDetail detail;

    private static final String ARG_SKU_KEY = "ARG_SKU";

    private static final String TAG_SKU_FRAGMENT = "TAG_SKU";

    /**
     * Lets restoreSelections resolve the paramId half of each preset SKU token to its parameter.
     */
    private LongSparseArray<SaleParamListVO> paramsById = new LongSparseArray<>();

    /**
     * Keyed by the SKU name string such as "1:10,2:20"; if two SKUs share a name, the later one in
     * the list wins.
     */
    Map<String, ItemSkuVO> skuByName = new HashMap<>();

    // 保存所有参数选项的剩余库存
    // key=paramId
    private LongSparseArray<ParamOptionStock> stockByParamId = new LongSparseArray<>();

    /**
     * Filled by buildParamViews and walked in onOptionSelected to push new stock counts to every
     * parameter row.
     */
    private LongSparseArray<SkuParamsView> paramViewsById = new LongSparseArray<>();

    /**
     * Returns null and shows nothing when detail or its parameter list is null; otherwise the
     * fragment is shown at once, tagged with the argument key.
     */
    public static MainSkuFragment newInstance(MainSkuDetail detail, FragmentManager fragmentManager) {
        MainSkuFragment frag = null;
        if (detail != null && detail.getItemParamListVOs() != null) {
            frag = new MainSkuFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_SKU_KEY, detail);
            frag.setArguments(args);
            FragmentUtils.showFragment(fragmentManager, frag, ARG_SKU_KEY);
        }
        return frag;
    }

    @OnClick({R.id.iv_sku_dialog_close, R.id.tv_sku_dialog_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sku_dialog_close:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_sku_dialog_confirm:
                // Taps within 1000 ms of the previous one are dropped, so a double tap cannot
                // report the choice twice.
                if (ClickUtils.isFastClick(1000)) {
                    return;
                }
                // Confirming needs every parameter selected; otherwise a toast asks for a
                // specification and the dialog stays open.
                if (!allParamsSelected()) {
                    Toast.makeText(getContext(), "请选择商品规格", Toast.LENGTH_SHORT).show();
                } else {
                    confirmSelection();
                }
                break;
        }
    }

    private void confirmSelection() {
        // Yields -1 when the selected combination matches no SKU name, and that value is passed on
        // unchanged.
        long skuId = getSelectedSkuId();
        int choosedNum = (int) mNvItemNumberControl.getCurrentNumber();
        if (listener != null) {
            SkuChooseResult result = new SkuChooseResult();
            // The option text, picture and price come from the fields cached by the last
            // refreshSelection, not from a new lookup here.
            result.setSkuDesc(selectedOptionText);
            result.setCount(choosedNum);
            result.setSkuId(skuId);
            result.setPicUrl(selectedPicUrl);
            result.setPrice(selectedPrice);
            listener.onSkuChosen(result);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The selection indexes must be built here, before createContentView, because
            // setupViews reads the selected values to build stock counts and views.
            this.detail = (MainSkuDetail) getArguments().getSerializable(ARG_SKU_KEY);
            restoreSelections();
        }
    }

    /**
     * Rebuilds both lookup maps, then sets the selected value on the parameter objects themselves,
     * which later steps read as the current selection.
     */
    private void restoreSelections() {
        paramsById.clear();
        for (SaleParamListVO vo : this.detail.getItemParamListVOs()) {
            paramsById.put(vo.getParamId(), vo);
        }

        skuByName.clear();
        if (detail.getSkuVOList() != null) {
            for (ItemSkuVO skuVO : detail.getSkuVOList()) {
                skuByName.put(skuVO.getSkuName(), skuVO);
            }
        }

        // A preset SKU overrides default picking. Its name is split into paramId:optionId tokens,
        // and each token selects the option with that id.
        if (detail.getPreSetSkuId() != null) {
            String skuName = "";
            // Select the preset SKU
            if (detail.getSkuVOList() != null) {
                for (ItemSkuVO skuVO : detail.getSkuVOList()) {
                    if (skuVO.getId() == detail.getPreSetSkuId()) {
                        skuName = skuVO.getSkuName();
                        break;
                    }
                }
            }

            // If no SKU has the preset id, the empty name splits into one empty token that fails
            // the pair-length check, so nothing is selected.
            String[] params = skuName.split(",");
            if (params.length != 0) {
                // Has predefined SKU
                for (String s : params) {
                    String[] pair = s.split(":");    // (paramId:optionId)
                    if (pair.length >= 2) {
                        // Tokens with non-numeric ids are skipped silently, and the other tokens
                        // are still applied.
                        try {
                            long paramId = Long.valueOf(pair[0]);
                            long optionId = Long.valueOf(pair[1]);

                            SaleParamListVO paramListVO = paramsById.get(paramId);
                            if (paramListVO != null && !CollectionUtils.isEmpty(paramListVO.getCurValue())) {
                                for (SaleParamListVO
                                    .OptionVo optionVo : paramListVO.getCurValue()) {
                                    if (optionVo.getOptionId() == optionId) {
                                        paramListVO.setSelectValue(optionVo);
                                        break;
                                    }
                                }
                            }
                        } catch (NumberFormatException ignore) {
                        }
                    }
                }
            }
        } else {
            // 未指定预设单品时，为未选择值的参数设置默认值
            for (SaleParamListVO paramListVO : this.detail.getItemParamListVOs()) {
                // Only parameters with no selection yet and a non-null option list get a default.
                if (paramListVO.getSelectValue() == null && paramListVO.getCurValue() != null) {
                    // 只有一个可选值
                    if (paramListVO.getCurValue().size() == 1) {
                        paramListVO.setSelectValue(paramListVO.getCurValue().get(0));
                    } else {
                        // 多个可选值：只有第一个有货的选项之后没有其他选项时才选中它
                        boolean hasFound = false;
                        SaleParamListVO.OptionVo firstOption = null;
                        // This loop selects an option only when the first in-stock option is also
                        // the last option in the list. For example, stocks [0, 0, 5] select the
                        // third option, while [5, 0] or [0, 5, 3] select nothing, because any
                        // option after the first in-stock one clears the candidate.
                        for (SaleParamListVO.OptionVo optionVo : paramListVO.getCurValue()) {
                            if (countStockForOption(paramListVO, optionVo) > 0 && firstOption == null) {
                                // 记录第一个有货的选项
                                firstOption = optionVo;
                            } else if (firstOption != null) {
                                // 其后还有其他选项，不做默认选择
                                firstOption = null;
                                hasFound = true;
                                break;
                            }
                        }
                        if (!hasFound && firstOption != null) {
                            paramListVO.setSelectValue(firstOption);
                        }
                    }
                }
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_add_item_to_chart, container, false);
        ButterKnife.bind(this, view);

        setupViews();
        return view;
    }

    private void setupViews() {
        // The minimum is set before the preset count so a preset of 0 is clamped up to 1.
        mNvItemNumberControl.setMinNumber(1);
        mNvItemNumberControl.setChoosedNumber(detail.getPreSetCnt());
        mNvItemNumberControl.setOnNumberChangeListener(this);
        mSvCommonParamContainer.setMaxHeight(DensityUtils.dip2px(getContext(), 240));
        if (detail != null) {
            // Stock maps must exist before buildParamViews, because each view is bound with its
            // parameter's entry from stockByParamId.
            buildStockMaps();
            buildParamViews();
            refreshSelection();
        }
    }

    private void buildParamViews() {
        // Clears earlier content so calling this again does not stack duplicate parameter rows.
        if (mSvCommonParamContainer.getChildCount() != 0) {
            mSvCommonParamContainer.removeAllViews();
        }
        if (CollectionUtils.isEmpty(detail.getItemParamListVOs())) {
            return;
        }
        paramViewsById.clear();
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < detail.getItemParamListVOs().size(); i++) {
            SaleParamListVO paramListVO = detail.getItemParamListVOs().get(i);
            SkuParamsView skuParamsView = new SkuParamsView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), 25);
            // Only the last row gets a bottom margin, so the list ends with spacing below it.
            if (i == detail.getItemParamListVOs().size() - 1) {
                layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 20);
            }
            skuParamsView.setLayoutParams(layoutParams);
            paramViewsById.put(paramListVO.getParamId(), skuParamsView);
            skuParamsView.bindParam(paramListVO, stockByParamId.get(paramListVO.getParamId()));
            skuParamsView.setDelegate(this);
            rootLayout.addView(skuParamsView);
        }
        mSvCommonParamContainer.addView(rootLayout);
    }
    

    @Override
    public void onOptionSelected(SkuParamsView view) {
        // Each option's count depends on the choices in the other parameters, so one selection
        // change can alter counts in every row and all maps are rebuilt.
        buildStockMaps();

        // Update all param views
        for (int i = 0; i < paramViewsById.size(); ++i) {
            long paramId = paramViewsById.keyAt(i);
            SkuParamsView paramView = paramViewsById.get(paramId);
            paramView.updateOptionStock(stockByParamId.get(paramId));
        }

        refreshSelection();
    }

    /**
     * Builds the name key from the selections in parameter-list order and looks it up exactly. Any
     * unselected parameter or unknown key returns -1.
     */
    private long getSelectedSkuId() {
        StringBuilder buff = new StringBuilder();
        boolean allSelected = true;
        for (SaleParamListVO listVO : this.detail.getItemParamListVOs()) {
            if (listVO.getSelectValue() != null) {
                if (buff.length() > 0) {
                    buff.append(',');
                }
                buff.append(String.valueOf(listVO.getParamId()))
                    .append(':')
                    .append(listVO.getSelectValue().getOptionId());
            } else {
                allSelected = false;
                break;
            }
        }
        if (allSelected) {
            ItemSkuVO skuVO = skuByName.get(buff.toString());
            if (skuVO != null) {
                return skuVO.getId();
            }
        }
        return -1;
    }

    /**
     * Sets the stepper ceiling to the matched SKU's quantity, or to the item's total stock while
     * the SKU is still undetermined, then lowers it to the activity purchase limit if that is
     * smaller. For example, a quantity of 10 with a limit of 3 gives a ceiling of 3.
     */
    private void updateMaxNumber() {
        StringBuilder buff = new StringBuilder();
        boolean allSelected = true;
        for (SaleParamListVO listVO : this.detail.getItemParamListVOs()) {
            if (listVO.getSelectValue() != null) {
                if (buff.length() > 0) {
                    buff.append(',');
                }
                buff.append(String.valueOf(listVO.getParamId()))
                    .append(':')
                    .append(listVO.getSelectValue().getOptionId());
            } else {
                allSelected = false;
                break;
            }
        }

        long maxNumber = 0;
        // If all parameters are selected but the key matches no SKU, the ceiling stays 0.
        if (allSelected) {
            String selectedSkuName = buff.toString();
            if (skuByName.containsKey(selectedSkuName)) {
                maxNumber = skuByName.get(selectedSkuName).getQuantity();
            }
        } else {
            // 不能确定真实的单品，先用商品总库存
            maxNumber = detail.getTotalQuantity();
        }

        ActivityRuleVO activityRuleVO = detail.getActivityRuleVO();
        if (activityRuleVO != null && activityRuleVO.getLimitAmount() != null) {
            int limitAmount = activityRuleVO.getLimitAmount();
            if (limitAmount < maxNumber) {
                maxNumber = limitAmount;
            }
        }

        // 限制最大购买数量
        mNvItemNumberControl.setMaxNumber(maxNumber);
    }

    /**
     * Called after each selection change; together the three calls refresh the price, picture,
     * quantity ceiling and hint from the current selections.
     */
    public void refreshSelection() {
        updatePriceAndImage();
        updateMaxNumber();
        updateHintText();
    }

    private boolean allParamsSelected() {
        for (SaleParamListVO listVO : this.detail.getItemParamListVOs()) {
            if (listVO.getSelectValue() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both are written by updatePriceAndImage and read by confirmSelection.
     */
    private String selectedPicUrl;
    private String selectedOptionText;

    /**
     * Builds the SKU key and a space-joined option text in one pass. The pass stops at the first
     * unselected parameter, so the text covers only the parameters before that gap.
     */
    private void updatePriceAndImage() {
        boolean allSelected = true;
        StringBuilder skuBuff = new StringBuilder();
        StringBuilder optionBuff = new StringBuilder();

        for (SaleParamListVO listVO : this.detail.getItemParamListVOs()) {
            if (listVO.getSelectValue() != null) {
                // build sku name
                if (skuBuff.length() > 0) {
                    skuBuff.append(',');
                }
                skuBuff.append(String.valueOf(listVO.getParamId()))
                       .append(':')
                       .append(listVO.getSelectValue().getOptionId());

                // build param option text
                if (optionBuff.length() > 0) {
                    optionBuff.append(" ");
                }
                optionBuff.append(listVO.getSelectValue().getOptionValue());
            } else {
                allSelected = false;
                break;
            }
        }

        selectedOptionText = optionBuff.toString();
        String skuName = skuBuff.toString();

        // Without a complete, known SKU the item's default price is shown.
        if (!allSelected || !skuByName.containsKey(skuName)) {
            selectedPrice = detail.getDefaultPrice();
        } else {
            ItemSkuVO skuVO = skuByName.get(skuName);
            selectedPrice = skuVO.getSalePrice();
        }

        mTvItemParamPrice.setText(PriceUtils.formatPrice(selectedPrice));

        String pic = "";
        // The picture falls back from the SKU's picture, to the first selected option with a URL,
        // to the item's default picture.
        if (!allSelected || !skuByName.containsKey(skuName)) {
            for (SaleParamListVO listVO : this.detail.getItemParamListVOs()) {
                if (listVO.getSelectValue() != null) {
                    if (!TextUtils.isEmpty(listVO.getSelectValue().getOptionUrl())) {
                        pic = listVO.getSelectValue().getOptionUrl();
                        break;
                    }
                }
            }
        } else {
            ItemSkuVO skuVO = skuByName.get(skuName);
            pic = skuVO.getShowPicPath();
        }
        if (TextUtils.isEmpty(pic)) {
            pic = detail.getDefaultPic();
        }
        selectedPicUrl = pic;
        ImageLoader.load(pic, mIvSkuDialogPic);
    }

    /**
     * When any option is selected, the hint shows the current count followed by "name/value"
     * pairs. Otherwise it shows the choose prompt followed by the unselected parameter names.
     */
    private void updateHintText() {
        if (detail.getItemParamListVOs() != null) {
            List<String> selectedParams = new ArrayList<>();
            List<String> originParams = new ArrayList<>();
            for (SaleParamListVO listVO : detail.getItemParamListVOs()) {
                if (listVO.getSelectValue() == null) {
                    originParams.add(listVO.getParamName());
                } else {
                    selectedParams.add(listVO.getParamName() + "/"  + listVO.getSelectValue().getOptionValue());
                }
            }

            StringBuilder buff = new StringBuilder();
            if (selectedParams.size() > 0) {
                // The count is embedded here, which is why onNumberChanged reruns this method.
                buff.append(getResources().getString(R.string.common_sku_choosed_hint, mNvItemNumberControl.getCurrentNumber()));
                for (String param : selectedParams) {
                    buff.append(" ");
                    buff.append(param);
                }
                mTvSkuParamHint.setText(buff.toString());
            } else {
                buff.append(getResources().getString(R.string.common_sku_choose_hint));
                for (String param : originParams) {
                    buff.append(param).append(" ");
                }
                mTvSkuParamHint.setText(buff.toString());
            }
        }
    }

    /**
     * Replaces each parameter's entry with a map from optionId to the stock it would have given
     * the other parameters' current selections.
     */
    private void buildStockMaps() {
        for (SaleParamListVO paramListVO : detail.getItemParamListVOs()) {
            ParamOptionStock stockVO = new ParamOptionStock();
            stockVO.setParamId(paramListVO.getParamId());
            stockVO.setOptionStockMap(new HashMap<Long, Integer>());
            if (paramListVO.getCurValue() != null) {
                for (SaleParamListVO.OptionVo optionVo : paramListVO.getCurValue()) {
                    // 实时统计单品库存
                    int count = countStockForOption(paramListVO, optionVo);
                    stockVO.getOptionStockMap().put(optionVo.getOptionId(), count);
                }
            }
            stockByParamId.put(paramListVO.getParamId(), stockVO);
        }
    }

    /**
     * Sums the quantity of every SKU whose name contains each other parameter's selected token
     * plus this option's token. For example, with SKUs "1:10,2:20" (qty 3) and "1:10,2:21" (qty 4)
     * and option 20 chosen for parameter 2, option 10 of parameter 1 counts 3.
     */
    private int countStockForOption(SaleParamListVO paramListVO, SaleParamListVO.OptionVo optionVo) {
        int count = 0;
        List<String> selectedSpecs = new ArrayList<>();
        // 其他参数已选择的选项
        if (detail != null) {
            for (SaleParamListVO listVO : detail.getItemParamListVOs()) {
                if (listVO.getSelectValue() != null && listVO.getParamId() != paramListVO.getParamId()) {
                    selectedSpecs.add(String.valueOf(listVO.getParamId()) + ":" + listVO.getSelectValue().getOptionId());
                }
            }

            // 当前参数选项
            String currentSpec = String.valueOf(paramListVO.getParamId()) + ":" + optionVo.getOptionId();

            // A null SKU list means no stock for any option.
            if (detail.getSkuVOList() == null) {
                return count;
            }
            for (ItemSkuVO sku : detail.getSkuVOList()) {
                String skuName = sku.getSkuName();
                if (!TextUtils.isEmpty(skuName)) {

                    // Use HashSet for containment
                    Set<String> specSet = new HashSet<>(Arrays.asList(skuName.split(",")));

                    // Check that the sku contains every selected spec
                    boolean containedAll = true;
                    for (String selectedSpec : selectedSpecs) {
                        if (!specSet.contains(selectedSpec)) {
                            containedAll = false;
                            break;
                        }
                    }
                    // 推算当前库存
                    if (containedAll && specSet.contains(currentSpec)) {
                        count += sku.getQuantity();
                    }
                }
            }
        }
        return count;
    }

    /**
     * Works like countStockForOption for every option of one parameter, but it filters by
     * substring containment on the raw SKU name rather than by whole tokens.
     */
    private ParamOptionStock buildStockForParam(SaleParamListVO targetParam) {
        // 先选择几个已经选择的规格参数
        List<String> selectedSpecs = new ArrayList<>();
        for (SaleParamListVO listVO : detail.getItemParamListVOs()) {
            if (listVO.getSelectValue() != null && listVO.getParamId() != targetParam.getParamId()) {
                selectedSpecs.add(String.valueOf(listVO.getParamId()) + ":" + listVO.getSelectValue().getOptionId());
            }
        }

        // 过滤符合条件的库存单品
        List<ItemSkuVO> candidateSkus = new ArrayList<>();
        for (ItemSkuVO vo : detail.getSkuVOList()) {
            boolean containsAll = true;
            for (String spec : selectedSpecs) {
                if (!vo.getSkuName().contains(spec)) {
                    containsAll = false;
                    break;
                }
            }
            if (containsAll) {
                candidateSkus.add(vo);
            }
        }

        ParamOptionStock stock = new ParamOptionStock();
        stock.setParamId(targetParam.getParamId());
        stock.setOptionStockMap(new HashMap<Long, Integer>());
        for (SaleParamListVO.OptionVo vo : targetParam.getCurValue()) {
            String targetToken = String.valueOf(targetParam.getParamId()) + ":" + vo.getOptionId();
            int count = 0;
            for (ItemSkuVO sku : candidateSkus) {
                if (sku.getSkuName().contains(targetToken)) {
                    count += sku.getQuantity();
                }
            }
            stock.getOptionStockMap().put(vo.getOptionId(), count);
        }
        return stock;
    }

    @Override
    public void onNumberChanged(NumberControlView view) {
        updateHintText();
    }

    @Override
    public void onMaxReached(long maxNumber) {
        // The over-limit message appears only when the item has an activity rule; otherwise
        // reaching the maximum is silent.
        if (detail != null) {
            ActivityRuleVO activityRuleVO = detail.getActivityRuleVO();
            if (activityRuleVO != null) {
                DialogUtils.showMessage("超出最大购买数量");
            }
        }
    }
}
