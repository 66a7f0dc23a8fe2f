/*
 * Star rating bar. initAttributes reads size, spacing, count and the empty and filled star images,
 * and wraps the filled image in a shader. onMeasure sizes the view to exactly the row of stars.
 * onDraw paints every empty star, then covers them left to right with filled area up to the
 * current rate. When enabled, a touch turns the tap position into a rate through setStarRate,
 * which rounds it, tells the delegate the matching TStarRateDescType text and redraws.
 */
package com.renvozo.nortadex.component.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.graphics.ImageUtil;
import res.ResourceIds;

public class MpStarRateView extends View {

    /**
     * 星与星之间的间隙
     */
    private int interval = 0;

    /**
     * 星的数量
     */
    private int count = 5;
    /**
     * 星的评分
     */
    private float rate = 0;

    /**
     * When true, setStarRate rounds up to a whole star; otherwise it keeps one decimal.
     */
    private boolean rateIntegral;

    /**
     * 完全由RateView包装
     */
    private boolean wrapperClickable;

    /**
     * 空星drawable
     */
    private Drawable invalidDrawable;
    /**
     * 实星bitmap
     */
    private Bitmap validBitmap;
    /**
     * 单个实星宽高
     */
    private int starSize;

    /**
     * Fills through a BitmapShader, so each drawRect shows the filled-star bitmap cropped to that
     * rect.
     */
    private Paint paint;

    private StarRateDelegate delegate;


    public MpStarRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MpStarRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.StarRateView);
        interval = (int) typedArray.getDimension(ResourceIds.Styleable.StarRateView_starRateInterval, 0);
        // The fallback of 20 is in pixels. starSize sets both the view height and the size used
        // for the filled-star bitmap.
        starSize = (int) typedArray.getDimension(ResourceIds.Styleable.StarRateView_starRateSize, 20);
        count = typedArray.getInteger(ResourceIds.Styleable.StarRateView_starRateCount, 5);
        invalidDrawable = typedArray.getDrawable(ResourceIds.Styleable.StarRateView_starRateInvalid);
        validBitmap = ImageUtil.drawableToBitmap(typedArray.getDrawable(ResourceIds.Styleable.StarRateView_starRateValid), starSize);
        typedArray.recycle();
        // 实例化paint
        paint = new Paint();
        paint.setAntiAlias(true);
        // The shader follows the canvas matrix, so after each translate in onDraw the bitmap lines
        // up with the next star's origin.
        BitmapShader shader = new BitmapShader(validBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    /**
     * 设置是否只允许整数
     *
     * @param enabled
     */
    public void setRateIntegralEnabled(boolean enabled) {
        this.rateIntegral = enabled;
    }

    /**
     * 设置是否只允许点击
     *
     * @param clickable
     */
    public void setStarRateWrapperClickable(boolean clickable) {
        // onTouchEvent ignores touches unless this flag is set; setClickable also makes the view
        // take clicks.
        this.wrapperClickable = clickable;
        setClickable(clickable);
    }

    /**
     * 设置评分值
     *
     * @param rate
     */
    public void setStarRate(float rate) {
        if (rateIntegral) {
            // Rounds up, so 2.1 becomes 3.0.
            this.rate = (int) Math.ceil(rate);
        } else {
            // Keeps one decimal, so 2.14 becomes 2.1 and 2.16 becomes 2.2.
            this.rate = Math.round(rate * 10.0f) * 1.0f / 10.0f;
        }
        updateRateDescription();
        invalidate();
    }

    private void updateRateDescription() {

        if (delegate == null) {
            return;
        }

        String rateDesc = null;

        // Only whole rates from 1 to 5 match a score. Any other value, such as 2.5 or 0, sends
        // null to the delegate.
        if (TStarRateDescType.StarScore.EXCELLENT_SCORE == rate) {
            rateDesc = TStarRateDescType.RATE_DESC_EXCELLENT.getStarRate();
        } else if (TStarRateDescType.StarScore.GOOD_SCORE == rate) {
            rateDesc = TStarRateDescType.RATE_DESC_GOOD.getStarRate();
        } else if (TStarRateDescType.StarScore.NORMAL_SCORE == rate) {
            rateDesc = TStarRateDescType.RATE_DESC_NORMAL.getStarRate();
        } else if (TStarRateDescType.StarScore.WORSE_SCORE == rate) {
            rateDesc = TStarRateDescType.RATE_DESC_WORSE.getStarRate();
        } else if (TStarRateDescType.StarScore.WORST_SCORE == rate) {
            rateDesc = TStarRateDescType.RATE_DESC_WORST.getStarRate();
        }

        delegate.onRateDescribed(rateDesc);


    }

    public float getStarRate() {
        return rate;
    }

    public void setOnStarRateDelegate(StarRateDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's specs. For example, 5 stars of 20px with 4px gaps measure 5*20 +
        // 4*4 = 116 wide by 20 high.
        setMeasuredDimension(starSize * count + interval * (count - 1), starSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, not even the empty stars, unless both images exist.
        if (null == validBitmap || null == invalidDrawable) {
            return;
        }

        for (int i = 0; i < count; i++) {
            // Star i starts at (interval + starSize) * i, which matches the width computed in
            // onMeasure.
            invalidDrawable.setBounds((interval + starSize) * i, 0, (interval + starSize) * i + starSize, starSize);
            invalidDrawable.draw(canvas);
        }

        // For rate 3.0, the first star plus two translated copies give three stars. For 3.5, the
        // first star is drawn, the loop over i = 1..2 adds two, and the final translate draws half
        // a star. A rate of 1 or less takes the else branch as one partial rect; for example, 0.6
        // fills 60% of the first star.
        if (rate > 1) {
            canvas.drawRect(0, 0, starSize, starSize, paint);
            if (rate - (int) rate == 0) {
                for (int i = 1; i < rate; i++) {
                    canvas.translate(starSize + interval, 0);
                    canvas.drawRect(0, 0, starSize, starSize, paint);
                }
            } else {
                for (int i = 1; i < rate - 1; i++) {
                    canvas.translate(starSize + interval, 0);
                    canvas.drawRect(0, 0, starSize, starSize, paint);
                }
                canvas.translate(starSize + interval, 0);
                canvas.drawRect(0, 0, Math.round((rate - (int) rate) * 10) * 1.0f / 10 * starSize, starSize, paint);
            }
        } else {
            canvas.drawRect(0, 0, rate * starSize, starSize, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled leaves the touch to parent views.
        if (!wrapperClickable) {
            return false;
        }

        int shouldRate = (int) event.getX();
        if (shouldRate < 0) {
            shouldRate = 0;
        }

		if (shouldRate > getMeasuredWidth()) {
            shouldRate = getMeasuredWidth();
		}

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Divides x by the width per star, which spreads the gaps across stars. A width of 116
            // with 5 stars gives 23.2px each, so x = 58 becomes 2.5, or 3 in integral mode.
            float sr = shouldRate * 1.0f / (getMeasuredWidth() * 1.0f / count);

            setStarRate(sr);
        }


        // Redraws on every event, although the rate only changes on ACTION_DOWN.
        invalidate();
        return super.onTouchEvent(event);
    }

    /**
     * Receives the description each time setStarRate runs while a delegate is set.
     */
    public interface StarRateDelegate {

        /**
         * 在设置评分时被调用
         *
         * @param rateDesc 评论描述
         */
        void onRateDescribed(String rateDesc);
    }
}
