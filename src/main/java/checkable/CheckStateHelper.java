package checkable;

/**
 * Told when a row's check box of a list changes (the cart's SKU rows).
 */
public interface CheckStateHelper {
    void onItemCheckChanged(int position, boolean isChecked);
}
