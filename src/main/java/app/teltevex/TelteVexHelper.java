package app.teltevex;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Thin facade that passes every setting to its TelteVexCallback.
 */
public class TelteVexHelper extends ItemTouchHelper {

    private TelteVexCallback impl;


    public TelteVexHelper() {
        this(new TelteVexCallback());
    }

    /**
     * The callback has to reach super before any field can hold it, so the public constructor
     * delegates here and keeps the same reference.
     */
    private TelteVexHelper(TelteVexCallback callback) {
        super(callback);
        impl = callback;
    }

    public void setMoveListener(ItemMoveListener listener) {
        impl.setMoveListener(listener);
    }

    public ItemMoveListener getMoveListener() {
        return impl.getMoveListener();
    }

    public void setFlagsProvider(ItemFlagsProvider provider) {
        impl.setFlagsProvider(provider);
    }

    public ItemFlagsProvider getFlagsProvider() {
        return impl.getFlagsProvider();
    }

    public void setLongPressDragEnabled(boolean enabled) {
        impl.setLongPressDragEnabled(enabled);
    }

    public boolean isLongPressDragEnabled() {
        return impl.isLongPressDragEnabled();
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        impl.setItemViewSwipeEnabled(enabled);
    }

    public boolean isItemViewSwipeEnabled() {
        return impl.isItemViewSwipeEnabled();
    }

    public void setStateListener(ItemStateListener listener) {
        impl.setStateListener(listener);
    }

    public ItemStateListener getStateListener() {
        return impl.getStateListener();
    }
}
