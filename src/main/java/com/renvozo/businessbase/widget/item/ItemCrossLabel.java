/*
 * Text view whose text is prefixed with purchase-type labels drawn by LabelTextView: cross-border,
 * self-sale or both combined, plus a free-tax label. The setters only record flags and label
 * strings, and nothing changes on screen until setText. setText rebuilds the label list and color
 * from those flags before passing the text on. Callers must therefore set the flags first and the
 * text last.
 */
package com.renvozo.businessbase.widget.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.item.ItemDetailVO;

import app.nortadex.common.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品购买方式标签
 */
public class ItemCrossLabel extends LabelTextView {
    private static final String CROSS_TEXT = "";
    private static final String SELF_SALE_TEXT = "";
    private static final String FREE_TAX_TEXT = "";

    /**
     * 占位用，实际文案由 {@link #setCrossSelfSaleLabel(String)} 设置
     */
    private static final String PLACEHOLDER_TEXT = "";

    private int crossBorderColor;
    private int selfSaleBorderColor;

    private String selfSaleLabel = SELF_SALE_TEXT;
    private String crossSelfSaleLabel = PLACEHOLDER_TEXT;

    private boolean isCross;
    private boolean isSelfSale;
    private boolean isFreeTax;

    public ItemCrossLabel(Context context) {
        this(context, null);
    }

    public ItemCrossLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemCrossLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both border colors come from XML attributes, falling back to the two listed color
        // resources.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes.ItemCrossLabel);
        crossBorderColor = a.getColor(ResourceIds.StyleableRes.ItemCrossLabel_crossBorderColor,
                ContextCompat.getColor(getContext(), ResourceIds.ColorRes.color_9369ff_100));
        selfSaleBorderColor = a.getColor(ResourceIds.StyleableRes.ItemCrossLabel_selfSaleBorderColor,
                ContextCompat.getColor(getContext(), ResourceIds.ColorRes.reddishPink));
        a.recycle();
    }

    public void setSelfSaleLabel(String selfSaleLabel) {
        this.selfSaleLabel = selfSaleLabel;
    }

    public void setCrossSelfSaleLabel(String crossSelfSaleLabel) {
        this.crossSelfSaleLabel = crossSelfSaleLabel;
    }

    public void setIsCross(boolean isCross) {
        this.isCross = isCross;
    }

    /**
     * A null item leaves both flags unchanged. isFreeTax is not touched by this overload.
     */
    public void setIsCross(@Nullable ItemBriefVO item) {
        if (item == null) {
            return;
        }
        isCross = item.isCross();
        isSelfSale = item.isSelfSaleItem();
    }

    public void setIsCross(@Nullable ItemDetailVO item) {
        if (item == null) {
            return;
        }
        isCross = item.isCross();
        isSelfSale = item.isSelfSaleItem();
    }

    public void setIsSelfSale(boolean isSelfSale) {
        this.isSelfSale = isSelfSale;
    }

    public void setIsFreeTax(boolean isFreeTax) {
        this.isFreeTax = isFreeTax;
    }

    /**
     * 确保各标签最终状态
     * @see #crossBorderColor
     * @see #selfSaleBorderColor
     */
    private void ensureLabels() {
        // One color serves all labels. Cross-border or free-tax items use crossBorderColor, and
        // everything else uses selfSaleBorderColor.
        if (isCross || isFreeTax) {
            setLabelColor(crossBorderColor);
        } else {
            setLabelColor(selfSaleBorderColor);
        }
        List<String> labels = new ArrayList<>(2);
        // At most one purchase-type label is added: cross plus self-sale uses the combined text,
        // otherwise cross or self-sale alone. The free-tax label is appended after it, so the list
        // holds zero to two entries.
        if (isCross && isSelfSale) {
            labels.add(crossSelfSaleLabel);
        } else if (isCross) {
            labels.add(CROSS_TEXT);
        } else if (isSelfSale) {
            labels.add(selfSaleLabel);
        }

        if (isFreeTax) {
            labels.add(FREE_TAX_TEXT);
        }
        setLabelList(labels);
    }

    /**
     * 重写了此方法，用以绘制对应标签
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Labels are rebuilt before the parent builds the spanned text, so flag changes made since
        // the last setText show up now.
        ensureLabels();
        super.setText(text, type);
    }
}
