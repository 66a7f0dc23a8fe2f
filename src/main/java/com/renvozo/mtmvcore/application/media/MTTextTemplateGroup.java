package com.renvozo.mtmvcore.application.media;

import java.util.ArrayList;
import java.util.List;

/**
 * A group built from a TextTemplateInfo. tracks lists its sprites in the order they were added:
 * all text-line sprites first, then the other sprites. updateFromInfo relies on that order.
 */
public class MTTextTemplateGroup extends MTMVGroup
{
    protected float offsetX;
    protected float offsetY;
    protected List<MTITrack> tracks = new ArrayList<>();

    protected MTTextTemplateGroup(long paramLong)
    {
        super(paramLong);
    }

    @Override
    public boolean addTrack(MTITrack paramMTITrack)
    {
        // Recorded before the native add, so tracks keeps the same index order even when the
        // native add returns false.
        this.tracks.add(paramMTITrack);
        return super.addTrack(paramMTITrack);
    }

    public static MTTextTemplateGroup createFromInfo(TextTemplateInfo paramTextTemplateInfo)
    {
        MTTextTemplateGroup localGroup = null;
        // Returns null when native creation returns 0, and fillFromInfo is then skipped.
        long l = TimeLineJNI.MTTextTemplateGroup_CreateTextTemplateGroup(paramTextTemplateInfo.getTemplatePath(), paramTextTemplateInfo.getStartPos());
        if (l != 0)
        {
            localGroup = new MTTextTemplateGroup(l);
            localGroup.fillFromInfo(paramTextTemplateInfo);
        }
        return localGroup;
    }

    private void fillFromInfo(TextTemplateInfo template)
    {
        setTextColorRgb(template.getTextColor());
        setWidthAndHeight(template.getWidth(), template.getHeight());
        setCenter(template.getCenterX(), template.getCenterY());
        // The offsets are the template's top-left corner, and sprite centers in the info are
        // relative to it. For example, center 100 and width 80 give offsetX 60.
        this.offsetX = (template.getCenterX() - template.getWidth() / 2.0F);
        this.offsetY = (template.getCenterY() - template.getHeight() / 2.0F);
        List localList = template.getTextSprites();
        int n = localList.size();
        setTextLines(n);
        for (int i = 0; i < n; i++)
        {
            SpriteInfo localSpriteInfo = (SpriteInfo)localList.get(i);
            List localList2 = localSpriteInfo.getCharWidths();
            MTSpriteTrack localMTSpriteTrack;
            if ((localList2 != null) && (!localList2.isEmpty()))
            {
                // One sprite per character, each showing its horizontal slice of the line texture
                int i2 = localList2.size();
                setTextNums(i, i2);
                int i1 = localSpriteInfo.getWidth();
                int i3 = localSpriteInfo.getHeight();
                float f3 = this.offsetY + localSpriteInfo.getCenterY();
                // f2 is the left edge of the line in group coordinates, and f3 is its vertical
                // center.
                float f2 = this.offsetX + localSpriteInfo.getCenterX() - i1 / 2.0F;
                float f1 = 0.0F;
                int j = 0;
                for (int k = 0; k < i2; k++)
                {
                    localMTSpriteTrack = MTSpriteTrack.createSpriteTrack(localSpriteInfo.getImagePath());
                    int i4 = ((Integer) localList2.get(k)).intValue();
                    // Example: char widths 10, 20, 30 on a 60-wide line with f2 = 0 give centers
                    // at 5, 20 and 45. The U slices are 0-1/6, 1/6-1/2 and 1/2-1.
                    localMTSpriteTrack.setCenter(j + f2 + i4 / 2.0F, f3);
                    localMTSpriteTrack.setWidthAndHeight(i4, i3);
                    j += i4;
                    // j is cast to float before the division, so the fraction is not truncated.
                    // The last slice ends at 1.0 only when the widths sum to the line width.
                    float f4 = (float) j / i1;
                    localMTSpriteTrack.setUV(f1, f4, 0.0F, 1.0F);
                    addTrack(localMTSpriteTrack);
                    f1 = f4;
                }
            }
            else
            {
                // Without per-character widths, the whole line becomes a single sprite.
                setTextNums(i, 1);
                localMTSpriteTrack = MTSpriteTrack.createSpriteTrack(localSpriteInfo.getImagePath());
                configureSprite(localMTSpriteTrack, localSpriteInfo);
                addTrack(localMTSpriteTrack);
            }
        }
        List localOtherList = template.getOtherSprites();
        int m = localOtherList.size();
        int i = 0;
        while (i < m)
        {
            SpriteInfo localSpriteInfo = (SpriteInfo)localOtherList.get(i);
            MTSpriteTrack localMTSpriteTrack = MTSpriteTrack.createSpriteTrack(localSpriteInfo.getImagePath());
            configureSprite(localMTSpriteTrack, localSpriteInfo);
            addTrack(localMTSpriteTrack);
            i += 1;
        }
    }

