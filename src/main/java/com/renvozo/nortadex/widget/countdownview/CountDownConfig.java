/*
 * Holds the settings for a countdown widget, which callers fill in through the nested Builder and
 * then turn into a config with build(). build() first runs normalize() and then wraps the builder
 * itself, so every getter reads straight from that builder. An option that was never set comes
 * back as null, except overlay, which is a primitive and reads false. Decoration groups the shadow
 * and gradient options and records whether any of its setters ran, which build() uses to drop an
 * untouched one. Mode holds the three mode numbers that normalize() accepts.
 */
package com.renvozo.nortadex.widget.countdownview;

/**
 * 倒计时组建配置
 */

public class CountDownConfig {

    /**
     * The builder is kept by reference, not copied, so setters called on the same Builder after
     * build() change what this config's getters return.
     */
    private Builder config;

    /**
     * Private; instances come only from Builder.build(), after normalize() has run on the
     * builder's fields.
     */
    private CountDownConfig(Builder config) {
        this.config = config;
    }

    /**
     * 获得文字大小
     *
     * @return
     */
    public Float getTextSize() {
        // Null when unset or when a value of zero or less was given, because normalize() clears
        // non-positive sizes; setTextSize(0f) therefore reads back as null.
        return config.textSize;
    }

    /**
     * 获得文字颜色
     *
     * @return
     */
    public Integer getTextColor() {
        return config.textColor;
    }

    /**
     * 是否自动开始倒计时
     *
     * @return
     */
    public Boolean isAutoStart() {
        return config.autoStart;
    }

    /**
     * 获得单位或者数字间隔
     *
     * @return
     */
    public Float getSpacing() {
        // Null when unset or set to zero or less, for the same reason as getTextSize.
        return config.spacing;
    }

    /**
     * 获得背景颜色
     * @return
     */
    public Integer getBackgroundColor() {
        return config.backgroundColor;
    }

    /**
     * 返回时间是否可见
     * @return
     */
    public Boolean isTimeVisible() {
        return config.timeVisible;
    }

    /**
     * 单位: 天
     *
     * @return
     */
    public String getDayUnit() {
        return config.dayUnit;
    }

    /**
     * 单位：时
     *
     * @return
     */
    public String getHourUnit() {
        return config.hourUnit;
    }

    /**
     * 单位：分
     *
     * @return
     */
    public String getMinuteUnit() {
        return config.minuteUnit;
    }

    /**
     * 单位：秒
     *
     * @return
     */
    public String getSecondUnit() {
        return config.secondUnit;
    }

    /**
     * 毫秒
     *
     * @return
     */
    public String getMillisecondUnit() {
        return config.millisecondUnit;
    }

    public String getSuffix() {
        return config.suffix;
    }

    public Integer getMode() {
        // Null when unset or outside Mode.MODE_FIRST to Mode.MODE_THIRD; for example setMode(5)
        // yields null here, while setMode(2) yields 2.
        return config.mode;
    }

    public Float getPaddingTop() {
        return config.paddingTop;
    }

    public Float getPaddingBottom() {
        return config.paddingBottom;
    }

    public Float getPaddingLeft() {
        return config.paddingLeft;
    }

    public Float getPaddingRight() {
        return config.paddingRight;
    }

    public Float getUnitSize() {
        return config.unitSize;
    }

    public Float getUnitMargin() {
        return config.unitMargin;
    }

    public Float getDividerWidth() {
        return config.dividerWidth;
    }

    public Float getCornerRadius() {
        return config.cornerRadius;
    }

    public Float getStrokeWidth() {
        return config.strokeWidth;
    }

    public Float getLetterSpacing() {
        return config.letterSpacing;
    }

    public Boolean isOverlay() {
        // The builder field behind this is a primitive boolean, so this returns false rather than
        // null when setOverlay was never called.
        return config.overlay;
    }

    public Boolean isDayVisible() {
        return config.dayVisible;
    }

    public Boolean isHourVisible() {
        return config.hourVisible;
    }

    public Boolean isMinuteVisible() {
        return config.minuteVisible;
    }

    public Boolean isSecondVisible() {
        return config.secondVisible;
    }

    public Boolean isMillisecondVisible() {
        return config.millisecondVisible;
    }

