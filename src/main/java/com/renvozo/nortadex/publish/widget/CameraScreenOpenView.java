/*
 * Plays a three-phase opening animation over a full-view background. First the logo background
 * fades in over the logo, then an outline is traced from the top and bottom edges around the logo,
 * and finally the view splits into left and right halves that slide off to each side.
 * onSizeChanged builds two full-size offscreen bitmaps, each clipped to one half and filled with
 * the background colour and the logo, along with the outline paths and all three animators. The
 * animators chain: the fade's end starts the trace, the trace's end starts the slide, and the
 * slide's end notifies the listener, may hide the view and recycles all four bitmaps.
 */
package com.renvozo.nortadex.publish.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.renvozo.nortadex.R;

public class CameraScreenOpenView extends View {

    private static final String TAG = CameraScreenOpenView.class.getSimpleName();

    /**
     * Factor for the trace's DecelerateInterpolator; a value above 1 makes the slowdown toward the
     * end stronger than the default.
     */
    private static final int DECELERATE_FACTOR = 2;
    /**
     * Defaults in milliseconds for the slide phase's start delay and duration, used when the
     * attributes are absent.
     */
    private static final int DEFAULT_ANIM_DELAY = 0;
    private static final int DEFAULT_ANIM_DURATION = 600;
    /**
     * Default resource ids used when no logo or logo background attribute is set.
     */
    private static final int DEFAULT_LOGO_ID = 0;
    private static final int DEFAULT_LOGO_BG_ID = 0;

    /**
     * Phase two: traces the outline. Like the other animators, it is null until onSizeChanged has
     * run with a positive size.
     */
    private ValueAnimator pathAnimator;
    /**
     * Phase one: fades in the logo background. startAnimation starts it, so startAnimation needs a
     * prior onSizeChanged.
     */
    private ValueAnimator alphaAnimator;

    /**
     * Called when the slide phase ends, before the view may be hidden and before the bitmaps are
     * recycled.
     */
    public interface AnimationEndListener {
        public void onAnimationEnd();
    }

    private AnimationEndListener listener;

    /**
     * Fixed durations in milliseconds for the fade and trace phases; only the slide phase uses the
     * configurable animDuration.
     */
    private static final int ALPHA_DURATION = 300;
    private static final int PATH_DURATION = 600;

    /**
     * Size in pixels at which the logo and its background are drawn and around which the arcs are
     * laid out; it defaults to the decoded logo's pixel size.
     */
    private int logoWidth;
    private int logoHeight;
    private int animDelay;
    private int animDuration;
    private int bgColor;

    /**
     * Phase three. Its duration and delay are read from animDuration and animDelay when
     * onSizeChanged runs, so setter calls made later take effect only after the next size change.
     */
    private ValueAnimator slideAnimator;

    /**
     * Length of topArcPath; the trace uses it as the stop distance for both outline paths.
     */
    private float pathLength;

    private Bitmap logoBgBitmap;
    private Bitmap logoBitmap;
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;

    /**
     * Area in the middle of the view where the logo is drawn.
     */
    private RectF logoRect;

    /**
     * Canvases drawing into the left and right half bitmaps.
     */
    private Canvas leftCanvas;
    private Canvas rightCanvas;

    /**
     * Translations of the two halves while they slide apart.
     */
    private Matrix leftMatrix = new Matrix();
    private Matrix rightMatrix = new Matrix();

    /**
     * Clip areas of the left and right half bitmaps.
     */
    private Path leftClipPath = new Path();
    private Path rightClipPath = new Path();

    /**
     * Full outline paths: a vertical line from the edge joined to a half arc around the logo.
     */
    private Path topArcPath = new Path();
    private Path bottomArcPath = new Path();

    /**
     * Measures topArcPath, which the trace copies into leftStrokePath.
     */
    private PathMeasure leftMeasure;

    /**
     * Measures bottomArcPath, which the trace copies into rightStrokePath.
     */
    private PathMeasure rightMeasure;

    /**
     * Part of the top outline drawn so far.
     */
    private Path leftStrokePath = new Path();

    /**
     * Part of the bottom outline drawn so far.
     */
    private Path rightStrokePath = new Path();

    /**
     * Anti-aliased 2dp stroke used both for the growing trace and for the final outline drawn into
     * the halves.
     */
    private Paint strokePaint;

    /**
     * Whether the view is set to GONE once the slide animation ends.
     */
    private boolean needGone = true;

    /**
     * Set when the trace ends. onDraw then draws the outline into the halves and shows only the
     * sliding halves.
     */
    private boolean pathFinished = false;

    /**
     * Guards drawOutline so the outline is painted into the half bitmaps once, not on every frame
     * of the slide.
     */
    private boolean outlineDrawn = false;

