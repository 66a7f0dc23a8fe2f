/*
 * Wraps one ItemBriefVO with two UI flags, locked for items already added and selected for
 * multi-select, both starting false.
 */
package torrotia.model;

import com.renvozo.nortadex.core.bean.item.ItemBriefVO;

public class SelectableItem {
    private ItemBriefVO item;
    private boolean locked;
    private boolean selected;

    public ItemBriefVO getItem() {
        return item;
    }

    public void setItem(ItemBriefVO item) {
        this.item = item;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void toggleSelected() {
        this.selected = !selected;
    }

    /**
     * Reads through to the wrapped item, so it throws a NullPointerException if no item was set.
     */
    public long getItemId() {
        return item.getItemId();
    }
}