    public Decoration getDecoration() {
        // Null if no Decoration was given or if none of its setters was ever called; otherwise the
        // same object passed to setDecoration, with the fields that normalize() cleared.
        return config.decoration;
    }

    /**
     * The only mode values normalize() keeps are 0, 1 and 2; any other number becomes null.
     */
    public static class Mode {
        public static final int MODE_FIRST = 0;
        public static final int MODE_SECOND = 1;
        public static final int MODE_THIRD = 2;
    }

    /**
     * Optional shadow and gradient settings with chainable setters; every setter, even one given
     * null, marks the object as modified.
     */
    public static class Decoration {

        private Integer shadowColor;

        private Float shadowRadius;

        private Float shadowDx;

        private Boolean shadowVisible;

        private Integer gradientColor;

        private Float gradientRadius;

        private Boolean gradientVisible;

        private Integer gradientEndColor;

        private Float gradientWidth;

        private Float gradientHeight;

        /**
         * Stays false only if no setter ran, in which case build() discards the whole Decoration.
         * normalize() itself calls setters, so after a build the flag is true.
         */
        private boolean modified = false;

        public Decoration setShadowColor(Integer value) {
            modified = true;
            this.shadowColor = value;
            return this;
        }

        public Decoration setShadowRadius(Float value) {
            modified = true;
            this.shadowRadius = value;
            return this;
        }

        public Decoration setShadowDx(Float value) {
            modified = true;
            this.shadowDx = value;
            return this;
        }

        public Decoration setShadowVisible(Boolean value) {
            modified = true;
            this.shadowVisible = value;
            return this;
        }

        public Decoration setGradientRadius(Float value) {
            modified = true;
            this.gradientRadius = value;
            return this;
        }

        public Decoration setGradientColor(Integer value) {
            modified = true;
            this.gradientColor = value;
            return this;
        }

        public Decoration setGradientVisible(Boolean value) {
            modified = true;
            this.gradientVisible = value;
            return this;
        }

        public Decoration setGradientHeight(Float value) {
            modified = true;
            this.gradientHeight = value;
            return this;
        }

        public Decoration setGradientEndColor(Integer value) {
            modified = true;
            this.gradientEndColor = value;
            return this;
        }

        public Decoration setGradientWidth(Float value) {
            modified = true;
            this.gradientWidth = value;
            return this;
        }

        public Integer getShadowColor() {
            return shadowColor;
        }

        public Integer getGradientColor() {
            return gradientColor;
        }

        public Float getGradientRadius() {
            return gradientRadius;
        }

        public Boolean isShadowVisible() {
            return shadowVisible;
        }

        public Float getShadowDx() {
            return shadowDx;
        }

        public Float getShadowRadius() {
            return shadowRadius;
        }

        public Boolean isGradientVisible() {
            return gradientVisible;
        }

        public Integer getGradientEndColor() {
            return gradientEndColor;
        }

        public Float getGradientHeight() {
            return gradientHeight;
        }

        public Float getGradientWidth() {
            return gradientWidth;
        }
    }

    /**
     * Options are stored in wrapper types so that an unset option stays null and can be told apart
     * from an explicit value; the setters that take primitives box their argument.
     */
    public static class Builder {

        private Float textSize;

        private Integer textColor;

        private Boolean autoStart;

        private Float spacing;

        private Integer backgroundColor;


        private Boolean timeVisible;

        private String dayUnit;
        private String hourUnit;
        private String minuteUnit;
        private String secondUnit;
        private String millisecondUnit;

        private String suffix;

        private Float paddingTop;
        private Float paddingBottom;
        private Float paddingLeft;
        private Float paddingRight;

        private Float unitSize;
        private Float unitMargin;
        private Float dividerWidth;
        private Float cornerRadius;
        private Float strokeWidth;
        private Float letterSpacing;

        private Integer mode;

        private boolean overlay;

        private Boolean dayVisible;
        private Boolean hourVisible;
        private Boolean minuteVisible;
        private Boolean secondVisible;
        private Boolean millisecondVisible;


