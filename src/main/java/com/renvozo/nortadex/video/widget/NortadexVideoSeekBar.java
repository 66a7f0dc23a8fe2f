/*
 * Shows a seek bar that ignores touches and marks given time points on its track with small
 * circles. Times arrive as hours:minutes:seconds strings and are parsed to milliseconds and
 * stored. Once a total duration is also set, onDraw places each marker proportionally along the
 * padded track before the normal bar is drawn. Markers appear only when node display is switched
 * on and the total is non-zero. They also need parsed times, a measured size and a node count
 * above zero; the count defaults to 0.
 */
package com.renvozo.nortadex.video.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;

import common.CollectionUtils;
import display.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带时间点的SeekBar
 */
@SuppressLint("AppCompatCustomView")
public class NortadexVideoSeekBar extends SeekBar {

    private static final String TAG = NortadexVideoSeekBar.class.getSimpleName();
    private static final int DEFAULT_RADIUS = 5;
    private static final int DEFAULT_NODE_COUNT = 0;
    private boolean mIsDisplayNode;
    private int mNodeColor = Color.WHITE;
    private int mNodeRadius = DEFAULT_RADIUS;
    private int mNodeCount = DEFAULT_NODE_COUNT;
    private List<Long> mNodeTimes = new ArrayList<>();
    private long mTotalTime;

    public NortadexVideoSeekBar(Context context) {
        this(context, null);
    }

    public NortadexVideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public NortadexVideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * 读取属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.nodeseekbar_attrs);
        mNodeColor = typedArray.getColor(R.styleable.nodeseekbar_attrs_node_color, Color.GRAY);
        mNodeCount = typedArray.getInteger(R.styleable.nodeseekbar_attrs_node_number, DEFAULT_NODE_COUNT);
        mNodeRadius = typedArray.getInteger(R.styleable.nodeseekbar_attrs_node_radius, DEFAULT_RADIUS);
        typedArray.recycle();
    }

    /**
     * 是否显示节点
     */
    public void setDisplayNode(boolean isDisplayNode) {
        this.mIsDisplayNode = isDisplayNode;
    }

    /**
     * 设置圆点半径
     */
    public void setNodeRadius(int radius) {
        mNodeRadius = radius;
    }

    /**
     * 设置节点时间点集 如 00:03:40,00:05:00等等
     */
    public void setNodes(List<String> nodes) {
        parseNodes(nodes);
    }

    /**
     * 设置总时长
     */
    public void setTotalTime(String totalTime) {
        // This redraws only when times are already present, so setNodes should come first;
        // setNodes itself does not request a redraw.
        mTotalTime = parseTime(totalTime);
        if (!CollectionUtils.isEmpty(mNodeTimes)) {
            invalidate();
        }
    }

    /**
     * 节点个数
     */
    public void setNodeCount(int nodeCount) {
        mNodeCount = nodeCount;
    }

    /**
     * 解析时间节点
     */
    private void parseNodes(List<String> nodes) {
        // Times are appended to the existing list, so repeated calls accumulate. Null or empty
        // strings are skipped, and any other malformed string makes parseTime throw.
        for (String timeNode : nodes) {
            if (!TextUtils.isEmpty(timeNode)) {
                long time = parseTime(timeNode);
                mNodeTimes.add(time);
            }
        }
    }

    /**
     * 解析单个时间点 (时:分:秒), 返回毫秒
     */
    private long parseTime(String timeNode) {

        // Two colons are required: "01:02:03" gives (3600 + 120 + 3) * 1000 = 3723000 ms. A
        // missing colon makes indexOf return -1, so substring throws. A non-digit field makes
        // parseInt throw NumberFormatException.
        int firstSeparator = timeNode.indexOf(":");
        int secondSeparator = timeNode.indexOf(":", firstSeparator + 1);
        int hours = Integer.parseInt(timeNode.substring(0, firstSeparator));
        int minutes = Integer.parseInt(timeNode.substring(firstSeparator + 1, secondSeparator));
        int seconds = Integer.parseInt(timeNode.substring(secondSeparator + 1));

        return (hours * 3600 + minutes * 60 + seconds) * 1000;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(false);
        p.setColor(mNodeColor);

        Debug.i(TAG,
                "canvas-height:" + canvas.getHeight() + " screen-height:" + DisplayUtils.getScreenHeight()
                        + " screen-width:" + DisplayUtils.getScreenWidth() + " canvas-width:"
                        + canvas.getWidth() + " mIsDisplayNode is: "
                        + mIsDisplayNode + " mNodeCount is:" + mNodeCount);

        if (mIsDisplayNode && !CollectionUtils.isEmpty(mNodeTimes) && 0 != mTotalTime && getMeasuredWidth() != 0 && getMeasuredHeight() != 0) {

            int centerY = canvas.getHeight() / 2;
            // At most mNodeCount nodes are drawn, and never more than were parsed.
            for (int i = 0; i < mNodeCount && i < mNodeTimes.size(); ++i) {
                // The marker's share of the total duration scales the track width between the
                // paddings. For example, 180000 ms of 600000 ms on a 220-pixel bar with 10-pixel
                // paddings lands at 0.3 * 200 + 10 = 70.
                int centerX = (int) (mNodeTimes.get(i) / (float) mTotalTime * (getMeasuredWidth() - getPaddingLeft() - getPaddingRight())) + getPaddingLeft();
                Debug.d(TAG, "indicator x is:" + centerX + " getMeasuredWidth() is: " + getMeasuredWidth());
                canvas.drawCircle(centerX, centerY, mNodeRadius, p);
            }
        }
        // The bar is drawn after the markers, so its track and thumb paint over them.
        super.onDraw(canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false refuses every touch, so the user cannot drag the thumb and progress
        // changes only from code.
        return false;
    }
}
