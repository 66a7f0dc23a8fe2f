/*
 * Hosts a horizontal thumbnail strip (a ScrollRecyclerView) and a TagPreviewBar overlay, and acts
 * as the callback object for both children through the two interfaces it implements. Frame size,
 * frame time and the scroll threshold come from XML attributes. Thumbnails, seeks, drag start and
 * end, and scroll positions are passed to a single PreviewBarListener. The strip's adapter is
 * rebuilt only when setVideoTimeLen receives a length at or above limitVideoLen. So callers that
 * change that limit should call setLimitVideoLen before setVideoTimeLen.
 */
package com.renvozo.nortadex.publish.widget.preview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.publish.tag.bean.TagBean;

import util.DensityUtil;

import java.util.List;

public class VideoPreviewBar extends ViewGroup implements TagPreviewBar.ITagPreviewBar, ScrollRecyclerView.MobileDataPromptCallback {
    /**
     * Applies only when the layout omits the third styleable attribute; the value reaches each new
     * adapter and getUnitFrmeTime.
     */
    private static final int DEFAULT_UNIT_FRAME_TIME = 36000;// 帧图的默认代表时间
    public static final int DEFAULT_LIMIT_VIDEO_LEN = 10000;// 视频时长至少达到该值后，需要启用滑动显示缩略图的功能

    private ScrollRecyclerView recyclerView;
    private int videoTimeLen; // 视频的时长
    private float density = 0.0F;
    /**
     * Thumbnail strip height in pixels. Both children are measured to exactly this height, and the
     * adapter receives it truncated to int.
     */
    private float showbarHeight = 0.0F;
    /**
     * Pixel width of one thumbnail; multiplied by the adapter's item count to size the tag bar.
     */
    private float unitFrameWidth = 0.0F;
    private int unitFrameTime;
    private int limitVideoLen; // 至少达到多少时长后，需要启用滑动显示缩略图的功能
    private TagPreviewBar tagPreviewBar; // 标签view
    private TagLabelView adapter;
    private PreviewBarListener listener;
    /**
     * Half the screen width, e.g. 540 on a 1080-pixel-wide screen; the same x that
     * dispatchScrollPosition samples.
     */
    private int signPosition; // recycleview 中标志的位置

    public VideoPreviewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;

        // Attributes are read by index, so the styleable must declare them in the order height,
        // frame width, frame time, limit length. Missing dimensions default to 0, which gives a
        // zero-height strip.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoPreviewSectionBarStyle);
        showbarHeight = typedArray.getDimension(0, 0);
        unitFrameWidth = typedArray.getDimension(1, 0);
        unitFrameTime = typedArray.getInt(2, DEFAULT_UNIT_FRAME_TIME);
        limitVideoLen = typedArray.getInt(3, DEFAULT_LIMIT_VIDEO_LEN);

        recyclerView = new ScrollRecyclerView(context);
        recyclerView.setShowbarHeight(showbarHeight);
        // The strip calls back into this view, which answers with density, frame size, video
        // length and thumbnails.
        recyclerView.setIVideoBottomBar(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        signPosition = DensityUtil.getScreenWidth() / 2;

        addView(recyclerView);

        tagPreviewBar = new TagPreviewBar(context);
        tagPreviewBar.setITagPreviewbar(this);
        // Added after the strip, so it is drawn on top of it.
        addView(tagPreviewBar);

        // Recycled only after all four reads, since a recycled TypedArray must not be read again.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int desiredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        // Both children get the parent's full width and an exact height of showbarHeight, whatever
        // height the parent itself receives.
        int childMeasureSpec_EXACTLY_WIDTH = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY);
        int childMeasureSpec_AT_MOST_WIDTH = MeasureSpec.makeMeasureSpec((int) showbarHeight, MeasureSpec.EXACTLY);
        recyclerView.measure(childMeasureSpec_EXACTLY_WIDTH, childMeasureSpec_AT_MOST_WIDTH);
        tagPreviewBar.measure(childMeasureSpec_EXACTLY_WIDTH, childMeasureSpec_AT_MOST_WIDTH);

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The strip fills only the top band, while the tag bar spans the whole view so it overlays
        // the strip.
        recyclerView.layout(0, 0, r - l, (int) showbarHeight);
        tagPreviewBar.layout(0, 0, r - l, b - t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so every touch is delivered to the children.
        return false;
    }