        private Decoration decoration;

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public Builder setSpacing(float spacing) {
            this.spacing = spacing;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTimeVisible(boolean timeVisible) {
            this.timeVisible = timeVisible;
            return this;
        }

        public Builder setDayUnit(String dayUnit) {
            this.dayUnit = dayUnit;
            return this;
        }

        public Builder setHourUnit(String hourUnit) {
            this.hourUnit = hourUnit;
            return this;
        }

        public Builder setMinuteUnit(String minuteUnit) {
            this.minuteUnit = minuteUnit;
            return this;
        }

        public Builder setSecondUnit(String secondUnit) {
            this.secondUnit = secondUnit;
            return this;
        }

        public Builder setMillisecondUnit(String millisecondUnit) {
            this.millisecondUnit = millisecondUnit;
            return this;
        }

        public Builder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public Builder setPaddingTop(float paddingTop) {
            this.paddingTop = paddingTop;
            return this;
        }

        public Builder setPaddingBottom(float paddingBottom) {
            this.paddingBottom = paddingBottom;
            return this;
        }

        public Builder setPaddingLeft(float paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        public Builder setPaddingRight(float paddingRight) {
            this.paddingRight = paddingRight;
            return this;
        }

        public Builder setUnitSize(float unitSize) {
            this.unitSize = unitSize;
            return this;
        }

        public Builder setUnitMargin(float unitMargin) {
            this.unitMargin = unitMargin;
            return this;
        }

        public Builder setDividerWidth(float dividerWidth) {
            this.dividerWidth = dividerWidth;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setLetterSpacing(float letterSpacing) {
            this.letterSpacing = letterSpacing;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * The Boolean argument is unboxed into the primitive overlay field, so only true or false
         * is ever stored.
         */
        public Builder setOverlay(Boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setDayVisible(Boolean dayVisible) {
            this.dayVisible = dayVisible;
            return this;
        }

        public Builder setHourVisible(Boolean hourVisible) {
            this.hourVisible = hourVisible;
            return this;
        }

        public Builder setMinuteVisible(Boolean minuteVisible) {
            this.minuteVisible = minuteVisible;
            return this;
        }

        public Builder setSecondVisible(Boolean secondVisible) {
            this.secondVisible = secondVisible;
            return this;
        }

        public Builder setMillisecondVisible(Boolean millisecondVisible) {
            this.millisecondVisible = millisecondVisible;
            return this;
        }

        /**
         * Stores the caller's Decoration by reference, so normalize() edits that same object and
         * later setter calls on it still show through getDecoration().
         */
        public Builder setDecoration(Decoration decoration) {
            this.decoration = decoration;
            return this;
        }

        /**
         * Runs once per build() and rewrites fields in place, including fields of the caller's
         * Decoration, before the config exposes them.
         */
        private void normalize() {
            // Non-positive sizes are treated as unset: setTextSize(0f) or setSpacing(-2f) leave
            // the matching getter returning null.
            if (textSize != null && textSize <= 0) {
                textSize = null;
            }
            if (spacing != null && spacing <= 0) {
                spacing = null;
            }
            // A Decoration on which no setter was called counts as no decoration at all.
            if (decoration != null && !decoration.modified) {
                decoration = null;
            }
            if (decoration != null) {
                final Boolean shadow = decoration.isShadowVisible();
                // When shadow visibility is false or unset, the gradient color and the gradient
                // radius are cleared as well.
                if (shadow == null || !shadow) {
                    decoration.setGradientColor(null);
                    decoration.setGradientRadius(null);
                }
                final Boolean gradient = decoration.isGradientVisible();
                // When gradient visibility is false or unset, the end color, width and height are
                // cleared; gradientColor depends only on the shadow check above.
                if (gradient == null || !gradient) {
                    decoration.setGradientEndColor(null);
                    decoration.setGradientWidth(null);
                    decoration.setGradientHeight(null);
                }
                // A shadow radius of zero or less is cleared in the same way as the non-positive
                // sizes above.
                if (decoration.getShadowRadius() != null && decoration.getShadowRadius() <= 0) {
                    decoration.setShadowRadius(null);
                }
            }
            if (mode != null) {
                // Modes outside the range fall back to null; for example 3 or -1 is dropped, while
                // 0, 1 and 2 are kept.
                if (mode < Mode.MODE_FIRST || mode > Mode.MODE_THIRD) {
                    mode = null;
                }
            }
        }

        /**
         * Normalizes first, so the returned config sees the cleaned values rather than the raw
         * ones.
         */
        public CountDownConfig build() {
            normalize();
            return new CountDownConfig(this);
        }
    }
}
