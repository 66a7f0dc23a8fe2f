/*
 * Ingredient information for one scheme category: a tips text and a list of groups. Each group
 * (CategoryIngredientTypeVO) pairs a key with a list of ItemVO entries, and each entry holds an id
 * and a name. PridaZoSchemeDetailVO.Category refers to one of these objects.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import java.util.List;
import com.renvozo.nortadex.core.bean.IHttpVO;

public class BeautySchemeCategoryIngredientVO implements IHttpVO {

    private String categoryTips;
    private List<CategoryIngredientTypeVO> categoryIngredientTypeInfo;

    public String getCategoryTips() {
        return categoryTips;
    }

    public void setCategoryTips(String categoryTips) {
        this.categoryTips = categoryTips;
    }

    public List<CategoryIngredientTypeVO> getCategoryIngredientTypeInfo() {
        return categoryIngredientTypeInfo;
    }

    public void setCategoryIngredientTypeInfo(List<CategoryIngredientTypeVO> categoryIngredientTypeInfo) {
        this.categoryIngredientTypeInfo = categoryIngredientTypeInfo;
    }

    /**
     * The key has a getter only, while values has both a getter and a setter.
     */
    public static class CategoryIngredientTypeVO implements IHttpVO {

        private String key;

        private List<ItemVO> values;

        public String getKey() {
            return key;
        }


        public List<ItemVO> getValues() {

            return values;

        }


        public void setValues(List<ItemVO> values) {

            this.values = values;

        }

    }

    public static class ItemVO implements IHttpVO {

        /**
         * Boxed Long, so a missing id reads null rather than 0; unboxing a null into a long throws
         * NullPointerException.
         */
        private Long id;

        private String name;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
