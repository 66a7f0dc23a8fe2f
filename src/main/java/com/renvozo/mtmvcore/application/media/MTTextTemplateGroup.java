/*
 * Builds a text-template group from a TextTemplateInfo. The native group is created from the
 * template path and start position. Then sprite tracks are created and added: one per text line,
 * or one per character when the line lists character widths, plus one per other sprite. Every
 * added track is also kept in the tracks list in creation order, text sprites before other
 * sprites, and updateFromInfo finds tracks again by that index. update either edits those tracks
 * in place or, for change type 2, recycles the native group and builds a new one under the same
 * Java object.
 */
package com.renvozo.mtmvcore.application.media;

import java.util.ArrayList;
import java.util.List;

public class MTTextTemplateGroup extends MTMVGroup
{
    /**
     * Top-left corner of the template in group coordinates; SpriteInfo centers are relative to it.
     * For example, a center of 100 and a width of 80 give offsetX 60.
     */
    protected float offsetX;
    protected float offsetY;
    protected List<MTITrack> tracks = new ArrayList<>();

    protected MTTextTemplateGroup(long handle)
    {
        super(handle);
    }

    @Override
    public boolean addTrack(MTITrack track)
    {
        // The track is listed before the native add and whatever its result, so list indexes
        // follow the order of calls.
        this.tracks.add(track);
        return super.addTrack(track);
    }

    public static MTTextTemplateGroup createFromInfo(TextTemplateInfo info)
    {
        MTTextTemplateGroup group = null;
        // A zero handle makes createFromInfo return null, and no sprites are built.
        long handle = TimeLineJNI.MTTextTemplateGroup_CreateTextTemplateGroup(info.getTemplatePath(), info.getStartPos());
        if (handle != 0)
        {
            group = new MTTextTemplateGroup(handle);
            group.fillFromInfo(info);
        }
        return group;
    }

    private void fillFromInfo(TextTemplateInfo template)
    {
        setTextColorRgb(template.getTextColor());
        setWidthAndHeight(template.getWidth(), template.getHeight());
        setCenter(template.getCenterX(), template.getCenterY());
        // The offsets must be set before any sprite is placed, because configureSprite and the
        // per-character loop read them.
        this.offsetX = (template.getCenterX() - template.getWidth() / 2.0F);
        this.offsetY = (template.getCenterY() - template.getHeight() / 2.0F);
        List textSprites = template.getTextSprites();
        int lineCount = textSprites.size();
        // The line count goes to native code before the per-line character counts set below.
        setTextLines(lineCount);
        for (int i = 0; i < lineCount; i++)
        {
            SpriteInfo spriteInfo = (SpriteInfo)textSprites.get(i);
            List charWidths = spriteInfo.getCharWidths();
            MTSpriteTrack spriteTrack;
            if ((charWidths != null) && (!charWidths.isEmpty()))
            {
                // One sprite per character, each showing its horizontal slice of the line texture
                int charCount = charWidths.size();
                setTextNums(i, charCount);
                int lineWidth = spriteInfo.getWidth();
                int lineHeight = spriteInfo.getHeight();
                float lineCenterY = this.offsetY + spriteInfo.getCenterY();
                // lineLeft is the left edge of the line in group coordinates, and lineCenterY is its vertical
                // center.
                float lineLeft = this.offsetX + spriteInfo.getCenterX() - lineWidth / 2.0F;
                float uLeft = 0.0F;
                int widthSoFar = 0;
                for (int k = 0; k < charCount; k++)
                {
                    spriteTrack = MTSpriteTrack.createSpriteTrack(spriteInfo.getImagePath());
                    int charWidth = ((Integer) charWidths.get(k)).intValue();
                    // Example: char widths 10, 20, 30 on a 60-wide line with lineLeft = 0 give centers
                    // at 5, 20 and 45. The U slices are 0-1/6, 1/6-1/2 and 1/2-1.
                    spriteTrack.setCenter(widthSoFar + lineLeft + charWidth / 2.0F, lineCenterY);
                    spriteTrack.setWidthAndHeight(charWidth, lineHeight);
                    widthSoFar += charWidth;
                    // widthSoFar is cast to float before the division, so the fraction is not truncated.
                    // The last slice ends at 1.0 only when the widths sum to the line width.
                    float uRight = (float) widthSoFar / lineWidth;
                    spriteTrack.setUV(uLeft, uRight, 0.0F, 1.0F);
                    addTrack(spriteTrack);
                    uLeft = uRight;
                }
            }
            else
            {
                setTextNums(i, 1);
                spriteTrack = MTSpriteTrack.createSpriteTrack(spriteInfo.getImagePath());
                configureSprite(spriteTrack, spriteInfo);
                addTrack(spriteTrack);
            }
        }
        // Other sprites are added after all text sprites, so their track indexes start after the
        // text tracks.
        List otherSprites = template.getOtherSprites();
        int otherCount = otherSprites.size();
        int i = 0;
        while (i < otherCount)
        {
            SpriteInfo spriteInfo = (SpriteInfo)otherSprites.get(i);
            MTSpriteTrack spriteTrack = MTSpriteTrack.createSpriteTrack(spriteInfo.getImagePath());
            configureSprite(spriteTrack, spriteInfo);
            addTrack(spriteTrack);
            i += 1;
        }
    }