    /**
     * Guards drawLogo so the logo background is painted into the halves once.
     */
    private boolean logoDrawn = false;

    /**
     * Set when the fade ends; onDraw moves on from the fade phase.
     */
    private boolean alphaFinished = false;

    /**
     * Keeps the logo background hidden until startAnimation. alphaPaint starts fully opaque, so
     * without this flag the background would be drawn solid before the fade begins.
     */
    private boolean logoAlphaEnabled = false;

    /**
     * Paint used to fade in the logo background.
     */
    private Paint alphaPaint = new Paint();

    public CameraScreenOpenView(Context context) {
        this(context, null);
    }

    public CameraScreenOpenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CameraScreenOpenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The indexes are positions within the CameraScreenOpenView styleable, so they depend on
        // the order of its declared attributes.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CameraScreenOpenView);

        setBgColor(array.getColor(4, 0));
        setLogo(array.getResourceId(0, DEFAULT_LOGO_ID));
        setLogoBg(array.getResourceId(1, DEFAULT_LOGO_BG_ID));
        setAnimDelay(array.getInt(5, DEFAULT_ANIM_DELAY));
        setAnimDuration(array.getInt(6, DEFAULT_ANIM_DURATION));

        // The logo is decoded first because its pixel size is the fallback for the logo width and
        // height attributes.
        int logoWidth = logoBitmap != null ? logoBitmap.getWidth() : 0;
        int logoHeight = logoBitmap != null ? logoBitmap.getHeight() : 0;

        logoWidth = array.getDimensionPixelOffset(2, logoWidth);
        logoHeight = array.getDimensionPixelOffset(3, logoHeight);

        setLogoWidth(logoWidth);
        setLogoHeight(logoHeight);

