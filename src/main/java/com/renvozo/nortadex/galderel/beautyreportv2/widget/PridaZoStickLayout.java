/*
 * Sticky header that groups skin problems by risk level. It holds a row of three category items
 * and either a tab strip for the selected level or an empty-state message. setReportData builds a
 * tab list per level, selects the high level and shows its tabs. Clicking a category switches
 * level with notifyOutside true. selectByCode syncs the selection from outside, using either a
 * risk level or a problem code. suppressOutsideChange and lastOutsideCode filter which outside
 * calls take effect.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.beautyreportv2.ReportConstants;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

import app.device.ScreenUtils;
import app.graphics.ColorUtils;

import common.CollectionUtils;

import events.TextEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.renvozo.nortadex.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 吸顶Tab
 */
public class PridaZoStickLayout extends RelativeLayout {

    private static final int riskHighColor = ColorUtils.getColor(R.color.lanvavo_report_tab_risk_high);

    private static final int riskNormalColor = ColorUtils.getColor(R.color.lanvavo_report_tab_risk_normal);

    private static final int riskLowColor = ColorUtils.getColor(R.color.lanvavo_report_tab_risk_low);

    /**
     * View-tag key under which each category item stores its risk-level string, read back by the
     * click listener.
     */
    private static final int categoryTagKey = R.id.lanvavo_tag_id;

    // 告警说明文字的 text view
    private TextView emptyText;

    private RelativeLayout flexLayout;
    // 每一个 tab上面都是一个 item
    private int itemWidth = ScreenUtils.dp2px(130.0F);
    private int itemHeight = ScreenUtils.dp2px(70.0F);

    private List<LanvaVoReportRiskCategoryItemLayout> riskItemLayouts = new ArrayList<>();

    private SkinReportAnchorTabLayout tabLayout;
    /**
     * Consumed by the next selectByCode call, whatever its code; that call returns without
     * changing anything.
     */
    private boolean suppressOutsideChange;

    /**
     * Selected risk level. It is null until setReportData, showEmptyText or selectRiskTab sets it.
     * The category views, the empty text and the tab colour all read it.
     */
    private String currentRiskLevel;

    /**
     * Last code accepted by selectByCode; an immediate repeat of it is ignored.
     */
    private String lastOutsideCode = "";

    /**
     * Tab lists keyed by risk level. Insertion order (high, normal, low) sets the order in which
     * category views are built.
     */
    private Map<String, List<SkinReportAnchorTabLayout.TabItem>> tabItemsByRiskLevel = new LinkedHashMap<>();


    public PridaZoStickLayout(Context context) {
        this(context, null);
    }

