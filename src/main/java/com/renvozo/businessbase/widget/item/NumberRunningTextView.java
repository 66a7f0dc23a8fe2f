/*
 * A TextView that animates numeric text counting up to its new value. setContent decides whether
 * to run, using runWhenChange and the last value; applyTextByType then picks the decimal path,
 * which interpolates BigDecimals from zero and formats each frame with two decimals and optional
 * thousands separators, or the integer path, which counts from oldContent or zero. Values below
 * minMoney or minNum, and text that fails to parse, are set directly without animation.
 */
package com.renvozo.businessbase.widget.item;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.renvozo.nortadex.R;
import app.text.StringUtils;
import report.ErrorReporter;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 带数字跳动效果的TextView
 */

public class NumberRunningTextView extends AppCompatTextView {
    private static final int TYPE_DECIMAL = 0;
    private static final int TYPE_INTEGER = 1;
    /**
     * Gives every decimal frame exactly two fraction digits, which addThousandsSeparators relies
     * on.
     */
    private DecimalFormat decimalFormat;
    /**
     * Last value passed to setContent; updated only while runWhenChange is true.
     */
    private String content;
    private String oldContent;
    private boolean useCommaFormat;
    private int textType;//0-数字类型 1-整数类型
    private int duration;
    private boolean runWhenChange; // 是否只在变化时才播放动画
    private float minMoney;
    private int minNum;

    public NumberRunningTextView(Context context) {
        this(context, null);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        decimalFormat = new DecimalFormat("0.00");

        // Defaults when an attribute is absent: 1000 ms, decimal type, commas on, animate only on
        // change, minimum integer 3, minimum amount 0.10.
        TypedArray styles = context.obtainStyledAttributes(attrs,
                R.styleable.NumberRunningTextView);
        duration = styles.getInt(R.styleable.NumberRunningTextView_duration, 1000);
        textType = styles.getInt(R.styleable.NumberRunningTextView_textType,TYPE_DECIMAL);
        useCommaFormat = styles.getBoolean(R.styleable.NumberRunningTextView_useCommaFormat,true);
        runWhenChange = styles.getBoolean(R.styleable.NumberRunningTextView_runWhenChange, true);
        minNum = styles.getInt(R.styleable.NumberRunningTextView_minNum, 3);
        minMoney = styles.getFloat(R.styleable.NumberRunningTextView_minMoney, 0.10f);
        styles.recycle();
    }

    /**
     * 设置旧的content，整型动画从该值开始
     */
    public void setOldContent(String oldContent){
        this.oldContent=oldContent;
    }


    /**
     * 设置TextView的文本内容
     * 默认数字变化时才播放动画
     * @param newContent 新的文本内容
     */
    public void setContent(String newContent) {
        // Passing the same string again does nothing, so rebinding does not replay the animation;
        // null or empty content counts as a first value.
        if (runWhenChange) {
            if (TextUtils.isEmpty(content)) {  // 如果为第一次赋值，执行动画
                content = newContent;
                applyTextByType(newContent);
            } else if (!content.equals(newContent)) { // 如果值改变，执行动画
                content = newContent;
                applyTextByType(newContent);
            } else {  // 值都没变，不执行动画
                return;
            }

        } else {  // 没有要求只在变化时才播动画，则无论如何都播
            applyTextByType(newContent);
        }

    }

    /**
     * 根据文本类型(数字类型或者是整型)执行动画
     * @param newContent 新的文本内容
     */
    private void applyTextByType(String newContent) {
        if(textType==TYPE_DECIMAL){
            animateDecimal(newContent);
        }else if(textType==TYPE_INTEGER){
            animateInteger(newContent);
        }
    }

