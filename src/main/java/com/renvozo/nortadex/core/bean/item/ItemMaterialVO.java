/*
 * Response value pairing an item's material safety rating with its list of main components. Both
 * fields stay null until set, and the getters return the stored objects as they are.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.cosmetic.MaterialComponentVO;
import com.renvozo.nortadex.core.bean.cosmetic.MaterialSafetyVO;

import java.util.List;

public class ItemMaterialVO implements IHttpVO {

    private MaterialSafetyVO safetyRate;
    private List<MaterialComponentVO> mainComponents;

    public MaterialSafetyVO getSafetyRate() {
        return safetyRate;
    }

    public void setSafetyRate(MaterialSafetyVO safetyRate) {
        this.safetyRate = safetyRate;
    }

    public List<MaterialComponentVO> getMainComponents() {
        return mainComponents;
    }

    public void setMainComponents(List<MaterialComponentVO> mainComponents) {
        this.mainComponents = mainComponents;
    }
}
