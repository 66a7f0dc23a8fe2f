/*
 * Shows up to two related skin abilities side by side, each as a level text coloured by its effect
 * code, plus a description. setData hides the whole layout for an empty list. It fills the left
 * side from the first entry, and fills the right side and shows the divider only when a second
 * entry exists. Entries after the second are not shown.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.problems;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.retrofit.bean.report.PridaZoRelateAbilityVO;

import common.CollectionUtils;
import app.graphics.ColorUtils;
import com.renvozo.nortadex.R;

import java.util.List;

public class ProblemAbilityLayout extends RelativeLayout {

    /**
     * These effect codes are mapped to text colours in getEffectColor.
     */
    private static final String EFFECT_CODE_PINK = "1";
    private static final String EFFECT_CODE_RISK = "2";
    private static final String EFFECT_CODE_GREEN = "3";

    /**
     * The list size at which the right-hand ability and the divider are shown.
     */
    private static final int DUAL_ABILITY_COUNT = 2;

    private View dividerView;

    private TextView leftLevelView;
    private TextView leftDescView;

    private LinearLayout rightAbilityLayout;
    private TextView rightLevelView;
    private TextView rightDescView;

    public ProblemAbilityLayout(Context context) {
        this(context, null);
    }

    public ProblemAbilityLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProblemAbilityLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View content = LayoutInflater.from(context).inflate(R.layout.beauty_report_problem_ability_layout, this, true);
        dividerView = content.findViewById(R.id.line);
        leftLevelView = content.findViewById(R.id.tvLeftAbilityLevel);
        leftDescView = content.findViewById(R.id.tvLeftAbilityDesc);

        rightAbilityLayout = content.findViewById(R.id.rightAbility);
        rightLevelView = content.findViewById(R.id.tvRightAbilityLevel);
        rightDescView = content.findViewById(R.id.tvRightAbilityDesc);
    }


    /**
     * 绑定数据
     *
     * @param list
     */
    public void setData(List<PridaZoRelateAbilityVO> list) {
        // A null or empty list hides the layout and leaves the old texts in place.
        if (CollectionUtils.isEmpty(list)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        int count = list.size();
        // For example, three entries show indices 0 and 1 and drop index 2, while one entry hides
        // the divider and the right side.
        if (count >= DUAL_ABILITY_COUNT) {
            dividerView.setVisibility(VISIBLE);
            rightAbilityLayout.setVisibility(VISIBLE);
            PridaZoRelateAbilityVO vo = list.get(1);
            rightLevelView.setText(vo.getCapacityLevel());
            rightLevelView.setTextColor(getEffectColor(vo.getCapacityEffectCode()));
            rightDescView.setText(vo.getCapacity());
        } else {
            dividerView.setVisibility(GONE);
            rightAbilityLayout.setVisibility(GONE);
        }

        // The first entry always fills the left side, whatever the count.
        PridaZoRelateAbilityVO abilityVO = list.get(0);

        leftLevelView.setText(abilityVO.getCapacityLevel());
        leftLevelView.setTextColor(getEffectColor(abilityVO.getCapacityEffectCode()));
        leftDescView.setText(abilityVO.getCapacity());


    }

    private int getEffectColor(String code) {
        // Checked before the switch, because a switch on a null String throws
        // NullPointerException; null gets green.
        if (code == null) {
            return ColorUtils.getColor(R.color.lanvavo_instrument_level_green);
        }
        // "1" gives pink, "2" the risk colour, and "3" or any other code green.
        switch (code) {
            case EFFECT_CODE_PINK:
                return ColorUtils.getColor(R.color.warmPink);
            case EFFECT_CODE_RISK:
                return ColorUtils.getColor(R.color.lanvavo_instrument_level_risk);
            case EFFECT_CODE_GREEN:
            default:
                return ColorUtils.getColor(R.color.lanvavo_instrument_level_green);
        }
    }
}
