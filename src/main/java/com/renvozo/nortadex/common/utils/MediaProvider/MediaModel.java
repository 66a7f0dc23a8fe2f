package com.renvozo.nortadex.common.utils.MediaProvider;

import com.renvozo.nortadex.publish.model.ImgFilterEditModel;

import java.io.Serializable;

/**
 * One picture of the album as the image picker and the drafts keep it: its file path, size,
 * orientation and whether it is checked.
 */
public class MediaModel implements Serializable {

    private String path;
    private int width;
    private int height;
    private int orientation;
    private boolean checked;
    /** A video's length in ms. */
    private long editTime;
    /** The video grid's full-row marker: a model whose position is defaultMode spans the row (the loader makes none). */
    public static final int defaultMode = -1;
    public int position;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getEditTime() {
        return editTime;
    }

    public void setEditTime(long editTime) {
        this.editTime = editTime;
    }

    public static MediaModel fromUrl(String url) {
        MediaModel model = new MediaModel();
        model.setPath(url);
        return model;
    }

    /**
     * The picture an edited image came from, checked, as a restored draft selects it again.
     */
    public static MediaModel fromFilterEditModel(ImgFilterEditModel edited) {
        MediaModel model = fromUrl(edited.getPath());
        model.setWidth(edited.getWidth());
        model.setHeight(edited.getHeight());
        model.setChecked(true);
        return model;
    }
}