    private void configureSprite(MTSpriteTrack spriteTrack, SpriteInfo spriteInfo)
    {
        // The image is set again on every call so that updateFromInfo can change the image path on
        // an existing track.
        spriteTrack.updateImage(spriteInfo.getImagePath());
        spriteTrack.setCenter(this.offsetX + spriteInfo.getCenterX(), this.offsetY + spriteInfo.getCenterY());
        spriteTrack.setWidthAndHeight(spriteInfo.getWidth(), spriteInfo.getHeight());
    }

    private void setCenter(float centerX, float centerY)
    {
        TimeLineJNI.MTTextTemplateGroup_setCenter(this.nativeHandle, this, centerX, centerY);
    }

    private void setWidthAndHeight(int width, int height)
    {
        TimeLineJNI.MTTextTemplateGroup_setWidthAndHeight(this.nativeHandle, this, width, height);
    }

    private void setTextLines(int lineCount)
    {
        TimeLineJNI.MTTextTemplateGroup_setTextLines(this.nativeHandle, this, lineCount);
    }

    private void setTextNums(int lineIndex, int charCount)
    {
        TimeLineJNI.MTTextTemplateGroup_setTextNums(this.nativeHandle, this, lineIndex, charCount);
    }

    private void setTextColorRgb(float[] rgb)
    {
        // Reads indexes 0 to 2 of the array, so a shorter array throws
        // ArrayIndexOutOfBoundsException.
        TimeLineJNI.MTTextTemplateGroup_setTextColorRGB(this.nativeHandle, this, rgb[0], rgb[1], rgb[2]);
    }

    public int getTextId()
    {
        return TimeLineJNI.MTTextTemplateGroup_getTextID(this.nativeHandle, this);
    }

    boolean update(TextTemplateInfo info)
    {
        // Change type 2 means the native group has to be rebuilt
        boolean rebuild = false;
        if (info.getChangeType() == 2) {
            rebuild = true;
        }
        // Returns true only when a new native group was built; the manager then adds it again
        // instead of sending an update.
        if (rebuild)
        {
            // Visibility is captured before hiding, so the rebuilt group returns to its previous
            // state.
            boolean visible = isVisible();
            setVisible(false);
            recycle();
            // The old wrappers are dropped so that fillFromInfo refills the list from index 0.
            this.tracks.clear();
            long handle = TimeLineJNI.MTTextTemplateGroup_CreateTextTemplateGroup(info.getTemplatePath(), info.getStartPos());
            if (handle != 0)
            {
                // The Java object keeps its identity while its handle changes, so callers holding
                // it see the new native group.
                this.nativeHandle = handle;
                fillFromInfo(info);
                setVisible(visible);
            }
            else
            {
                // When creation fails, the result is false and the group stays hidden with its
                // previous handle.
                rebuild = false;
            }
        }
        else
        {
            updateFromInfo(info);
        }
        return rebuild;
    }

    /**
     * Reuses tracks by index: text sprite i goes to tracks[i], and other sprite i to tracks[textCount +
     * i]. This holds only if sprite counts are unchanged and each text line was built as one
     * sprite. Otherwise indexes shift or get throws.
     */
    private void updateFromInfo(TextTemplateInfo info)
    {
        setTextColorRgb(info.getTextColor());
        // fillFromInfo takes the start position only at native creation, but this path sets it on
        // the existing group; width and height are not resent and are used only for the offsets.
        setStartPos(info.getStartPos());
        setCenter(info.getCenterX(), info.getCenterY());
        this.offsetX = (info.getCenterX() - info.getWidth() / 2.0F);
        this.offsetY = (info.getCenterY() - info.getHeight() / 2.0F);
        List textSprites = info.getTextSprites();
        int textCount = textSprites.size();
        int j = 0;
        int i = 0;
        while (i < textCount)
        {
            SpriteInfo spriteInfo = (SpriteInfo)textSprites.get(i);
            configureSprite((MTSpriteTrack)this.tracks.get(i), spriteInfo);
            i += 1;
        }
        List otherSprites = info.getOtherSprites();
        int otherCount = otherSprites.size();
        // j is 0 here, so other sprites are matched from index 0, offset by textCount in tracks.
        i = j;
        while (i < otherCount)
        {
            SpriteInfo spriteInfo = (SpriteInfo)otherSprites.get(i);
            MTSpriteTrack spriteTrack = (MTSpriteTrack)this.tracks.get(textCount + i);
            configureSprite(spriteTrack, spriteInfo);
            i += 1;
        }
    }
}
