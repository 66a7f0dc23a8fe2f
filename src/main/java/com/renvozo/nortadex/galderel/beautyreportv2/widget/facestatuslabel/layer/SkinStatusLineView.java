/*
 * Draws the connector lines between face points and labels, animating the newest line while
 * earlier lines stay drawn in full. showLine moves the current line into completedLines and calls
 * startSweep, which bumps sweepToken and hands animator to ThreadUtils.execute. The animator moves
 * currentPoint along the line in 8 px steps, pausing frameDelay ms between frames, and posts each
 * invalidate to the main thread. There, onDraw draws the completed lines and the current line up
 * to currentPoint. Each line runs flat from the anchor for elbowOffset pixels, then straight to
 * the end point. When the point reaches the end, stopSweep clears the flags and reports
 * onLineStop.
 */
package com.renvozo.nortadex.galderel.beautyreportv2.widget.facestatuslabel.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.nortadex.common.utils.DensityUtils;
import app.graphics.ColorUtils;
import com.renvozo.nortadex.R;
import app.thread.ThreadUtils;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.facestatuslabel.FaceLabelLine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 状态对应的面孔线条图层
 */
public class SkinStatusLineView extends View {

    /**
     * Pixels that currentPoint moves along x per frame; stepSpeed takes its sign from the
     * direction of the line.
     */
    private static final float LINE_STEP = 8f;
    float stepSpeed;
    /**
     * Both flags are read by the animator thread and written from other threads, hence volatile.
     */
    private volatile boolean animating = false;
    public volatile boolean running = false;
    /**
     * sweepToken counts sweeps; claimedToken records the token the last animator run took, so each
     * sweep runs the loop at most once.
     */
    private final AtomicInteger sweepToken = new AtomicInteger();
    private final AtomicInteger claimedToken = new AtomicInteger();
    private int frameDelay = 17;

    private Paint linePaint;

    private List<FaceLabelLine> completedLines = new ArrayList<>();
    private FaceLabelLine currentLine = null;
    private PointF currentPoint = new PointF();

    private LineListener listener;

