package com.renvozo.nortadex.publish.widget.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.nortadex.publish.tag.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags over the preview strip: each tag's time span drawn as a bar at its place on the frames, moved with the frames.
 */
public class TagPreviewBar extends View {

    /** The owner of the overlay (the preview bar). */
    public interface ITagPreviewBar {
        float getDensity();

        float getUnitFrmeWidth();

        int getUnitFrmeTime();

        int getTagRealDistance();

        int getSignPosition();

        void seekToTime(long timeMs);
    }

    private final List<TagBean> tags = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ITagPreviewBar callback;
    private long currentTime;

    public TagPreviewBar(Context context) {
        super(context);
        paint.setColor(0xCCFF4D79);
    }

    public void setITagPreviewbar(ITagPreviewBar callback) {
        this.callback = callback;
    }

    public void setTags(List<TagBean> tagList) {
        tags.clear();
        if (tagList != null) {
            tags.addAll(tagList);
        }
        invalidate();
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        invalidate();
    }

    /** The x on the frames of the given time. */
    public int getTagOffset(long tagStart, long tagEnd) {
        return timeToX(tagStart);
    }

    public void scrollToOffset(int tagOffset) {
        setTranslationX(-tagOffset);
    }

    public void release() {
        tags.clear();
    }

    private int timeToX(long time) {
        if (callback == null || callback.getUnitFrmeTime() <= 0) {
            return 0;
        }
        return (int) (time * callback.getUnitFrmeWidth() / callback.getUnitFrmeTime()) + callback.getSignPosition();
    }

    /** A tap on a tag's bar seeks the video to the tag's start. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && callback != null) {
            for (TagBean tag : tags) {
                if (event.getX() >= timeToX(tag.getStartTime()) && event.getX() <= timeToX(tag.getEndTime())) {
                    callback.seekToTime(tag.getStartTime());
                    return true;
                }
            }
        }
        return event.getAction() == MotionEvent.ACTION_DOWN && !tags.isEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barHeight = callback == null ? 4 : 3 * callback.getDensity();
        for (TagBean tag : tags) {
            canvas.drawRect(timeToX(tag.getStartTime()), getHeight() - barHeight, timeToX(tag.getEndTime()), getHeight(), paint);
        }
    }
}
