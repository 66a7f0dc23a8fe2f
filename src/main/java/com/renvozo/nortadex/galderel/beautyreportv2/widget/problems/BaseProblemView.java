/*
 * Shared report card for one skin problem: it inflates a common layout, inserts a subclass-built
 * content view into it, and fills the title, risk label, risk tip, related abilities, level flag
 * and an optional login mask from a problem VO. Subclasses supply the content view, empty hint,
 * title setup and per-problem binding through the abstract hooks. All hooks except bindProblem are
 * called from this constructor, before subclass field initializers run. bindData resets the card
 * to its content state, lets bindProblem run, may then switch to the empty state, and finally
 * shows the mask if asked. While attached, the card listens on the default EventBus so that a
 * login hides the mask.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.problems;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.PridaZoRiskVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import app.graphics.ColorUtils;
import com.renvozo.businessbase.moduleservice.IAccountProvider;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import elbevia.ProblemPosition;
import com.renvozo.nortadex.R;
import app.shadow.ShadowViews;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 维护了一个公共的展示问题的布局，布局的内容(contentLayout)需要 子类去添加 和 实现
 */
public abstract class BaseProblemView extends RelativeLayout implements View.OnClickListener {

    /**
     * 填充内容（contentLayout）的插入位置
     */
    private static final int CONTENT_INSERT_INDEX = 3;

    /**
     * Set before initView, so subclass hooks called from the constructor can use it.
     */
    protected Context context;

    protected LinearLayout contentLayout;
    protected ProblemTitleLayout titleBarLayout;
    protected View categoryTitleLayout;
    protected TextView categoryNameView;
    protected TextView emptyHintView;
    protected ImageView emptyImageView;
    protected View splitLineView;
    protected ProblemAbilityLayout abilityLayout;
    protected View contentView;
    protected TextView problemTipView;


    private LinearLayout goLoginLayout;
    private RelativeLayout maskLayout;

    /**
     * Colour chosen by setRiskColor for the current risk code; it stays 0 until a bind with a
     * related risk.
     */
    protected int riskColor;


    /**
     * The last VO passed to bindData, stored even when it is null or has no related risk.
     */
    protected BaseLanvaVoReportProblemVO problemVO;
    /**
     * Set only through setReportVO; bindData does not read it.
     */
    protected LanvaVoReportVO reportVO;

    /**
     * 问题的风险级别 2-高风险 1-普通风险 0-低风险
     */
    private String riskLevelCode;

    public BaseProblemView(Context context) {
        this(context, null, 0);
    }

    public BaseProblemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseProblemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so only attached cards receive
        // LoginEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    protected void initView(Context context) {
        View content = LayoutInflater.from(context).inflate(R.layout.beauty_report_base_problem, this, true);