    /**
     * Advances currentPoint along currentLine in a loop and posts each redraw to the main thread.
     * The loop ends once animating is false or a newer sweep has started.
     */
    private Runnable animator = new Runnable() {
        @Override
        public void run() {
            final int token = sweepToken.get();
            // Another run has already claimed this sweep's token, so this one exits instead of
            // animating the same line twice.
            if (claimedToken.getAndSet(token) == token) return;
            try {
                // This pause comes before the loop reads animating and running, which startSweep
                // sets only after handing off this task.
                Thread.sleep(frameDelay);
            } catch (InterruptedException e) {
                Debug.logException(e);
            }

            // currentLine is read once into a local, so the geometry below uses one line even if
            // showLine replaces the field.
            FaceLabelLine cline = currentLine;
            if (cline == null) return;

            currentPoint.y = cline.anchorPoint.y;
            currentPoint.x = cline.anchorPoint.x;

            if (listener != null) listener.onLineStart(currentLine);
            // stepSpeed is reset so that the direction checks below pick a fresh sign for this
            // line.
            stepSpeed = 0;

            // deltValue is the horizontal width of the diagonal part, and step is its slope.
            // Example: anchor (100,200), end (300,260), elbow 20 gives deltValue = 180 and step =
            // 60/180 ≈ 0.33.
            float deltValue = Math.abs(cline.endPoint.x - cline.anchorPoint.x) - cline.elbowOffset;
            // A zero-width diagonal returns before the loop, so the slope is never computed from a
            // zero width.
            if (0 == deltValue) {
                return;
            }
            float step = (cline.endPoint.y - cline.anchorPoint.y) / deltValue;

            boolean over = false;
            // The loop runs until stopSweep clears animating or a newer startSweep changes
            // sweepToken, so an older animator ends once a new line begins.
            while (animating && token == sweepToken.get()) {
                if (!running) {
                    continue;
                }
                // Setting over delays the stop by one pass, so the snapped end position is redrawn
                // before stopSweep reports onLineStop and ends the loop.
                if (over) {
                    stopSweep();
                    continue;
                } else {

                    // The anchor lies right of the end, so the point moves left, staying level
                    // with the anchor for the first elbowOffset pixels.
                    if (cline.anchorPoint.x > cline.endPoint.x) {
                        if (stepSpeed == 0) {
                            stepSpeed = -LINE_STEP;
                        }
                        currentPoint.x += stepSpeed;
                        if (currentPoint.x >= cline.anchorPoint.x - cline.elbowOffset) {
                            currentPoint.y = cline.anchorPoint.y;
                        } else {
                            float dx = cline.anchorPoint.x - currentPoint.x - cline.elbowOffset;
                            float dy = dx * step;
                            currentPoint.y = cline.anchorPoint.y + dy;
                        }
                    } else {
                        if (stepSpeed == 0) {
                            stepSpeed = LINE_STEP;
                        }
                        // Continuing the example: after three steps x = 124, past the corner at
                        // 120, so dx = 4 and y = 200 + 4 × 0.33 ≈ 201.3.
                        currentPoint.x += stepSpeed;
                        if (currentPoint.x <= cline.anchorPoint.x + cline.elbowOffset) {
                            currentPoint.y = cline.anchorPoint.y;
                        } else {
                            float dx = currentPoint.x - cline.anchorPoint.x - cline.elbowOffset;
                            float dy = dx * step;
                            currentPoint.y = cline.anchorPoint.y + dy;
                        }
                    }

                    if (stepSpeed > 0) {
                        // Moving right, reaching or passing endPoint.x snaps the point onto the
                        // exact end.
                        if (currentPoint.x >= cline.endPoint.x) {
                            over = true;
                            currentPoint.x = cline.endPoint.x;
                            currentPoint.y = cline.endPoint.y;
                        }
                    } else {
                        // Moving left, the end counts as reached only once x is a full step past
                        // endPoint.x; the point is then snapped back onto it.
                        if (currentPoint.x <= cline.endPoint.x + stepSpeed) {
                            currentPoint.x = cline.endPoint.x;
                            currentPoint.y = cline.endPoint.y;
                            over = true;
                        }
                    }
                }
                // invalidate has to run on the main thread, so each frame's redraw is posted
                // there.
                postInvalidateSafe();
                try {
                    Thread.sleep(frameDelay);
                } catch (InterruptedException e) {
                    Debug.logException(e);
                }
            }
        }
    };

    public SkinStatusLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public SkinStatusLineView(Context context) {
        this(context, null);
    }