    public int getTagOffset(long tagStart, long tagEnd) {
        return tagPreviewBar.getTagOffset(tagStart, tagEnd);
    }

    public void setTags(List<TagBean> tagList){
        tagPreviewBar.setTags(tagList);
    }

    // 更新一下当前位置
    public void dispatchScrollPosition(){
        // Finds the adapter position under the screen centre and reports it. Nothing is reported
        // when no listener is set.
        int position = recyclerView.getPositionAt(DensityUtil.getScreenWidth() / 2);
        if (listener != null) {
            listener.onScrollPosition(position);
        }
    }

    public interface PreviewBarListener{
        Bitmap getThumbnail(int position);
        void onTouchDown();
        void onTouchUp();
        void onSeekPosition(long seekTo);
        void onScrollPosition(int position);
    }

    public void setTimeRange(long start, long end){
        recyclerView.setTimeRange(start, end);
    }

    public void resetView(){
        recyclerView.reset();
    }

    public void setTagTime(long currentPosition){
        tagPreviewBar.setCurrentTime(currentPosition);
    }

        /**
         * Every scroll state change, whether drag, settle or idle, republishes the centre
         * position.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            dispatchScrollPosition();
        }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    public void setIViewPreviewBar(PreviewBarListener iViewPreviewBar) {
        this.listener = iViewPreviewBar;
    }

    @Override
    public float getDensity() {
        return density;
    }

    // 一帧图的宽度
    @Override
    public float getUnitFrmeWidth() {
        return unitFrameWidth;
    }

    // 一帧图的代表的时间长度
    @Override
    public int getUnitFrmeTime() {
        return unitFrameTime;
    }

    @Override
    public int getVideoTimeLen() {
        return videoTimeLen;
    }

    // 根据位置找缩略图
    @Override
    public Bitmap getFrameBitmap(int position) {
        if (listener != null) {
            return listener.getThumbnail(position);
        } else {
            // With no listener the strip gets no thumbnail for this position.
            return null;
        }
    }

    // 获得滑动到当前位置时，TagPreviewBar实际的位置
    @Override
    public int getTagRealDistance() {
        // Current horizontal scroll offset of the strip in pixels.
        return recyclerView.getCurrentSrollX();
    }

    @Override
    public int getSignPosition() {
        return signPosition;
    }

    @Override
    public void seekToTime(long timeM) {
        if (listener != null) {
            listener.onSeekPosition(timeM);
        }
    }

    @Override
    public void onDragStart() {
        if (listener != null) {
            listener.onTouchDown();
        }
    }

    @Override
    public void onDragEnd() {
        if (listener != null) {
            listener.onTouchUp();
        }
    }

    @Override
    public void scrollTagTo(int tagOffset) {
        tagPreviewBar.scrollToOffset(tagOffset);
    }

    /**
     * Resets in order: jump to item 0, clear scroll state and cached frames, then clear the old
     * adapter's cache before replacing it.
     */
    public void rebuildAdapter() {
        if (recyclerView != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
            recyclerView.resetScrollState();
            recyclerView.clearFrames();
            if (adapter != null) {
                clearCache();
            }
            adapter = new TagLabelView(getContext(), unitFrameTime, (int) unitFrameWidth, (int) showbarHeight, this);
            recyclerView.setAdapter(adapter);
            // Gives the tag bar the full strip length, e.g. 10 items × 60 px = 600 px.
            tagPreviewBar.getLayoutParams().width = (int) (adapter.getItemCount() * unitFrameWidth);
        }
    }

    /**
     * The length is always stored, but scrolling and a rebuild happen only at or above the limit.
     * With the default limit 10000, a length of 8000 keeps the current adapter, or none.
     */
    public void setVideoTimeLen(int videoTimeLen) {
        this.videoTimeLen = videoTimeLen;
        if (videoTimeLen >= limitVideoLen) {
            if (recyclerView != null) {
                recyclerView.enableScroll();
            }
            rebuildAdapter();
        }
    }

    public void setLimitVideoLen(int limitVideoLen) {
        this.limitVideoLen = limitVideoLen;
    }

    /**
     * Releases adapter and tag bar resources; call when the view is discarded.
     */
    public void recycle(){
        if(adapter!=null){
            adapter.release();
        }
        if(tagPreviewBar!=null) {
            tagPreviewBar.release();
        }
    }

    public void clearCache(){
        if(adapter!=null){
            adapter.clearCache();
        }
    }

    public void notifyDataChanged(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
}
