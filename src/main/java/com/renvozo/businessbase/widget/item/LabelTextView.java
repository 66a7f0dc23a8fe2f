/*
 * Text view that prefixes its text with outlined tag labels. Every setText call runs the text
 * through buildLabeledText. It inserts each non-empty label followed by a space and covers the
 * label with a LabelSpan, which draws a stroked box with smaller centered text in place of those
 * characters. Label list and color changes are read only while building, so they take effect at
 * the next setText. largeMode, read from XML, enlarges the paddings, corner radius and label text
 * size.
 */
package com.renvozo.businessbase.widget.item;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.typeface.AppTypefaces;
import app.nortadex.common.ResourceIds;
import com.renvozo.nortadex.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有小标签的文本显示
 */
public class LabelTextView extends TextView {
    /**
     * 缺省标签颜色
     */
    private int labelColor;
    /**
     * 标签列表
     */
    private List<String> labels;
    /**
     * 是否宽大模式，控制某些尺寸
     */
    private boolean largeMode;

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes.LabelTextView);
        labelColor = a.getColor(ResourceIds.StyleableRes.LabelTextView_labelColor,
                ContextCompat.getColor(getContext(), ResourceIds.ColorRes.reddishPink));
        // setLabelColor can replace this XML value for later setText calls.
        largeMode = a.getBoolean(ResourceIds.StyleableRes.LabelTextView_largeMode, false);
        a.recycle();
        ensureLabels();
    }

    private void ensureLabels() {
        // Every method that touches labels calls this first, so the list is never null when read.
        if (labels == null) {
            labels = new ArrayList<>(2);
        }
    }

    /**
     * 设置缺省标签颜色，不以控制XML为准
     */
    public void setLabelColor(int labelColor) {
        // Does not redraw. Existing spans keep their color until the next setText.
        this.labelColor = labelColor;
    }

    /**
     * 添加单个标签
     */
    public void addLabel(String labelText) {
        ensureLabels();
        labels.add(labelText);
    }

    /**
     * 设置标签列表，会清除原有标签列表
     */
    public void setLabelList(List<String> labelList) {
        ensureLabels();
        // Copies the given entries into the list this view owns; null just clears it. Like the
        // color, the change applies at the next setText.
        labels.clear();
        if (labelList != null) {
            labels.addAll(labelList);
        }
    }

    /**
     * 重写了此方法，用以绘制对应标签
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null becomes empty so toString cannot fail. The labels are still drawn in front of the
        // empty text.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        super.setText(buildLabeledText(text.toString()), type);
    }

    /**
     * 构建为加标签后的文本
     * @param str 原文
     * @return 加了标签后的文本
     */
    @NonNull
    private SpannableStringBuilder buildLabeledText(String str) {
        // 父类构造时即会调用setText，此时标签列表尚未创建
        ensureLabels();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Empty or null labels are skipped entirely. For example, labels A, empty, B with text x
        // give "A B x", with spans over A and B only.
        for (String labelText : labels) {
            if (!TextUtils.isEmpty(labelText)) {
                int len = sb.length();
                sb.append(labelText);
                // Each label gets its own span, built with the labelColor and largeMode current at
                // this call.
                sb.setSpan(new LabelSpan(getContext(), labelColor, largeMode), len, sb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sb.append(" ");
            }
        }
        sb.append(str);
        return sb;
    }

    /**
     * 使用ReplacementSpan实现文本标签样式
     *
     */
    private static class LabelSpan extends ReplacementSpan {
        private Path path;
        private Paint paint;
        private TextPaint textPaint;
        private Context context;
        private int color;
        private boolean largeMode;
        private int paddingHorizontal;
        private int paddingVertical;
        private int labelWidth;
        private int labelTextHeight;
        private float textSize;

        public LabelSpan(Context context, int color, boolean largeMode) {
            this.context = context;
            this.color = color;
            this.largeMode = largeMode;
            // Paddings are converted with the span's context. textSize uses the system display
            // metrics, so the label size does not follow the view's own text size.
            paddingHorizontal = DensityUtils.dpToPx(this.context, largeMode ? 3.5f : 3.0f);
            paddingVertical = DensityUtils.dpToPx(this.context, largeMode ? 2.5f : 2.0f);
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.largeMode ? 11f : 10.5f, Resources.getSystem()
                    .getDisplayMetrics());
            initPaints();
        }


        private void applyTextPaint(Paint paint){
            // Starts from the host paint, then forces the color, centered alignment, label size
            // and regular typeface, so measuring and drawing use the label's own metrics.
            textPaint.set(paint);
            textPaint.setColor(color);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(textSize);
            textPaint.setTypeface(AppTypefaces.loadRegularTypeface(context));

        }

        private void initPaints() {
            path = new Path();
            paint = new Paint();
            // Stroke-only paint: the box is an outline 0.5dp wide, with corners rounded by the
            // path effect.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(DensityUtils.dpToPx(context, 0.5f));
            paint.setAntiAlias(true);
            paint.setPathEffect(new CornerPathEffect(DensityUtils.dpToPx(context, largeMode ? 2f : 1f)));
            paint.setColor(color);
            textPaint = new TextPaint();
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            applyTextPaint(paint);
            Rect rect = new Rect();
            // Measures the exact glyph bounds. The width is that plus padding on both sides, so
            // 20px of text with 6px padding gives 32px. fm is left untouched, so the label does
            // not change the line height. The height and width are cached for draw, which depends
            // on getSize having run first.
            textPaint.getTextBounds(text.toString(), start, end, rect);
            labelTextHeight = rect.height();
            labelWidth = rect.width() + 2 * paddingHorizontal;
            return labelWidth;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int
                bottom, @NonNull Paint paint) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Centers the box in the host font's height. The offset is half of the space left
            // after the text height plus the vertical padding.
            float offset = (fm.bottom - fm.top - (labelTextHeight + paddingVertical * 2)) / 2;

            // A one-pixel inset on each side keeps the stroke inside the measured width.
            float left = x + 1;
            float right = x + labelWidth - 1;
            float rectTop = top + offset;
            float rectBottom = labelTextHeight + rectTop + paddingVertical * 2;
            // 限制在行的上下边界内
            if (rectTop < top + 2) {
                rectTop = top + 2;
            }
            if (rectBottom > bottom - 2) {
                rectBottom = bottom - 2;
            }

            // draw rect
            path.reset();
            path.moveTo(left, rectTop);
            path.lineTo(right, rectTop);
            path.lineTo(right, rectBottom);
            path.lineTo(left, rectBottom);
            path.close();
            canvas.drawPath(path, this.paint);

            // draw text
            float yText = rectBottom - paddingVertical - 3;
            // The baseline sits 3px above the box's bottom inner padding. x is the label's middle
            // because textPaint is center-aligned, and labelWidth/2 rounds down by integer
            // division.
            canvas.drawText(text, start, end, x + labelWidth/2, yText, this.textPaint);
        }
    }
}