    public SkinStatusLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DensityUtils.dipToPx(getContext(),0.75f));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(ColorUtils.getColor(R.color.color_FF4E87_100));
    }

    public void setListener(LineListener listener) {
        this.listener = listener;
    }

    /**
     * The previous line goes into completedLines so it is still drawn in full; this class only
     * ever adds to that list.
     */
    public void showLine(FaceLabelLine line) {
        stopSweep();
        if (currentLine != null) {
            completedLines.add(currentLine);
        }
        currentLine = line;
        startSweep();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }


    private void drawContent(Canvas canvas) {
        drawCompletedLines(canvas);
        drawCurrentLine(canvas);
    }

    private void drawCompletedLines(Canvas canvas) {
        for (int i = 0; i < completedLines.size(); i++) {
            FaceLabelLine line = completedLines.get(i);
            // A line missing either point is skipped.
            if (line.anchorPoint == null || line.endPoint == null) continue;
            // Each completed line is two segments, the flat elbow toward the end side and the
            // segment from the elbow corner to endPoint.
            if (line.anchorPoint.x > line.endPoint.x) {
                canvas.drawLine(line.anchorPoint.x, line.anchorPoint.y,
                        line.anchorPoint.x - line.elbowOffset, line.anchorPoint.y, linePaint);
                canvas.drawLine(line.anchorPoint.x - line.elbowOffset, line.anchorPoint.y,
                        line.endPoint.x, line.endPoint.y, linePaint);
            } else {
                canvas.drawLine(line.anchorPoint.x, line.anchorPoint.y,
                        line.anchorPoint.x + line.elbowOffset, line.anchorPoint.y, linePaint);
                canvas.drawLine(line.anchorPoint.x + line.elbowOffset, line.anchorPoint.y,
                        line.endPoint.x, line.endPoint.y, linePaint);
            }
        }
    }

    private void drawCurrentLine(Canvas canvas) {
        FaceLabelLine line = currentLine;
        if (line == null) return;
        if (line.anchorPoint.x > line.endPoint.x) {
            // Before the elbow corner only a flat segment to currentPoint is drawn; past it, the
            // whole elbow plus the partial diagonal. Nothing is drawn while currentPoint sits on
            // the anchor.
            if (currentPoint.x < line.anchorPoint.x && currentPoint.x > line.anchorPoint.x - line.elbowOffset) {
                canvas.drawLine(line.anchorPoint.x, line.anchorPoint.y,
                        currentPoint.x, currentPoint.y, linePaint);
            } else if (currentPoint.x <= line.anchorPoint.x - line.elbowOffset) {
                canvas.drawLine(line.anchorPoint.x, line.anchorPoint.y,
                        line.anchorPoint.x - line.elbowOffset, line.anchorPoint.y, linePaint);
                canvas.drawLine(line.anchorPoint.x - line.elbowOffset, line.anchorPoint.y,
                        currentPoint.x, currentPoint.y, linePaint);
            }

        } else {
            // Keeps a point moving right from being drawn past endPoint.x.
            if (currentPoint.x > line.endPoint.x) {
                currentPoint.x = line.endPoint.x;
            }

            if (currentPoint.x > line.anchorPoint.x && currentPoint.x < line.anchorPoint.x + line.elbowOffset) {
                canvas.drawLine(line.anchorPoint.x, line.anchorPoint.y,
                        currentPoint.x, currentPoint.y, linePaint);
            } else if (currentPoint.x >= line.anchorPoint.x + line.elbowOffset) {
                canvas.drawLine(line.anchorPoint.x, line.anchorPoint.y,
                        line.anchorPoint.x + line.elbowOffset, line.anchorPoint.y, linePaint);
                canvas.drawLine(line.anchorPoint.x + line.elbowOffset, line.anchorPoint.y,
                        currentPoint.x, currentPoint.y, linePaint);

            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the loop and asks ThreadUtils to drop a pending animator before the view leaves the
        // window.
        stopSweep();
        ThreadUtils.remove(animator);
        super.onDetachedFromWindow();
    }

    public void startSweep() {
        // stopSweep reports onLineStop with currentLine; showLine stops the previous line before
        // replacing it.
        stopSweep();
        // The new token makes any older animator loop exit and gives the new run a token that no
        // run has claimed yet.
        sweepToken.incrementAndGet();
        ThreadUtils.execute(animator);
        animating = true;
        running = true;
    }

    public void stopSweep() {
        // Only a running sweep reports onLineStop, and running is cleared here, so repeated stops
        // report once.
        if (running) {
            if (listener != null) listener.onLineStop(currentLine);
            animating = false;
            running = false;
        }

        //稍微延迟后再刷新一次
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        }, 120);
    }

    private void postInvalidateSafe() {
        // Called from the animator's thread, so the invalidate is posted to the main thread.
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }


    /**
     * 图层线条状态返回
     */
    public interface LineListener {
        /**
         * Called from inside the animator task, after the point is placed on the anchor and before
         * any step.
         */
        void onLineStart(FaceLabelLine line);

        /**
         * Called from stopSweep, on the animator's thread when a line finishes and on the caller's
         * thread when a line is stopped early.
         */
        void onLineStop(FaceLabelLine line);
    }

    public void reset() {

    }
}