        // Runs before bindViews, so the base's view fields are still unset inside
        // createContentView.
        contentView = createContentView();
        setGravity(Gravity.CENTER_HORIZONTAL);
        bindViews(content);
        if (contentView != null) {
            // ViewGroup.addView throws IndexOutOfBoundsException when the index exceeds the child
            // count, so llContent must already hold at least three children ahead of this slot.
            contentLayout.addView(contentView, CONTENT_INSERT_INDEX);
        }
        // Must follow bindViews, because setEmptyHint and initTitle work on bound views.
        initEmptyState();
    }

    protected abstract void initTitle();

    /**
     * 初始化空状态
     */
    private void initEmptyState() {
        // 设置默认文案和图片
        setEmptyHint("没有问题,棒棒哒~");

        // Set after setEmptyHint, so this image is what the empty view holds when construction
        // ends.
        emptyImageView.setImageResource(R.drawable.common_empty_ic);
        // Runs after the content view exists, so subclasses can look up views inside it here.
        initTitle();
        bindClickListeners();
    }


    private void bindViews(View content) {
        contentLayout = content.findViewById(R.id.llContent);
        categoryTitleLayout = content.findViewById(R.id.rlCategoryTitle);
        categoryNameView = content.findViewById(R.id.tvCategoryName);
        titleBarLayout = content.findViewById(R.id.titleBar);
        problemTipView = content.findViewById(R.id.tvProblemTip);
        abilityLayout = content.findViewById(R.id.rlAbility);
        emptyHintView = content.findViewById(R.id.tvEmptyHint);
        emptyImageView = content.findViewById(R.id.ivEmpty);
        splitLineView = content.findViewById(R.id.spitLine);
        maskLayout = (RelativeLayout) content.findViewById(R.id.rlMask);
        goLoginLayout = (LinearLayout) content.findViewById(R.id.llGoLogin);
    }

    private void bindClickListeners() {
        goLoginLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == goLoginLayout) {
            // Opens the half-page login. The mask is hidden later by onEvent, not here.
            ModuleServiceManager.getAccountProvider().launchHalfPageOfLogin(getContext());
        }
    }

    @Subscribe
    public void onEvent(IAccountProvider.LoginEvent event) {
        // Hides the mask on any LoginEvent, whichever screen raised it.
        maskLayout.setVisibility(GONE);
    }

    public void setReportVO(LanvaVoReportVO report) {
        reportVO = report;
    }

    /**
     * 绑定数据
     *
     * @param problemVO
     * @param position  问题的位置信息，包含了是否是同类别第一个 或者是否全部中的最后一个信息
     */
    public void bindData(BaseLanvaVoReportProblemVO problemVO, ProblemPosition position, boolean loginNeedShowMask) {
        if (position.isLast) {
            splitLineView.setVisibility(GONE);
        } else {
            splitLineView.setVisibility(VISIBLE);
        }

        this.problemVO = problemVO;
        // With no VO or no related risk, only the split line is updated and every other view keeps
        // what it showed before.
        if (problemVO == null || problemVO.getRelatedRisk() == null)
            return;

        // From here on riskLevelCode must be non-null. setRiskColor and setStyleByRiskLevelCode
        // switch on it, and a String switch throws NullPointerException on null. A missing code is
        // stored as an empty string, which every branch below treats as an unknown code.
        String code = problemVO.getRelatedRisk().getRiskLevelCode();
        riskLevelCode = code == null ? "" : code;

        //更新风险类别信息
        if (position.isFirst) {
            // Only the first problem of a category shows the category header; the rest hide it.
            updateRiskLabel(riskLevelCode);
        } else {
            categoryTitleLayout.setVisibility(GONE);
        }

        titleBarLayout.setTipUrl(problemVO.getTipPictureUrl());
        titleBarLayout.setCode(problemVO.getCode());


        // Resets visibilities on every bind. Later steps may hide parts again: abilityLayout on an
        // empty list, or the empty state for a problem that does not exist.
        showContent();
        {
            // 相关风险
            PridaZoRiskVO relatedRisk = problemVO.getRelatedRisk();
            // The tip is shown only when the risk text is non-empty.
            if (relatedRisk != null) {
                if (TextUtils.isEmpty(relatedRisk.getRiskTips())) {
                    problemTipView.setVisibility(GONE);
                } else {
                    problemTipView.setVisibility(VISIBLE);
                    problemTipView.setText(relatedRisk.getRiskTips());
                }
            } else {
                problemTipView.setVisibility(GONE);
            }

        }

        {
            // 相关肌肤能力
            abilityLayout.setData(problemVO.getNormalCapacities());
        }

        {
            // 设置风险颜色
            setRiskColor(riskLevelCode);
            setCommonFlagByLevel(problemVO);
            setStyleByRiskLevelCode(riskLevelCode);
        }

        // For example, index 0 and name "X" give "1 . X". Some subclasses overwrite this title in
        // bindProblem.
        String title = String.format(Locale.CHINA, "%d . %s", position.index + 1, problemVO.getName());
        titleBarLayout.setTitle(title);

        // Called after the shared views are filled, so subclasses can overwrite the title or hide
        // their content view.
        bindProblem(problemVO, position.index);

        // 空内容：如果问题不存在
        if (problemVO instanceof LanvaVoReportProblemVO) {
            LanvaVoReportProblemVO v = (LanvaVoReportProblemVO) problemVO;
            if (!v.isExist()) {
                // Runs after bindProblem, so the empty state overrides any visibility the subclass
                // set on contentView.
                showEmptyState();
            }
        }

        //更新登录蒙版
        if (loginNeedShowMask) {
            // The mask is only shown here. A false flag leaves its visibility as it was, so in
            // this code only a LoginEvent hides it.
            int startColor = getContext().getResources().getColor(R.color.lanvavo_report_mask_red_start);
            int endColor = getContext().getResources().getColor(R.color.lanvavo_report_mask_red_end);
            int shadowColor = getContext().getResources().getColor(R.color.lanvavo_report_mask_red_shadow);
            // The pill background uses a 50dp corner radius, a 4dp shadow and a 2dp offset on both
            // axes.
            int radius = DensityUtils.dp2px(50);
            int shadowRadius = DensityUtils.dp2px(4);
            int offset = DensityUtils.dp2px(2);
            ShadowViews.setGradientShadowBackground(goLoginLayout, startColor, endColor,
                radius, shadowColor, shadowRadius,
                offset, offset);
            maskLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 各个问题实现自己的绑定逻辑
     *
     * @param vo
     * @param index 问题的索引位置
     */
    protected abstract void bindProblem(BaseLanvaVoReportProblemVO vo, int index);


    /**
     * Code "2" hides the category header, "1" labels it 潜在风险, and any other code, including "",
     * labels it 安全项.
     */
    private void updateRiskLabel(String code) {
        categoryTitleLayout.setVisibility(VISIBLE);
        if ("2".equals(code)) {
            categoryTitleLayout.setVisibility(GONE);
        } else if ("1".equals(code)) {
            categoryNameView.setText("潜在风险");
        } else {
            categoryNameView.setText("安全项");
        }
    }

    private void setCommonFlagByLevel(BaseLanvaVoReportProblemVO vo) {
        // Only LanvaVoReportProblemVO carries a level; other types leave the flag as it was.
        if (vo instanceof LanvaVoReportProblemVO) {
            LanvaVoReportProblemVO bsrp_vo = (LanvaVoReportProblemVO) vo;
            LanvaVoReportProblemVO.Level level = bsrp_vo.getLevel();

            // 问题没有获取到level
            if (
                level == null || CollectionUtils.isEmpty(level.getLevels())
                ) {
                // A null flag is passed when the level is missing or has no level entries.
                titleBarLayout.setFlag(null);
                return;
            }

            // The flag shows the name of the current level.
            String title = level.getCurrentLevelName();
            titleBarLayout.setFlag(title);
        }
    }


    /**
     * 设置风险颜色
     */
    private void setRiskColor(String code) {
        // Code "0" and any unknown code (such as "") share the low-risk colour; "1" and "2" get
        // the normal and high colours.
        switch (code) {
            case "0":
                riskColor = ColorUtils.getColor(R.color.lanvavo_report_tab_risk_low);
                break;
            case "1":
                riskColor = ColorUtils.getColor(R.color.lanvavo_report_tab_risk_normal);

                break;
            case "2":
                riskColor = ColorUtils.getColor(R.color.lanvavo_report_risk_high_flag);

                break;
            default:
                riskColor = ColorUtils.getColor(R.color.lanvavo_report_tab_risk_low);
                break;
        }

    }

    /**
     * Uses the same code-to-colour mapping as setRiskColor, applied to the title bar flag.
     */
    private void setStyleByRiskLevelCode(String code) {
        switch (code) {
            case "0":
            default:
                int lowLevelColor = ColorUtils.getColor(R.color.lanvavo_report_tab_risk_low);
                titleBarLayout.setFlagColor(lowLevelColor);
                break;
            case "1":
                int normalLevelColor = ColorUtils.getColor(R.color.lanvavo_report_tab_risk_normal);
                titleBarLayout.setFlagColor(normalLevelColor);
                break;
            case "2":
                int highFlag = ColorUtils.getColor(R.color.lanvavo_report_risk_high_flag);
                titleBarLayout.setFlagColor(highFlag);
                break;
        }
    }


    // 定位布局、提示、相关肌肤能力都不需要显示
    private void showEmptyState() {
        // Hides the tip, the abilities and the subclass content, and shows the empty image and
        // hint instead.
        problemTipView.setVisibility(GONE);
        abilityLayout.setVisibility(GONE);

        if (contentView != null) {
            contentView.setVisibility(GONE);
        }

        emptyImageView.setVisibility(VISIBLE);
        emptyHintView.setVisibility(VISIBLE);
    }

    private void showContent() {
        // Mirrors showEmptyState, so each bind starts from the content state.
        problemTipView.setVisibility(VISIBLE);
        abilityLayout.setVisibility(VISIBLE);

        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }

        emptyImageView.setVisibility(GONE);
        emptyHintView.setVisibility(GONE);
    }

    /**
     * 设置空状态的提示文案
     *
     * @param text
     */
    protected abstract void setEmptyHint(String text);

    /**
     * 子类需要实现 需要展示的内容布局的样式
     *
     * @return
     */
    protected abstract View createContentView();
}