        // The TypedArray must be recycled after use; its values have already been copied into
        // fields.
        array.recycle();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.publish_camera_screen_open_view_line_color));
        // 2dp is converted to pixels for the current display density.
        strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
    }

    /**
     * Builds the trace animation. Each frame copies the first ratio-fraction of both outlines into
     * the stroke paths, which onDraw paints over the halves.
     */
    private void initPathAnimator() {
        pathAnimator = ValueAnimator.ofFloat(0f, 1f);
        pathAnimator.setDuration(PATH_DURATION);
        pathAnimator.setInterpolator(new DecelerateInterpolator(DECELERATE_FACTOR));
        pathAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (Float) animation.getAnimatedValue();
                Log.d(TAG, "ratio: " + ratio);
                // For example, with pathLength 300 and ratio 0.5, stop is 150, so the first 150 px
                // of each outline are copied.
                float stop = pathLength * ratio;
                leftMeasure.getSegment(0, stop, leftStrokePath, true);
                // A zero-length rLineTo keeps a getSegment result drawable on hardware-accelerated
                // canvases of older Android releases, where it may otherwise not render.
                leftStrokePath.rLineTo(0, 0);
                rightMeasure.getSegment(0, stop, rightStrokePath, true);
                rightStrokePath.rLineTo(0, 0);
                invalidate();
            }
        });

        pathAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag changes before the slide starts, so the next frame bakes the complete
                // outline into the halves that are about to move.
                pathFinished = true;
                slideAnimator.start();
            }
        });

    }

    /**
     * Builds the slide animation, which moves the two half bitmaps apart through leftMatrix and
     * rightMatrix.
     */
    private void initSlideAnimator() {
        slideAnimator = ValueAnimator.ofFloat(0f, 1f);
        slideAnimator.setDuration(animDuration);
        slideAnimator.setStartDelay(animDelay);
        slideAnimator.setRepeatMode(ValueAnimator.RESTART);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (Float) animation.getAnimatedValue();
                // Each half moves by half the view width. With width 1080 and ratio 0.5, the left
                // half shifts by -270 and the right by +270; at ratio 1, each half has fully left
                // the view.
                int w = getWidth() / 2;
                leftMatrix.setTranslate(-w * ratio, 0);
                rightMatrix.setTranslate(w * ratio, 0);
                invalidate();
            }
        });

        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is called before the bitmaps are recycled. Afterwards, replaying
                // needs new bitmaps: onSizeChanged rebuilds the halves, but the logo and its
                // background are decoded again only by setLogo and setLogoBg.
                if (listener != null) {
                    listener.onAnimationEnd();
                }
                if (needGone) {
                    setVisibility(GONE);
                }
                recycleBitmap(leftBitmap);
                recycleBitmap(logoBitmap);
                recycleBitmap(logoBgBitmap);
                recycleBitmap(rightBitmap);
            }
        });
    }

    /**
     * Wraps to the decoded logo's size, or zero if the logo is absent or recycled. resolveSize
     * then applies the parent's spec, so exact sizes or match_parent override this size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = 0;
        int height = 0;

        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            width = logoBitmap.getWidth();
            height = logoBitmap.getHeight();
        }

        int widthSize = resolveSize(width, widthMeasureSpec);
        int heightSize = resolveSize(height, heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Rebuilds the bitmaps, clips, outlines and animators for the new size. Nothing is rebuilt
     * unless w and h are positive, because Bitmap.createBitmap rejects zero.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        if (w <= 0 || h <= 0) {
            return;
        }

        // The old halves are recycled before replacement. Each resize allocates two ARGB_8888
        // bitmaps of w*h*4 bytes, about 8.3 MB each at 1080x1920.
        recycleBitmap(leftBitmap);
        recycleBitmap(rightBitmap);

        leftBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        rightBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        // The left clip covers x from 0 to w/2 and the right clip from w/2 to w. With an odd
        // width, integer division gives the extra column to the right half; at w 1081, the halves
        // are 540 and 541 wide.
        leftClipPath.reset();
        leftClipPath.moveTo(0, 0);
        leftClipPath.lineTo(w / 2, 0);
        leftClipPath.lineTo(w / 2, h);
        leftClipPath.lineTo(0, h);
        leftClipPath.close();

        rightClipPath.reset();
        rightClipPath.moveTo(w / 2, 0);
        rightClipPath.lineTo(w, 0);
        rightClipPath.lineTo(w, h);
        rightClipPath.lineTo(w / 2, h);
        rightClipPath.close();

        // bounds of the arcs around the logo, centred in the view
        RectF rectF = new RectF();
        rectF.left = (w - logoWidth) / 2;
        rectF.top = (h - logoHeight) / 2;
        rectF.right = (w + logoWidth) / 2;
        rectF.bottom = (h + logoHeight) / 2;

        // Top outline: a vertical line from the middle of the top edge down to the logo's top,
        // then an arc from 270° (the top of the oval) sweeping 180° clockwise down the right side
        // to the bottom.
        topArcPath.reset();
        topArcPath.moveTo(w / 2, 0);
        topArcPath.lineTo(w / 2, (h - logoHeight) / 2);
        topArcPath.arcTo(rectF, 270, 180);
        leftMeasure = new PathMeasure(topArcPath, false);

        // Bottom outline: a vertical line from the middle of the bottom edge up to the logo's
        // bottom, then an arc from 90° (the bottom) sweeping 180° clockwise up the left side to
        // the top.
        bottomArcPath.reset();
        bottomArcPath.moveTo(w / 2, h);
        bottomArcPath.lineTo(w / 2, (h + logoHeight) / 2);
        bottomArcPath.arcTo(rectF, 90, 180);
        rightMeasure = new PathMeasure(bottomArcPath, false);
        pathLength = leftMeasure.getLength();

        // The animators are recreated on every size change, so the slide picks up the current
        // animDuration and animDelay.
        initAlphaAnimator();
        initPathAnimator();
        initSlideAnimator();

        leftCanvas = new Canvas(leftBitmap);
        rightCanvas = new Canvas(rightBitmap);
        // The clips are set before any drawing, so the background, the logo and later the outline
        // land only in each bitmap's own half.
        leftCanvas.clipPath(leftClipPath);
        rightCanvas.clipPath(rightClipPath);

        leftCanvas.drawColor(bgColor);
        rightCanvas.drawColor(bgColor);

        // each half gets the logo drawn into its clipped area, so the logo splits when the halves slide
        if (isBitmapValid(logoBitmap)) {

            // logoRect is created only when a valid logo exists, so drawLogo and the fade's draw
            // call depend on that.
            logoRect = new RectF();
            logoRect.left = (w - logoWidth) / 2;
            logoRect.top = (h - logoHeight) / 2;
            logoRect.right = logoRect.left + logoWidth;
            logoRect.bottom = logoRect.top + logoHeight;

            leftCanvas.drawBitmap(logoBitmap, null, logoRect, null);
            rightCanvas.drawBitmap(logoBitmap, null, logoRect, null);

        }
    }

    private void initAlphaAnimator() {
        alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.setDuration(ALPHA_DURATION);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (Float) animation.getAnimatedValue();
                Log.d(TAG,"alpha current ratio:"+ratio);
                alphaPaint.setAlpha((int)(ratio*255));
                invalidate();
            }
        });
        alphaAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                alphaFinished = true;
                pathAnimator.start();
            }
        });

    }

    /**
     * Draws the finished outlines into the half bitmaps once, so they move with the halves.
     */
    private void drawOutline() {

        // The left half gets bottomArcPath, whose arc runs up the left side of the logo, and the
        // right half gets topArcPath, whose arc runs down the right side, matching each half's
        // clip.
        if (!outlineDrawn) {

            outlineDrawn = true;

            if (leftCanvas != null && bottomArcPath != null && strokePaint != null) {
                leftCanvas.drawPath(bottomArcPath, strokePaint);
            }

            if (rightCanvas != null && topArcPath != null && strokePaint != null) {
                rightCanvas.drawPath(topArcPath, strokePaint);
            }
        }
    }

    /**
     * Paints the logo background permanently into both halves once the fade has ended, so it stays
     * under the stroke and later slides with the halves. It needs logoRect, which exists only if
     * the logo was valid in onSizeChanged.
     */
    private void drawLogo() {

        if (!logoDrawn) {
            logoDrawn = true;

            if (leftCanvas != null && rightCanvas != null && logoBgBitmap != null && logoRect != null) {
                leftCanvas.drawBitmap(logoBgBitmap, null, logoRect, null);
                rightCanvas.drawBitmap(logoBgBitmap, null, logoRect, null);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // phases: logo background fades in, outline is traced, then the halves slide apart
        if (!alphaFinished) {

            // Fade phase: the halves are still at identity translation, so together they show the
            // background colour and the logo as one picture.
            if (isBitmapValid(leftBitmap)) {
                canvas.drawBitmap(leftBitmap, leftMatrix, null);
            }
            if (isBitmapValid(rightBitmap)) {
                canvas.drawBitmap(rightBitmap, rightMatrix, null);
            }

            // The background is drawn over the halves through alphaPaint so it fades in; it is not
            // yet part of the half bitmaps.
            if (isBitmapValid(logoBgBitmap) && logoAlphaEnabled) {
                canvas.drawBitmap(logoBgBitmap, null, logoRect, alphaPaint);
            }
        } else {
            // Trace phase: the growing stroke paths are drawn directly on the view canvas over the
            // halves and are not yet part of the bitmaps.
            if (!pathFinished) {

                drawLogo();

                if (isBitmapValid(leftBitmap)) {
                    canvas.drawBitmap(leftBitmap, leftMatrix, null);
                }

                if (isBitmapValid(rightBitmap)) {
                    canvas.drawBitmap(rightBitmap, rightMatrix, null);
                }

                if (leftStrokePath != null && strokePaint != null) {
                    canvas.drawPath(leftStrokePath, strokePaint);
                }

                if (rightStrokePath != null && strokePaint != null) {
                    canvas.drawPath(rightStrokePath, strokePaint);
                }
            } else {
                // Slide phase: the outline is baked into the half bitmaps on the first frame so it
                // moves with them.
                drawOutline();
                if (isBitmapValid(leftBitmap)) {
                    canvas.drawBitmap(leftBitmap, leftMatrix, null);
                }

                if (isBitmapValid(rightBitmap)) {
                    canvas.drawBitmap(rightBitmap, rightMatrix, null);
                }
            }
        }
    }

    /**
     * Skips null or already-recycled bitmaps, so the end-of-slide cleanup and the setters can call
     * it repeatedly.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }


    /**
     * Negative values are clamped to 0; the new value reaches the slide animator only at the next
     * onSizeChanged.
     */
    public void setAnimDuration(int animDuration) {
        this.animDuration = Math.max(animDuration, 0);
    }

    public void setAnimDelay(int animDelay) {
        this.animDelay = Math.max(animDelay, 0);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Negative sizes are clamped to 0; a size of 0 collapses the oval and the logo rectangle to
     * the centre point.
     */
    public void setLogoWidth(int logoWidth) {
        this.logoWidth = Math.max(logoWidth, 0);
    }

    public void setLogoHeight(int logoHeight) {
        this.logoHeight = Math.max(logoHeight, 0);
    }

    /**
     * The previous logo is recycled before decoding the new one. The halves and the logo size are
     * set in onSizeChanged and in the constructor, so a later call does not change them until the
     * next size change.
     */
    public void setLogo(int logo) {
        recycleBitmap(logoBitmap);
        logoBitmap = BitmapFactory.decodeResource(getResources(), logo);
    }

    /**
     * The previous background is recycled first; the new one is used by the fade and by drawLogo
     * in whatever logoRect onSizeChanged produced.
     */
    public void setLogoBg(int logoBg) {
        recycleBitmap(logoBgBitmap);
        logoBgBitmap = BitmapFactory.decodeResource(getResources(), logoBg);
    }

    /**
     * If false, the view stays visible after the slide, showing whatever remains in its area once
     * the halves have moved out.
     */
    public void setNeedGone(boolean needGone) {
        this.needGone = needGone;
    }

    /**
     * Enables the faded background draw and starts phase one. Each later phase is started by the
     * end listener of the one before it.
     */
    public void startAnimation() {
        logoAlphaEnabled = true;
        alphaAnimator.start();
    }

    public void setListener(AnimationEndListener listener) {
        this.listener = listener;
    }
}
