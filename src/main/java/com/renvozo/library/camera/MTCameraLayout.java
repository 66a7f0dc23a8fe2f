/*
 * Lays out a camera preview and a full-size overlay that masks everything outside a "display
 * area". The display area, preview-size rect and valid rects arrive through onLayoutChanged and
 * onRectChanged, while onSizeChanged pushes the view size to the surface rect helper. onLayout
 * then places the preview at the display area and every other child over the whole view. Touches
 * go through one or two gesture detectors whose events are relayed to a CameraLayoutCallback, each
 * relay doing nothing or returning false while no callback is set. The cover is created on first
 * attach, moved by updateCoverView (snapping or animating), shown and hidden on request, and can
 * also paint input and output FPS.
 */
package com.renvozo.library.camera;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.Px;
import android.support.annotation.AnyThread;
import android.support.annotation.InterpolatorRes;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import callbacks2.RectChangeListener;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.MTGestureDetector;
import com.renvozo.nortadex.R;
import nodes.NodeRegistry;

public class MTCameraLayout extends ViewGroup
  implements MTGestureDetector.OnGestureListener, RectChangeListener
{
  // Default values of the cover attributes.
  public static final int DEFAULT_SURFACE_COVER_COLOR = -1;
  public static final int DEFAULT_COVER_BACKGROUND_COLOR = 0;
  public static final int DEFAULT_COVER_ICON = 0;
  public static final int DEFAULT_COVER_ICON_WIDTH = 0;
  public static final int DEFAULT_COVER_ICON_HEIGHT = 0;
  public static final int DEFAULT_COVER_ANIM_DURATION = 0;
  private static final String TAG = "MTCameraLayout";
  /**
   * Index-to-ratio table filled once by the static block below; it is shared by every instance.
   */
  private static final SparseArray<MTCamera.AspectRatio> aspectRatios = new SparseArray();
  private final Rect lastDisplayArea = new Rect();
  /**
   * Preview bounds inside this layout, written only by onLayoutChanged; an empty rect keeps
   * onLayout from positioning the preview.
   */
  private final Rect displayArea = new Rect();
  private final RectF validRectF = new RectF();
  private final RectF validRectOnTextureF = new RectF();
  private final Rect layoutRect = new Rect();
  private final Rect screenRect = new Rect();
  private final Paint paint = new Paint(1);
  /**
   * Always present; it reports gestures back to this layout through the OnGestureListener methods
   * below.
   */
  private MTGestureDetector gestureDetector;
  private MTGestureDetector extraGestureDetector;
  private NodeRegistry nodesServer;
  private boolean cameraOpened;
  private CameraLayoutCallback callback;
  private CoverView coverView;
  private boolean previewCoverEnabled = true;
  private Rect textureRect = new Rect();
  /**
   * Compared with Configuration.orientation in onConfigurationChanged and forwarded to the surface
   * rect helper.
   */
  private int activityOrientation = 1;
  private SurfaceRectHelper surfaceRectHelper;
  private boolean autoCorrectPreviewOrientation = false;
  private int coverIcon;
  private int coverIconWidth;
  private int coverIconHeight;
  private int coverAnimDuration;
  private int surfaceCoverColor;
  private int coverBackgroundColor;
  private int coverAnimInterpolator;
  /**
   * The preview child that onLayout treats specially; it is set by onViewAdded or addPreviewView,
   * and the last one added wins.
   */
  private View previewView;
  private boolean fpsEnabled;
  private boolean fpsLogEnabled;
  private long outputFps;
  private long inputFps;

  static
  {
    aspectRatios.put(0, MTCamera.AspectRatio.FULL_SCREEN);
    aspectRatios.put(1, MTCamera.AspectRatio.RATIO_4_3);
    aspectRatios.put(2, MTCamera.AspectRatio.RATIO_1_1);
    aspectRatios.put(3, MTCamera.AspectRatio.RATIO_9_16);
  }

  public MTCameraLayout(Context context)
  {
    this(context, null);
  }

  public MTCameraLayout(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public MTCameraLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    this.gestureDetector = new MTGestureDetector(context, this);
    if (isInEditMode())
      setWillNotDraw(false);
    if (attrs != null)
    {
      // Most attributes are read twice: the second key overrides the first, and the first value is
      // its default. For example, with only coverIcon set, previewCoverIcon is absent and
      // coverIcon is kept. Without attrs, every cover field stays 0.
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MTCameraLayout);
      this.coverIcon = typedArray.getResourceId(R.styleable.MTCameraLayout_coverIcon, 0);
      this.coverIcon = typedArray.getResourceId(R.styleable.MTCameraLayout_previewCoverIcon, this.coverIcon);
      this.coverIconWidth = typedArray.getDimensionPixelOffset(R.styleable.MTCameraLayout_coverIconWidth, 0);
      this.coverIconWidth = typedArray.getDimensionPixelOffset(R.styleable.MTCameraLayout_previewCoverIconWidth, this.coverIconWidth);
      this.coverIconHeight = typedArray.getDimensionPixelOffset(R.styleable.MTCameraLayout_coverIconHeight, 0);
      this.coverIconHeight = typedArray.getDimensionPixelOffset(R.styleable.MTCameraLayout_previewCoverIconHeight, this.coverIconHeight);
      this.coverAnimDuration = typedArray.getInt(R.styleable.MTCameraLayout_coverAnimDuration, 0);
      this.coverAnimDuration = typedArray.getInt(R.styleable.MTCameraLayout_previewCoverAnimDuration, this.coverAnimDuration);
      this.surfaceCoverColor = typedArray.getColor(R.styleable.MTCameraLayout_coverColor, -1);
      this.surfaceCoverColor = typedArray.getColor(R.styleable.MTCameraLayout_surfaceCoverColor, this.surfaceCoverColor);
      this.coverBackgroundColor = typedArray.getColor(R.styleable.MTCameraLayout_coverBackgroundColor, 0);
      this.coverBackgroundColor = typedArray.getColor(R.styleable.MTCameraLayout_previewCoverColor, this.coverBackgroundColor);
      // The interpolator falls back to linear when the attribute is absent.
      this.coverAnimInterpolator = typedArray.getResourceId(R.styleable.MTCameraLayout_previewCoverAnimInterpolator, android.R.anim.linear_interpolator);
      typedArray.recycle();
    }
  }

  public void onViewAdded(View child)
  {
    super.onViewAdded(child);
    // Any SurfaceView or TextureView child becomes the preview, so a later one replaces an earlier
    // one.
    if ((child instanceof SurfaceView))
      this.previewView = child;
    else if ((child instanceof TextureView))
      this.previewView = child;
  }

  void setCameraLayoutCallback(CameraLayoutCallback layoutCallback)
  {
    this.callback = layoutCallback;
  }

  protected void onMeasure(int paramInt1, int paramInt2)
  {
    // Both spec modes are ignored: each child is measured EXACTLY at the spec sizes. For example,
    // an AT_MOST 1080 width spec makes every child exactly 1080 wide.
    int width = View.MeasureSpec.getSize(paramInt1);
    paramInt1 = View.MeasureSpec.getSize(paramInt2);
    int childCount = getChildCount();
    int childWidthSpec;
    for (paramInt2 = 0; paramInt2 < childCount; paramInt2++)
    {
      View child = getChildAt(paramInt2);
      childWidthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
      child.measure(childWidthSpec, View.MeasureSpec.makeMeasureSpec(paramInt1, View.MeasureSpec.EXACTLY));
    }
    setMeasuredDimension(width, paramInt1);
  }

  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    // The layout rect is set here and again inside updateLayoutRects, which also notifies the
    // callback.
    this.layoutRect.set(0, 0, paramInt1, paramInt2);
    updateLayoutRects(paramInt1, paramInt2, paramInt3, paramInt4);
    // The shared FULL_SCREEN ratio takes this view's short and long sides, for example 1080 and
    // 1920 for a 1080x1920 view, whatever its orientation.
    paramInt3 = Math.min(paramInt1, paramInt2);
    paramInt4 = Math.max(paramInt1, paramInt2);
    MTCamera.AspectRatio.FULL_SCREEN.setShortSide(paramInt3);
    MTCamera.AspectRatio.FULL_SCREEN.setLongSide(paramInt4);
    if (this.surfaceRectHelper != null)
    {
      this.surfaceRectHelper.setSurfaceSize(paramInt1, paramInt2);
      // initRects takes effect only on its first call, so it seeds the cover's rects once; after
      // that, updateCoverView moves them.
      if (this.coverView != null)
        this.coverView.initRects(this.displayArea);
      updateCoverView();
    }
    // The preview is relaid out only once the camera is open, so that onLayout can reposition it
    // against the current display area.
    if ((this.cameraOpened) && (this.previewView != null))
      this.previewView.requestLayout();
  }

  private void updateLayoutRects(int layoutWidth, int layoutHeight, int screenWidth, int screenHeight)
  {
    this.screenRect.set(0, 0, screenWidth, screenHeight);
    this.layoutRect.set(0, 0, layoutWidth, layoutHeight);
    if (this.callback != null)
      this.callback.onLayoutRectChanged(this, this.layoutRect, this.screenRect);
  }

  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // The preview is placed only when the display area is known; otherwise it keeps whatever
    // bounds it last had, because the loop below skips it.
    if ((this.previewView != null) && (!isInEditMode()) && (!this.displayArea.isEmpty()))
      this.previewView.layout(this.displayArea.left, this.displayArea.top, this.displayArea.right, this.displayArea.bottom);
    paramInt2 = getChildCount();
    for (paramInt1 = 0; paramInt1 < paramInt2; paramInt1++)
    {
      View child = getChildAt(paramInt1);
      if (child != this.previewView)
        child.layout(0, 0, getWidth(), getHeight());
    }
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    // Non-short-circuit so that every detector and the callback see the event.
    return this.gestureDetector.onTouchEvent(event)
        | ((this.extraGestureDetector != null) && (this.extraGestureDetector.onTouchEvent(event)))
        | ((this.callback != null) && (this.callback.onUnhandledTouch(event)));
  }

  void setExtraGestureDetector(MTGestureDetector detector)
  {
    this.extraGestureDetector = detector;
  }

  void setCameraOpened(boolean opened)
  {
    this.cameraOpened = opened;
  }

  void setActivityOrientation(int orientation)
  {
    this.activityOrientation = orientation;
    // Without a helper, the orientation is only stored; setMTCameraSurfaceRectHelper pushes it
    // later, so either call order works.
    if (this.surfaceRectHelper != null)
      this.surfaceRectHelper.setRotation(this.activityOrientation);
  }

  void setMTCameraSurfaceRectHelper(@NonNull SurfaceRectHelper helper)
  {
    this.surfaceRectHelper = helper;
    this.surfaceRectHelper.setRotation(this.activityOrientation);
  }

  public void setEnableAutoCorrectPreviewOrientation(boolean enabled)
  {
    this.autoCorrectPreviewOrientation = enabled;
  }

  protected void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // This only reports the change. activityOrientation is not updated here, so it stays different
    // until setActivityOrientation is called.
    if ((this.autoCorrectPreviewOrientation) && (this.callback != null) && (this.activityOrientation != newConfig.orientation))
      this.callback.onOrientationChanged2(newConfig.orientation);
  }

  @Override
  public void onLayoutChanged(RectF validRect, boolean displayRectChanged, Rect displayRect, boolean previewSizeRectChanged, Rect previewSizeRect)
  {
    CameraLog.debug(TAG, "onValidRectChange,isDisplayRectChange:" + displayRectChanged + ",isPreviewSizeRectChange:" + previewSizeRectChanged);
    // The texture and display rects change only when their flags say so, but the valid rect is
    // copied on every call.
    if (previewSizeRectChanged)
      this.textureRect.set(previewSizeRect);
    if (displayRectChanged)
    {
      this.displayArea.set(displayRect);
      // Only the first call reaches the cover's rects; later display changes reach the cover
      // through updateCoverView.
      if (this.coverView != null)
        this.coverView.initRects(this.displayArea);
    }
    this.validRectF.set(validRect);
  }

  @Override
  public void onRectChanged(RectF rect)
  {
    this.validRectOnTextureF.set(rect);
  }

  @Override
  public NodeRegistry getNodesServer()
  {
    return this.nodesServer;
  }

  @Override
  public void setNodesServer(NodeRegistry nodeRegistry)
  {
    this.nodesServer = nodeRegistry;
  }

  void updateCoverView()
  {
    if (this.coverView != null)
    {
      this.coverView.layoutCover(this.displayArea.left, this.displayArea.top, this.displayArea.right, this.displayArea.bottom);
      // layoutCover either snaps the cover to the display area or starts its animation, depending
      // on the animator's current duration.
      this.coverView.requestLayout();
    }
  }

  public int getDisplayAreaHeight()
  {
    return this.displayArea.height();
  }

  public int getDisplayAreaWidth()
  {
    return this.displayArea.width();
  }

  public Point getDisplayAreaCenter()
  {
    return new Point(this.displayArea.centerX(), this.displayArea.centerY());
  }

  @Deprecated
  public RectF getValidRectF()
  {
    // Returns the live field, not a copy, so a caller that mutates it changes the layout's state;
    // the same holds for the other rect getters.
    return this.validRectF;
  }

  @Deprecated
  public RectF getValidRectOnTextureF()
  {
    return this.validRectOnTextureF;
  }

  @NonNull
  public Rect getDisplayArea()
  {
    return this.displayArea;
  }

  public boolean isInDisplayArea(float x, float y)
  {
    // Coordinates are truncated, and Rect.contains excludes the right and bottom edges. With a
    // display area of (0,200,1080,1640), y=1639.9 is inside and y=1640 is not.
    return this.displayArea.contains((int)x, (int)y);
  }

  public int getMarginTopOfDisplayArea()
  {
    return this.displayArea.top;
  }

  public int getMarginBottomOfDisplayArea()
  {
    // The gap below the display area; for example, height 1920 and bottom 1640 give 280.
    return getHeight() - this.displayArea.bottom;
  }

  boolean isDisplayAreaChanged()
  {
    // This pairs with saveDisplayArea: it is true from the moment onLayoutChanged moves the
    // display area until the next save.
    return !this.lastDisplayArea.equals(this.displayArea);
  }

  void saveDisplayArea()
  {
    this.lastDisplayArea.set(this.displayArea);
    // The relayout lets onLayout place the preview at the newly saved area.
    if (this.previewView != null)
      this.previewView.requestLayout();
  }

  @Deprecated
  public Rect getTextureRect()
  {
    return this.textureRect;
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // Drawing happens only in edit mode, which is the only case where the constructor turns
    // drawing on; it fills the display area so the preview region is visible in a layout editor.
    if (isInEditMode())
    {
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setColor(11184810);
      this.paint.setAlpha(255);
      canvas.drawRect(this.displayArea, this.paint);
    }
  }

  public boolean onDown(MotionEvent e)
  {
    return (this.callback != null) && (this.callback.onDown2(e));
  }

  public boolean onTap(MotionEvent down, MotionEvent up)
  {
    return (this.callback != null) && (this.callback.onTap2(down, up));
  }

  public void onShowPress(MotionEvent e)
  {
    if (this.callback != null)
      this.callback.onShowPress2(e);
  }

  public boolean onMajorFingerDown(MotionEvent e)
  {
    return (this.callback != null) && (this.callback.onMajorFingerDown(e));
  }

  public boolean onMajorFingerUp(MotionEvent e)
  {
    return (this.callback != null) && (this.callback.onMajorFingerUp2(e));
  }

  public boolean onMinorFingerDown(MotionEvent e)
  {
    return (this.callback != null) && (this.callback.onMinorFingerDown2(e));
  }

  public boolean onMinorFingerUp(MotionEvent e)
  {
    return (this.callback != null) && (this.callback.onMinorFingerUp2(e));
  }

  public void onSingleTap(MotionEvent down, MotionEvent up)
  {
    if (this.callback != null)
    {
      int x = (int)down.getX();
      int y = (int)down.getY();
      // The flag comes from the down event's truncated coordinates, not from the up event.
      boolean inDisplayArea = this.displayArea.contains(x, y);
      this.callback.onSingleTap2(down, up, inDisplayArea);
    }
  }

  public boolean onDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown)
  {
    return (this.callback != null) && (this.callback.onDoubleTap2(firstDown, firstUp, secondDown));
  }

  public boolean onLongPress(MotionEvent e)
  {
    return (this.callback != null) && (this.callback.onLongPress2(e));
  }

  public boolean onLongPressUp(MotionEvent e)
  {
    return (this.callback != null) && (this.callback.onLongPressUp2(e));
  }

  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    return (this.callback != null) && (this.callback.onScroll2(e1, e2, distanceX, distanceY));
  }

  public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    return (this.callback != null) && (this.callback.onMajorScroll2(e1, e2, distanceX, distanceY));
  }

  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return (this.callback != null) && (this.callback.onFling2(e1, e2, velocityX, velocityY));
  }

  public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return (this.callback != null) && (this.callback.onFlingFromLeftToRight2(e1, e2, velocityX, velocityY));
  }

  public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return (this.callback != null) && (this.callback.onFlingFromRightToLeft2(e1, e2, velocityX, velocityY));
  }

  public boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return (this.callback != null) && (this.callback.onFlingFromTopToBottom2(e1, e2, velocityX, velocityY));
  }

  public boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return (this.callback != null) && (this.callback.onFlingFromBottomToTop2(e1, e2, velocityX, velocityY));
  }

  public boolean onPinchBegin(MTGestureDetector detector)
  {
    return (this.callback != null) && (this.callback.onPinchBegin2(detector));
  }

  public boolean onPinch(MTGestureDetector detector)
  {
    return (this.callback != null) && (this.callback.onPinch2(detector));
  }

  public void onPinchEnd(MTGestureDetector detector)
  {
    if (this.callback != null)
      this.callback.onPinchEnd2(detector);
  }

  public void onCancel(PointF pinchPoint, MotionEvent e)
  {
    if (this.callback != null)
      this.callback.onCancel2(pinchPoint, e);
  }

  @RestrictTo({android.support.annotation.RestrictTo.Scope.LIBRARY_GROUP})
  public void addPreviewView(View view, ViewGroup.LayoutParams params)
  {
    this.previewView = view;
    // Index 0 puts the preview first in drawing order, beneath the cover, which is added last.
    addView(view, 0, params);
  }

  @Nullable
  public View getPreviewView()
  {
    return this.previewView;
  }

  public void setPreviewCoverEnabled(boolean enabled)
  {
    this.previewCoverEnabled = enabled;
  }

  public int getSurfaceCoverColor()
  {
    return this.surfaceCoverColor;
  }

  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // The null check stops a re-attach from adding a second cover.
    if ((!isInEditMode()) && (this.coverView == null))
    {
      // The cover takes the attribute values and previewCoverEnabled as they are at first attach.
      // Later changes to previewCoverEnabled affect only showCover.
      this.coverView = new CoverView(getContext(), this.surfaceCoverColor, this.coverBackgroundColor, this.coverIcon, this.coverIconWidth, this.coverIconHeight, this.coverAnimInterpolator, this.coverAnimDuration);
      // onLayout gives the cover the full layout in any case; the params only request match-parent
      // size.
      ViewGroup.LayoutParams params = generateDefaultLayoutParams();
      params.height = -1;
      params.width = -1;
      addView(this.coverView, params);
    }
  }

  public void showPreviewCover()
  {
    if (this.coverView != null)
      this.coverView.showCover();
  }

  public void hidePreviewCover()
  {
    if (this.coverView != null)
      this.coverView.hideCover();
  }

  void setAnimEnabled(boolean enabled)
  {
    if (this.coverView != null)
      this.coverView.setAnimationEnabled(enabled);
  }

  void setFpsEnabled(boolean enabled)
  {
    this.fpsEnabled = enabled;
  }

  void setFpsLogEnabled(boolean enabled)
  {
    this.fpsLogEnabled = enabled;
  }

  @AnyThread
  public boolean isFpsShown()
  {
    // True when either the on-screen display or the logging is on.
    return (this.fpsEnabled) || (this.fpsLogEnabled);
  }

  @AnyThread
  @RestrictTo({android.support.annotation.RestrictTo.Scope.LIBRARY_GROUP})
  public void setFps(long fps)
  {
    // Every update is logged while either flag is on, but the value is stored and redrawn only
    // when the on-screen display is on.
    if ((this.fpsLogEnabled) || (this.fpsEnabled))
      CameraLog.error(TAG, "outFps updateFps:" + fps + " currTime:" + System.currentTimeMillis());
    if (this.fpsEnabled)
    {
      // Repeated values skip the redraw; postInvalidate lets this run from any thread.
      if (this.outputFps == fps)
        return;
      this.outputFps = fps;
      if (this.coverView != null)
        this.coverView.postInvalidate();
    }
  }

  @AnyThread
  @RestrictTo({android.support.annotation.RestrictTo.Scope.LIBRARY_GROUP})
  public void setInputFps(long fps)
  {
    if ((this.fpsLogEnabled) || (this.fpsEnabled))
      CameraLog.error(TAG, "input updateFps:" + fps + " currTime:" + System.currentTimeMillis());
    if (this.fpsEnabled)
    {
      if (this.inputFps == fps)
        return;
      this.inputFps = fps;
      if (this.coverView != null)
        this.coverView.postInvalidate();
    }
  }

  /**
   * Paints the mask: coverColor outside currentRect, with the view background under everything,
   * including the hole. currentRect animates from startRect to targetRect when the animator has a
   * nonzero duration and jumps otherwise.
   */
  private class CoverView extends View
    implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener
  {
    /**
     * A fraction from 0 to 1, used for linear interpolation of the rects and for the icon level.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    private int animDuration;
    private int iconWidth;
    private int iconHeight;
    private Rect targetRect = new Rect();
    private Rect startRect = new Rect();
    private Rect currentRect = new Rect();
    private int coverColor;
    private int backgroundColor;
    private Paint paint = new Paint(1);
    private boolean rectInitialized;
    private Drawable icon;
    /**
     * Set by showCover, by hideCover during an animation and by animation start while hidden; only
     * showCover clears it, and onAnimationEnd reads it.
     */
    private boolean hideAfterAnim;
    private boolean showing;

    public CoverView(Context context, @ColorInt int paramCoverColor, @ColorInt int paramBackgroundColor, @DrawableRes int paramIcon, @Px int paramIconWidth, @Px int paramIconHeight, @InterpolatorRes int paramInterpolator, int paramAnimDuration)
    {
      super(context, null);
      // Drawing stays off until the first layoutCover turns it on.
      setWillNotDraw(true);
      this.coverColor = paramCoverColor;
      this.animDuration = paramAnimDuration;
      this.backgroundColor = paramBackgroundColor;
      if (!MTCameraLayout.this.previewCoverEnabled)
        paramBackgroundColor = 0;
      setBackgroundColor(paramBackgroundColor);
      Interpolator interpolator = AnimationUtils.loadInterpolator(context, paramInterpolator);
      if (interpolator != null)
        this.animator.setInterpolator(interpolator);
      // The duration starts at 0 so that layoutCover snaps until setAnimationEnabled(true) is
      // called.
      this.animator.setDuration(0L);
      this.animator.addListener(this);
      this.animator.addUpdateListener(this);
      this.iconWidth = paramIconWidth;
      this.iconHeight = paramIconHeight;
      try
      {
        Resources resources = getResources();
        // A missing resource leaves icon null, and the cover then draws no icon.
        this.icon = resources.getDrawable(paramIcon);
        if (this.icon != null)
          this.icon.setVisible(MTCameraLayout.this.previewCoverEnabled, false);
      }
      catch (Resources.NotFoundException e)
      {
      }
    }

    private void setOutputFpsText(int fps)
    {
      MTCameraLayout.this.outputFps = fps;
      postInvalidate();
    }

    private void setAnimationEnabled(boolean enabled)
    {
      // An animDuration of 0 means that enabling still snaps.
      this.animator.setDuration(enabled ? this.animDuration : 0L);
    }

    private void showCover()
    {
      CameraLog.debug(TAG, "Show preview cover.");
      this.hideAfterAnim = false;
      // The showing state is recorded even when the cover is disabled, but the background and icon
      // change only when it is enabled.
      this.showing = true;
      if (MTCameraLayout.this.previewCoverEnabled)
      {
        setBackgroundColor(this.backgroundColor);
        if (this.icon != null)
          this.icon.setVisible(true, false);
        invalidate();
      }
    }

    public void initRects(Rect rect)
    {
      // Later calls are ignored, so the rects change afterwards only through layoutCover and the
      // animation.
      if (!this.rectInitialized)
      {
        this.startRect.set(rect);
        this.currentRect.set(rect);
        this.targetRect.set(rect);
        postInvalidate();
        this.rectInitialized = true;
      }
    }

    private void hideCover()
    {
      // Hiding is deferred while the animator runs, so that onAnimationEnd clears the cover only
      // after the move finishes.
      if (!this.animator.isRunning())
      {
        CameraLog.debug(TAG, "Hide preview cover.");
        setBackgroundColor(Color.TRANSPARENT);
        if (this.icon != null)
          this.icon.setVisible(false, false);
        this.showing = false;
        invalidate();
      }
      else
      {
        CameraLog.debug(TAG, "Hide preview cover on anim end.");
        this.hideAfterAnim = true;
      }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
      super.onSizeChanged(w, h, oldw, oldh);
      // Any resize turns animation off again; it stays off until setAnimationEnabled(true) is
      // called.
      this.animator.setDuration(0L);
      // Empty rects fall back to the whole view, so an uninitialised cover leaves a full-size
      // hole.
      if (this.startRect.isEmpty())
        this.startRect.set(0, 0, w, h);
      if (this.currentRect.isEmpty())
        this.currentRect.set(0, 0, w, h);
    }

    public void onAnimationStart(Animator animation)
    {
      if (this.icon != null)
        this.icon.setVisible(true, false);
      // The cover becomes visible for the whole animation, even when hidden; if it was hidden, it
      // is flagged to clear again at the end.
      setBackgroundColor(this.backgroundColor);
      invalidate();
      if (!this.showing)
        this.hideAfterAnim = true;
    }

    public void onAnimationEnd(Animator animation)
    {
      // Collapsing start onto target makes the next animation begin from where this one ended.
      this.startRect.set(this.targetRect);
      this.currentRect.set(this.targetRect);
      if ((this.icon != null) && (this.hideAfterAnim))
        this.icon.setVisible(false, false);
      if (this.hideAfterAnim)
        setBackgroundColor(Color.TRANSPARENT);
      invalidate();
    }

    public void onAnimationCancel(Animator animation)
    {
    }

    public void onAnimationRepeat(Animator animation)
    {
    }

    public void onAnimationUpdate(ValueAnimator animation)
    {
      float f = ((Float)animation.getAnimatedValue()).floatValue();
      // Each edge moves linearly: current = start + (target - start) * f. For example, start.left
      // 0, target.left 100 and f 0.25 give 25.
      int i = this.targetRect.left - this.startRect.left;
      int j = this.targetRect.right - this.startRect.right;
      int k = this.targetRect.top - this.startRect.top;
      int m = this.targetRect.bottom - this.startRect.bottom;
      this.currentRect.left = (int)(this.startRect.left + i * f);
      this.currentRect.right = (int)(this.startRect.right + j * f);
      this.currentRect.top = (int)(this.startRect.top + k * f);
      this.currentRect.bottom = (int)(this.startRect.bottom + m * f);
      if (this.icon != null)
      {
        // Drawable levels run from 0 to 10000, so the level follows the animation fraction.
        this.icon.setLevel((int)(10000.0F * f));
        k = this.currentRect.centerX();
        int n = this.currentRect.centerY();
        // The icon uses the configured size when nonzero, otherwise its intrinsic size, and is
        // centred on currentRect. For example, width 120 and centre x 540 give 480..600; odd sizes
        // lose one pixel through integer halving.
        j = this.iconWidth != 0 ? this.iconWidth : this.icon.getIntrinsicWidth();
        i = this.iconHeight != 0 ? this.iconHeight : this.icon.getIntrinsicHeight();
        m = j / 2;
        this.icon.setBounds(k - m, n - i / 2, k + m, n + i / 2);
      }
      invalidate();
    }

    private void layoutCover(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
    {
      setWillNotDraw(false);
      this.targetRect.set(paramInt1, paramInt2, paramInt3, paramInt4);
      // A zero duration jumps straight to the target and places the icon at once; otherwise the
      // animator runs from startRect, which is the previous target.
      if (this.animator.getDuration() == 0L)
      {
        this.currentRect.set(this.targetRect);
        this.startRect.set(this.targetRect);
        if (this.icon != null)
        {
          paramInt1 = this.currentRect.centerX();
          paramInt2 = this.currentRect.centerY();
          paramInt3 = this.iconWidth != 0 ? this.iconWidth : this.icon.getIntrinsicWidth();
          paramInt4 = this.iconHeight != 0 ? this.iconHeight : this.icon.getIntrinsicHeight();
          int halfWidth = paramInt3 / 2;
          this.icon.setBounds(paramInt1 - halfWidth, paramInt2 - paramInt4 / 2, paramInt1 + halfWidth, paramInt2 + paramInt4 / 2);
        }
      }
      else
      {
        this.animator.start();
      }
    }

    protected void onDraw(Canvas canvas)
    {
      super.onDraw(canvas);
      this.paint.setColor(this.coverColor);
      int width = getWidth();
      int height = getHeight();
      if ((this.icon != null) && (this.icon.isVisible()))
        this.icon.draw(canvas);
      // These four bands span the full width or height, so the corners overlap and only
      // currentRect stays uncovered by coverColor.
      canvas.drawRect(0.0F, 0.0F, width, this.currentRect.top, this.paint);
      canvas.drawRect(0.0F, this.currentRect.bottom, width, height, this.paint);
      canvas.drawRect(0.0F, 0.0F, this.currentRect.left, height, this.paint);
      canvas.drawRect(this.currentRect.right, 0.0F, width, height, this.paint);
      if (MTCameraLayout.this.fpsEnabled)
      {
        this.paint.setColor(Color.RED);
        this.paint.setTextSize(35.0F);
        // The FPS text sits 35 and 70 px below the hole's top-left corner, matching the 35 px text
        // size.
        canvas.drawText("Input FPS: " + MTCameraLayout.this.inputFps, this.currentRect.left, this.currentRect.top + 35, this.paint);
        canvas.drawText("Output FPS: " + MTCameraLayout.this.outputFps, this.currentRect.left, this.currentRect.top + 70, this.paint);
      }
    }
  }

  /**
   * Receives every gesture the layout relays, each with a "2"-suffixed name except
   * onMajorFingerDown, plus orientation changes, unhandled touches and layout-rect updates;
   * boolean results become the layout's own results.
   */
  static abstract interface CameraLayoutCallback
  {
    public abstract boolean onDown2(MotionEvent e);

    public abstract boolean onTap2(MotionEvent down, MotionEvent up);

    public abstract void onShowPress2(MotionEvent e);

    @Keep
    public abstract boolean onMajorFingerDown(MotionEvent e);

    public abstract boolean onMajorFingerUp2(MotionEvent e);

    public abstract boolean onMinorFingerDown2(MotionEvent e);

    public abstract boolean onMinorFingerUp2(MotionEvent e);

    public abstract void onSingleTap2(MotionEvent down, MotionEvent up, boolean inDisplayArea);

    public abstract boolean onDoubleTap2(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown);

    public abstract boolean onLongPress2(MotionEvent e);

    public abstract boolean onLongPressUp2(MotionEvent e);

    public abstract boolean onScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    public abstract boolean onMajorScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    public abstract boolean onFling2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    public abstract boolean onFlingFromLeftToRight2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    public abstract boolean onFlingFromRightToLeft2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    public abstract boolean onFlingFromTopToBottom2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    public abstract boolean onFlingFromBottomToTop2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    public abstract boolean onPinchBegin2(MTGestureDetector detector);

    public abstract boolean onPinch2(MTGestureDetector detector);

    public abstract void onPinchEnd2(MTGestureDetector detector);

    public abstract void onCancel2(PointF pinchPoint, MotionEvent e);

    public abstract void onOrientationChanged2(int orientation);

    public abstract boolean onUnhandledTouch(MotionEvent event);

    public abstract void onLayoutRectChanged(MTCameraLayout layout, Rect layoutRect, Rect screenRect);
  }
}