    public PridaZoStickLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PridaZoStickLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateItemSizes();
        initView(context);
    }

    private void updateItemSizes() {
        final int screenWidth = ScreenUtils.getScreenWidth();
        // Three items per screen width at a 2:1 ratio; for example, a 1080 px screen gives 360 by
        // 180 px. This overrides the dp defaults above.
        itemWidth = screenWidth / 3;
        itemHeight = itemWidth / 2;
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.lanvavo_report_stick_tab_layout, this, true);
        emptyText = (TextView) contentView.findViewById(R.id.tvEmpty);
        flexLayout = (RelativeLayout) contentView.findViewById(R.id.flexLayout);
        tabLayout = (SkinReportAnchorTabLayout) contentView.findViewById(R.id.tabSubProblem);
        setBackgroundResource(R.drawable.beauty_report_stick_layout_bg);
        setPadding(0, ScreenUtils.dp2px(5.0F), 0, ScreenUtils.dp2px(10.0F));
    }

    public void setReportData(LanvaVoReportVO reportVO) {
        if (reportVO == null) {
            return;
        }
        buildTabItems(reportVO);
        // This must be set before rebuildCategoryViews, which compares every key with it. The
        // first tabs use notifyOutside false, so loading data posts no event.
        currentRiskLevel = ReportConstants.RISK_LEVEL_HIGH;
        rebuildCategoryViews();
        applyRiskTabs(currentRiskLevel, tabItemsByRiskLevel.get(currentRiskLevel), false, 0);
    }

    private void applyRiskTabs(String riskLevelVisited, List<SkinReportAnchorTabLayout.TabItem> tabItems, boolean notifyOutside, int selectedPosition) {
        // An empty or missing list shows the level's message instead of tabs. Only the
        // category-click path passes notifyOutside true and so posts a TextEvent whose label is
        // the level.
        if (CollectionUtils.isEmpty(tabItems)) {
            showEmptyText(riskLevelVisited);

            if (notifyOutside) {
                // 当前风险分类下没有问题，通知外部
                TextEvent event = new TextEvent(null);
                event.selected = true;
                event.label = riskLevelVisited;
                EventBus.getDefault().post(event);
            }
            return;
        }

        tabLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        // The underline colour follows currentRiskLevel, not riskLevelVisited. Both callers set
        // the field before calling.
        tabLayout.setSelectLineColor(getTabColorByRiskLevel());
        tabLayout.setTabs(tabItems, notifyOutside, selectedPosition);
    }

    private void showEmptyText(String currentRiskLevel) {
        // Also records the level as current and updates the category selection, so selectByCode
        // can switch level through this method alone.
        this.currentRiskLevel = currentRiskLevel;
        final String text;
        if (ReportConstants.RISK_LEVEL_HIGH.equals(currentRiskLevel)) {
            text = "没有风险高问题~你的皮肤还不错哦！";
        } else if (ReportConstants.RISK_LEVEL_NORMAL.equals(currentRiskLevel)) {
            text = "当前无潜在风险，快去看看其他分类吧~";
        } else {
            // Any value other than the high or normal code, including the low code, gets this last
            // message.
            text = "皮肤问题集中在其他分类，快去看看吧~！";
        }
        emptyText.setText(text);
        tabLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);

        refreshSelection();
    }

    private int getTabColorByRiskLevel() {
        if (this.currentRiskLevel == null || ReportConstants.RISK_LEVEL_HIGH.equals(currentRiskLevel)) {
            return riskHighColor;
        }
        if (ReportConstants.RISK_LEVEL_NORMAL.equals(currentRiskLevel)) {
            return riskNormalColor;
        }
        return riskLowColor;
    }

    public void selectByCode(String code) {
        Debug.a("PridaZoActivity", " tabChangeByOutSide code is " + code);
        // The flag is cleared on this call, so exactly one call is swallowed per click.
        if (suppressOutsideChange) {
            suppressOutsideChange = false;
            return; // 不追踪，是来自内部的事件触发的
        }
        if (code == null || code.equals(lastOutsideCode)) {
            return;
        }
        lastOutsideCode = code;
        // code 本身是风险等级，直接切换到该等级
        if (ReportConstants.RISK_LEVEL_HIGH.equals(code) || ReportConstants.RISK_LEVEL_NORMAL.equals(code) || ReportConstants.RISK_LEVEL_LOW.equals(code)) {
            // A bare risk level only shows that level's message and marks it selected; the tab
            // strip is hidden, not rebuilt.
            showEmptyText(code);
            return;
        }

        // Levels are searched in the order high, normal, low, and the first level with a matching
        // tab wins. A code that matches nothing changes nothing.
        List<SkinReportAnchorTabLayout.TabItem> pairs = tabItemsByRiskLevel.get(ReportConstants.RISK_LEVEL_HIGH);
        if (selectTabByCode(ReportConstants.RISK_LEVEL_HIGH, pairs, code)) {
            return;
        }

        pairs = tabItemsByRiskLevel.get(ReportConstants.RISK_LEVEL_NORMAL);
        if (selectTabByCode(ReportConstants.RISK_LEVEL_NORMAL, pairs, code)) {
            return;
        }

        pairs = tabItemsByRiskLevel.get(ReportConstants.RISK_LEVEL_LOW);
        selectTabByCode(ReportConstants.RISK_LEVEL_LOW, pairs, code);
    }

    private boolean selectTabByCode(String risk, List<SkinReportAnchorTabLayout.TabItem> items, String code) {
        if (CollectionUtils.isEmpty(items)) {
            return false;
        }

        for (int i = 0; i < items.size(); i++) {
            SkinReportAnchorTabLayout.TabItem pair = items.get(i);
            // This is a substring match: a code such as abc_fs_1 contains fs and selects the tab
            // whose anchorId is fs. The first matching tab in the list is chosen.
            if (code != null && code.contains(pair.anchorId)) {
                selectRiskTab(risk, i, false);
                return true;
            }
        }

        return false;
    }

    private void selectRiskTab(String risk, int selectedPosition, boolean notifyOutside) {
        // Staying on the same level only moves the tab selection, using selectTab or
        // selectTabSilently depending on notifyOutside. A null risk is treated like the current
        // level.
        if (risk == null || risk.equals(currentRiskLevel)) {
            if (notifyOutside) {
                tabLayout.selectTab(selectedPosition);
            } else {
                tabLayout.selectTabSilently(selectedPosition);
            }
            return;
        }

        // The field is updated first because refreshSelection and the tab colour in applyRiskTabs
        // both read it.
        currentRiskLevel = risk;
        refreshSelection();
        applyRiskTabs(currentRiskLevel, tabItemsByRiskLevel.get(currentRiskLevel), notifyOutside, selectedPosition);
    }

    private void buildTabItems(LanvaVoReportVO vo) {
        // toTabItems never returns null, so the map always holds these three keys, each with a
        // possibly empty list.
        tabItemsByRiskLevel.put(ReportConstants.RISK_LEVEL_HIGH, toTabItems(vo.filterSkinProblemByRiskType(ReportConstants.RISK_LEVEL_HIGH)));
        tabItemsByRiskLevel.put(ReportConstants.RISK_LEVEL_NORMAL, toTabItems(vo.filterSkinProblemByRiskType(ReportConstants.RISK_LEVEL_NORMAL)));
        tabItemsByRiskLevel.put(ReportConstants.RISK_LEVEL_LOW, toTabItems(vo.filterSkinProblemByRiskType(ReportConstants.RISK_LEVEL_LOW)));
    }

    /**
     * Rebuilds from scratch by emptying the row and creating one category item per map entry. Each
     * item is bound to its level and problem count and tagged for clicks. It is placed at the
     * start, centre or end by level.
     */
    private void rebuildCategoryViews() {
        flexLayout.removeAllViews();
        riskItemLayouts.clear();

        final String tag = currentRiskLevel;
        for (Map.Entry<String, List<SkinReportAnchorTabLayout.TabItem>> entry : tabItemsByRiskLevel.entrySet()) {
            String risk = entry.getKey();
            List<SkinReportAnchorTabLayout.TabItem> tabItems = entry.getValue();
            LanvaVoReportRiskCategoryItemLayout item = new LanvaVoReportRiskCategoryItemLayout(getContext());
            int num = tabItems == null ? 0 : tabItems.size();
            boolean selected = tag.equals(risk);
            item.bind(risk, num);
            item.setSelected(selected);
            item.setTag(categoryTagKey, risk);
            item.setOnClickListener(categoryClickListener);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            if (ReportConstants.RISK_LEVEL_HIGH.equals(risk)) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_START);
            } else if (ReportConstants.RISK_LEVEL_NORMAL.equals(risk)) {
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            }
            flexLayout.addView(item, lp);
            riskItemLayouts.add(item);
        }
    }

    public void refreshSelection() {
        if (currentRiskLevel == null) {
            return;
        }
        for (int i = 0; i < riskItemLayouts.size(); i++) {
            riskItemLayouts.get(i).selectByLevel(currentRiskLevel);
        }
    }

    /**
     * Maps problems to tabs one to one. Codes containing fl, fs or fz, checked in that order, get
     * a fixed title and that short anchor; other codes use the problem's name and full code.
     * Problems are not merged, so two codes containing fs yield two identical tabs.
     */
    private List<SkinReportAnchorTabLayout.TabItem> toTabItems(List<BaseLanvaVoReportProblemVO> subList) {
        List<SkinReportAnchorTabLayout.TabItem> pairs = new ArrayList<>();
        if (CollectionUtils.isEmpty(subList)) {
            return pairs;
        }

        for (int i = 0; i < subList.size(); i++) {
            BaseLanvaVoReportProblemVO skinProblem = subList.get(i);
            SkinReportAnchorTabLayout.TabItem pair = new SkinReportAnchorTabLayout.TabItem();
            if (skinProblem.getCode().contains("fl")) {
                pair.title = "肤龄";
                pair.anchorId = "fl";
                pairs.add(pair);
            } else if (skinProblem.getCode().contains("fs")) {
                pair.title = "肤色";
                pair.anchorId = "fs";
                pairs.add(pair);
            } else if (skinProblem.getCode().contains("fz")) {
                pair.title = "肤质";
                pair.anchorId = "fz";
                pairs.add(pair);
            } else {
                pair.title = skinProblem.getName();
                pair.anchorId = skinProblem.getCode();
                pairs.add(pair);
            }
        }

        return pairs;
    }

    private View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof LanvaVoReportRiskCategoryItemLayout) {
                Object riskLevel = v.getTag(categoryTagKey);
                if (riskLevel instanceof String) {
                    suppressOutsideChange = true; // 忽略随后的一次外部切换
                    selectRiskTab((String) riskLevel, 0, true);
                }
            }
        }
    };

}