    /**
     * Reapplies the image path, the position offset from the template's top-left, and the size.
     */
    private void configureSprite(MTSpriteTrack paramMTSpriteTrack, SpriteInfo paramSpriteInfo)
    {
        paramMTSpriteTrack.updateImage(paramSpriteInfo.getImagePath());
        paramMTSpriteTrack.setCenter(this.offsetX + paramSpriteInfo.getCenterX(), this.offsetY + paramSpriteInfo.getCenterY());
        paramMTSpriteTrack.setWidthAndHeight(paramSpriteInfo.getWidth(), paramSpriteInfo.getHeight());
    }

    private void setCenter(float paramFloat1, float paramFloat2)
    {
        TimeLineJNI.MTTextTemplateGroup_setCenter(this.nativeHandle, this, paramFloat1, paramFloat2);
    }

    private void setWidthAndHeight(int paramInt1, int paramInt2)
    {
        TimeLineJNI.MTTextTemplateGroup_setWidthAndHeight(this.nativeHandle, this, paramInt1, paramInt2);
    }

    private void setTextLines(int paramInt)
    {
        TimeLineJNI.MTTextTemplateGroup_setTextLines(this.nativeHandle, this, paramInt);
    }

    private void setTextNums(int paramInt1, int paramInt2)
    {
        TimeLineJNI.MTTextTemplateGroup_setTextNums(this.nativeHandle, this, paramInt1, paramInt2);
    }

    private void setTextColorRgb(float[] paramArrayOfFloat)
    {
        TimeLineJNI.MTTextTemplateGroup_setTextColorRGB(this.nativeHandle, this, paramArrayOfFloat[0], paramArrayOfFloat[1], paramArrayOfFloat[2]);
    }

    public int getTextId()
    {
        return TimeLineJNI.MTTextTemplateGroup_getTextID(this.nativeHandle, this);
    }

    /**
     * Returns true only when the native group was recreated under a new handle. The caller must
     * then add the group again.
     */
    boolean update(TextTemplateInfo paramTextTemplateInfo)
    {
        // Change type 2 means the native group has to be rebuilt
        boolean bool = false;
        if (paramTextTemplateInfo.getChangeType() == 2) {
            bool = true;
        }
        if (bool)
        {
            // The old group is hidden and recycled before its replacement is created. Visibility
            // is restored only if creation succeeds.
            boolean visible = isVisible();
            setVisible(false);
            recycle();
            this.tracks.clear();
            long l = TimeLineJNI.MTTextTemplateGroup_CreateTextTemplateGroup(paramTextTemplateInfo.getTemplatePath(), paramTextTemplateInfo.getStartPos());
            if (l != 0)
            {
                this.nativeHandle = l;
                fillFromInfo(paramTextTemplateInfo);
                setVisible(visible);
            }
            else
            {
                bool = false;
            }
        }
        else
        {
            updateFromInfo(paramTextTemplateInfo);
        }
        return bool;
    }

    /**
     * Reuses tracks by index: text sprite i goes to tracks[i], and other sprite i to tracks[k +
     * i]. This holds only if sprite counts are unchanged and each text line was built as one
     * sprite. Otherwise indexes shift or get throws.
     */
    private void updateFromInfo(TextTemplateInfo info)
    {
        // Width and height feed only the offsets here. The native group size is left as it was.
        setTextColorRgb(info.getTextColor());
        setStartPos(info.getStartPos());
        setCenter(info.getCenterX(), info.getCenterY());
        this.offsetX = (info.getCenterX() - info.getWidth() / 2.0F);
        this.offsetY = (info.getCenterY() - info.getHeight() / 2.0F);
        List localList = info.getTextSprites();
        int k = localList.size();
        int j = 0;
        int i = 0;
        while (i < k)
        {
            SpriteInfo localSpriteInfo = (SpriteInfo)localList.get(i);
            configureSprite((MTSpriteTrack)this.tracks.get(i), localSpriteInfo);
            i += 1;
        }
        List localOtherList = info.getOtherSprites();
        int m = localOtherList.size();
        i = j;
        while (i < m)
        {
            SpriteInfo localSpriteInfo = (SpriteInfo)localOtherList.get(i);
            MTSpriteTrack localMTSpriteTrack = (MTSpriteTrack)this.tracks.get(k + i);
            configureSprite(localMTSpriteTrack, localSpriteInfo);
            i += 1;
        }
    }
}