    /**
     *  对数字文本框运用动画更新
     */
    public void animateDecimal(String newContent) {
        // Commas and minus signs are stripped before parsing, so "-1,234.5" animates by magnitude
        // from 0 to 1,234.50, each frame shown with the minus sign. Unparsable text is reported and
        // shown as is.
        String strTemp = newContent.replace(",", "");
        strTemp = strTemp.replace("-", "");
        final String sign = newContent.startsWith("-") ? "-" : "";
        try {
            BigDecimal bigDecimal = new BigDecimal(strTemp);
            // The threshold compares the magnitude, so with the default 0.10 both "-0.05" and
            // "0.05" are shown as is. Above it the animation always starts at zero; oldContent is
            // not used on this path.
            if( bigDecimal.floatValue() < minMoney){
                // 最大金额小于限定金额，不运行数值滚动动画
                setText(newContent);
                return;
            }
            //小数部分保留
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new DecimalEvaluator(),
                    new BigDecimal(0), bigDecimal);
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame goes through double before formatting, so the shown value is the
                    // interpolated BigDecimal rounded to two digits.
                    BigDecimal value = (BigDecimal) animation.getAnimatedValue();
                    //小数部分保留
                    String valueText = decimalFormat.format(Double.parseDouble(value.toString()));
                    //使用千分位分割
                    if (useCommaFormat){
                       valueText = addThousandsSeparators(valueText);
                       setText(sign + valueText);
                    }else{
                        setText(sign + valueText);
                    }
                }
            });
            valueAnimator.start();
        } catch (NumberFormatException e) {
            ErrorReporter.report(e);
            setText(newContent);
        }
    }

    /**
     *  对整型文本框运行动画更新
     */
    public void animateInteger(String newContent)
    {
        String strTemp = newContent.replace(",", "");
        strTemp = strTemp.replace("-", "");
        try {
            // The minimum is checked on the unsigned value before the sign is restored, so "-2"
            // with the default minimum 3 is set as is.
            int number = Integer.parseInt(strTemp);
            if(number < minNum){
                // 最大数值小于限定金额，不运行数值滚动动画
                setText(newContent);
                return;
            }
            if(newContent.startsWith("-")){
                number = -number;
            }
            //动画开始时从0开始计数
            int oldNumber = 0;
            // oldContent must be a plain integer, or the catch below shows the new text
            // unanimated. It is used as the start only when it lies between 0 and the target, so a
            // negative target always counts from 0.
            if(!StringUtils.isBlank(oldContent)){
                //如果传入的不合法的初次加载时值
                int oldData = Integer.parseInt(oldContent);
                if(oldData >= 0 && oldData <= number){
                    oldNumber = oldData;
                }
            }
            ValueAnimator valueAnimator = ValueAnimator.ofInt(oldNumber,
                    number);
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    // Integer frames show no thousands separators, whatever useCommaFormat says.
                    setText(String.valueOf(value));
                }
            });
            valueAnimator.start();
        } catch (NumberFormatException e) {
            ErrorReporter.report(e);
            setText(newContent);
        }
    }



    class DecimalEvaluator implements TypeEvaluator{
        /**
         * 按动画进度在起止值之间插值
         */
        @Override
        public java.lang.Object evaluate(float fraction, java.lang.Object startValue, java.lang.Object endValue) {
            BigDecimal start = (BigDecimal) startValue;
            BigDecimal end = (BigDecimal) endValue;
            BigDecimal result = end.subtract(start);
            // Start plus the span times fraction, with the float fraction passed through its
            // decimal string. Start 0, end 12.34 and fraction 0.5 give 6.170.
            return start.add(result.multiply(new BigDecimal("" + fraction)));
        }
    }

    /**
     * 按千分为单位加逗号
     */
    public String addThousandsSeparators(String str)
    {
        // Groups the reversed text in threes. Example: "1234.50" reverses to "05.4321", groups
        // into "05.,432,1", reverses back to "1,234,.50", then loses the last comma, the one
        // before the decimal point, giving "1,234.50". The input must end in a point and two
        // digits, as decimalFormat produces, so the first group is the fraction.
        StringBuilder builder= new StringBuilder();
        builder.append(str);
        str = builder.reverse().toString();//倒序
        if (str.equals("0")){
            return str;
        }

        String result = "";
        for (int i = 0; i < str.length(); i++)
        {
            //每3位加一个逗号
            int offset = i * 3;
            if (offset + 3 > str.length())
            {
                result = result + str.substring(offset, str.length());
                break;
            }
            result = result + str.substring(offset, offset + 3) + ",";
        }
        //末尾逗号去掉
        if (result.endsWith(","))
        {
            // Reached when the length is a multiple of three, as with "123.45".
            result = result.substring(0, result.length() - 1);
        }
        StringBuilder builder2 = new StringBuilder();
        builder2.append(result);
        String builderNew=builder2.reverse().toString();
        // 去掉小数部分前多出的逗号
        builderNew=builderNew.substring(0,builderNew.lastIndexOf(","))+
                builderNew.substring(builderNew.lastIndexOf(",")+1,builderNew.length());
        return builderNew;
    }
}
