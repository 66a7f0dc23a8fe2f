/*
 * A history entry wrapping a TagBean. Its content text is taken from the tag's item name, custom
 * tag name or brand name, depending on the tag's isItem kind.
 */
package com.renvozo.nortadex.publish.tag.bean;

/**
 * 标签历史记录的model类
 */
public class TagHistoryBean extends HistoryBean {

    TagBean tagBean;

    public TagHistoryBean(String content) {
        super(content);
    }

    public TagHistoryBean(TagBean tagBean) {
        this("");
        this.tagBean = tagBean;
        if (tagBean != null) {
            // isItem 0 takes the item name, 1 the tag name and 2 the brand name. Any other value
            // leaves the content as set by this("").
            switch (tagBean.getIsItem()) {
                case 0: // 商品
                    setContent(tagBean.getItemName());
                    break;
                case 1: // 自定义
                    setContent(tagBean.getTagName());
                    break;
                case 2: // 品牌
                    setContent(tagBean.getBrandName());
                    break;
                default:
                    break;
            }
        }
    }

    public TagBean getTagBean() {
        return tagBean;
    }

    public void setTagBean(TagBean tagBean) {
        this.tagBean = tagBean;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false when obj is null or this entry holds no tag. Otherwise the result comes
        // from HistoryBean.equals.
        return !(obj == null || tagBean == null) && super.equals((TagHistoryBean) obj);
    }
}
