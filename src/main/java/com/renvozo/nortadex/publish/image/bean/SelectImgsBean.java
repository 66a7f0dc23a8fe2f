/*
 * Records which images are selected as a map from path to MediaModel, plus a list of paths that
 * keeps their order. One factory wraps a given map and list unchanged. The other rebuilds both
 * from edited images so that an edited set can be turned back into selection state.
 */
package com.renvozo.nortadex.publish.image.bean;

import com.renvozo.nortadex.common.utils.MediaProvider.MediaModel;
import com.renvozo.nortadex.publish.model.ImgFilterEditModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectImgsBean implements Serializable {
    /**
     * Keyed by image path; a repeated path keeps only the model put last.
     */
    private HashMap<String, MediaModel> mHashMapSelectedImgs;
    /**
     * Keeps selection order and can hold a path more than once, while the map keeps a single entry
     * per path.
     */
    private List<String> mImgsSelectedStringList;

    public List<String> getmImgsSelectedStringList() {
        return mImgsSelectedStringList;
    }

    public void setmImgsSelectedStringList(List<String> mImgsSelectedStringList) {
        this.mImgsSelectedStringList = mImgsSelectedStringList;
    }

    public HashMap<String, MediaModel> getmHashMapSelectedImgs() {
        return mHashMapSelectedImgs;
    }

    public void setmHashMapSelectedImgs(HashMap<String, MediaModel> mHashMapSelectedImgs) {
        this.mHashMapSelectedImgs = mHashMapSelectedImgs;
    }

    public static SelectImgsBean patchSelectImgsBean(HashMap<String, MediaModel> hashMapSelectedImgs, List<String> imgsSelectedStringList) {
        SelectImgsBean mSelectImgsBean = new SelectImgsBean();
        mSelectImgsBean.setmHashMapSelectedImgs(hashMapSelectedImgs);
        mSelectImgsBean.setmImgsSelectedStringList(imgsSelectedStringList);
        return mSelectImgsBean;
    }

    /**
     * filterImgs must be non-null; each element adds one map entry and one list entry, in
     * iteration order.
     */
    public static SelectImgsBean patchSelectImgsBean(List<ImgFilterEditModel> filterImgs) {
        SelectImgsBean mSelectImgsBean = new SelectImgsBean();
        HashMap<String, MediaModel> hashMapSelectedImgs = new HashMap<>();
        List<String> imgsSelectedStringList = new ArrayList<>();

        for (ImgFilterEditModel temp : filterImgs) {
            // Example: paths p1, p2, p1 give the list [p1, p2, p1] and a map with two keys, where
            // p1 maps to the model built from the third element.
            hashMapSelectedImgs.put(temp.getPath(), MediaModel.fromFilterEditModel(temp));
            imgsSelectedStringList.add(temp.getPath());
        }

        mSelectImgsBean.setmHashMapSelectedImgs(hashMapSelectedImgs);
        mSelectImgsBean.setmImgsSelectedStringList(imgsSelectedStringList);
        return mSelectImgsBean;
    }
}
