/*
 * Holds one image picked for publishing. It stores the source path, the original and on-screen
 * sizes and the scale between them, the compressed and filtered cache paths, the chosen filter and
 * beauty flag, and the image's tags. patchFilterEditModel is the factory: it fills in missing
 * dimensions from the file header, fits the image to the screen and derives ratio. addTag merges
 * into an existing equal tag instead of adding a repeat. Equality and hash rest on path alone, and
 * the class is Serializable so lists of it can travel in Intent extras.
 */
package com.renvozo.nortadex.publish.model;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import app.graphics.ImageUtil;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.utils.MediaProvider.MediaModel;
import com.renvozo.nortadex.publish.tag.bean.TagBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 滤镜处理图Model
 */

public class ImgFilterEditModel implements Serializable {
    /**
     * Starts empty. addTag and removeTag also tolerate a null list passed to setLabelDataList.
     */
    private List<TagBean> mLabelDataList = new ArrayList<>();//保存标签

    private String path;
    private int width;
    private int height;
    private String compressPath;// 压缩图路径
    private boolean isSelectedBeaulty;// 美颜是否被选中
    /**
     * Defaults to 0; the publish service uploads imgFilteredCachePath only when this is non-zero
     * or the beauty flag is set, and that cache path is non-empty.
     */
    private int filteredId = 0;
    private int mCurrenPageFilterPosition;
    private String imgFilteredCachePath;
    private int showWidth;
    private int showHeight;
    /**
     * Original width divided by on-screen width; stays 1.0 until initRatio runs.
     */
    private float ratio = 1.0f;


    public List<TagBean> getLabelDataList() {
        return mLabelDataList;
    }

    public void setLabelDataList(List<TagBean> mLabelDataList) {
        this.mLabelDataList = mLabelDataList;
    }

    /**
     * Relies on the list's own remove, so it drops the first element equal to remove by
     * TagBean.equals and does nothing when none matches.
     */
    public void removeTag(TagBean remove) {
        if (mLabelDataList == null || remove == null) {
            return;
        }
        mLabelDataList.remove(remove);
    }

    public void addTag(TagBean add) {
        // Tags in removed state are ignored. When an equal tag is already listed, only the first
        // match is updated from add and add itself is not stored; otherwise add is appended, so
        // this method never puts a second equal tag in the list.
        if (add == null || add.isRemovedState()) {
            return;
        }

        if (mLabelDataList == null) {
            mLabelDataList = new ArrayList<>();
        }
        Iterator<TagBean> iterator = mLabelDataList.iterator();
        while (iterator.hasNext()) {
            TagBean item = iterator.next();
            if (item.equals(add)) {
                // updateTag may overwrite the position, so the existing tag's position is saved
                // first and written back after, while the tag takes the rest of add's data.
                String position  = item.getPosition();
                item.updateTag(add);
                item.setPosition(position);//保证原来的 position 不变
                return;
            }
        }

        mLabelDataList.add(add);
    }

    public int getCurrenPageFilterPosition() {
        return mCurrenPageFilterPosition;
    }

    public void setCurrenPageFilterPosition(int mCurrenPageFilterPosition) {
        this.mCurrenPageFilterPosition = mCurrenPageFilterPosition;
    }

    public int getFilteredId() {
        return filteredId;
    }

    public void setFilteredId(int filteredId) {
        this.filteredId = filteredId;
    }

    public String getImgFilteredCachePath() {
        return imgFilteredCachePath;
    }

    public void setImgFilteredCachePath(String imgFilteredCachePath) {
        this.imgFilteredCachePath = imgFilteredCachePath;
    }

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

    public int getShowWidth() {
        return showWidth;
    }

    public void setShowWidth(int showWidth) {
        this.showWidth = showWidth;
    }

    public int getShowHeight() {
        return showHeight;
    }

    public void setShowHeight(int showHeight) {
        this.showHeight = showHeight;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public boolean isIsSelectedBeaulty() {
        return isSelectedBeaulty;
    }

    public void setIsSelectedBeaulty(boolean isSelectedBeaulty) {
        this.isSelectedBeaulty = isSelectedBeaulty;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /**
     * Needs width and showWidth set first; for example, width 2160 and showWidth 1080 give ratio
     * 2.0. The division is done in float, so a showWidth of 0 yields Infinity or NaN rather than
     * an exception.
     */
    public void initRatio() {
        //根据原始图和显示的图片的尺寸信息获取原始图与显示图片的缩小比率
        ratio = Integer.valueOf(width).floatValue() / Integer.valueOf(showWidth).floatValue();
    }


    public static ImgFilterEditModel patchFilterEditModel(MediaModel mediaModel) {
        Point point = DensityUtils.getScreenSize(NortadexApplication.getInstance());//计算图片显示内容宽高
        ImgFilterEditModel imgFilterEditModel = new ImgFilterEditModel();
        // MediaModel may carry 0 for either dimension; with inJustDecodeBounds only the file
        // header is read and no bitmap is allocated, and the decoded size is written back into
        // mediaModel as well as used here.
        if (mediaModel.getWidth() == 0 || mediaModel.getHeight() == 0) {
            //文件宽高为0，手动解析尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mediaModel.getPath(), options);
            mediaModel.setWidth(options.outWidth);
            mediaModel.setHeight(options.outHeight);
        }
        imgFilterEditModel.setPath(mediaModel.getPath());
        imgFilterEditModel.setWidth(mediaModel.getWidth());
        imgFilterEditModel.setHeight(mediaModel.getHeight());
        int[] resultSize = ImageUtil.computeFitSize(point.x, point.y, imgFilterEditModel.getWidth(), imgFilterEditModel.getHeight());
        imgFilterEditModel.setShowWidth(resultSize[0]);
        imgFilterEditModel.setShowHeight(resultSize[1]);
        // Runs last because ratio depends on both width and showWidth being set above.
        imgFilterEditModel.initRatio();
        return imgFilterEditModel;
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null) {
            ImgFilterEditModel other = (ImgFilterEditModel)o;
            // Two models are equal only when both paths are non-empty and the same string; a model
            // with an empty or null path equals nothing, itself included.
            if (!TextUtils.isEmpty(other.getPath()) && !TextUtils.isEmpty(this.path)) {
                return other.getPath().equals(this.path);
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing path only, with 0 for an empty or null path.
        return TextUtils.isEmpty(path) ? 0 : path.hashCode();
    }
}
