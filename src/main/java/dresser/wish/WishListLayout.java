/*
 * Wires one WishListAdapter into a DelegateAdapter over a VirtualLayoutManager and exposes both so
 * a page can attach them to a RecyclerView. List changes are passed through to the adapter. The
 * instance is also the popup-menu callback given to the adapter, and it turns each menu choice
 * into an ActionListener call carrying an ActionType code, doing nothing while no listener is set.
 */
package dresser.wish;

import android.content.Context;

import app.torrotia.CosmeticPopupMenu;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemVO;

import java.util.ArrayList;
import java.util.List;

public class WishListLayout implements CosmeticPopupMenu.PopupCallback {
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private WishListAdapter wishAdapter;
    private ActionListener listener;

    public WishListLayout(Context context) {
        layoutManager = new VirtualLayoutManager(context);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Passing this makes every row's popup menu report its choices back here.
        wishAdapter = new WishListAdapter(this);
        // The delegate adapter holds only this one section.
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>(1);
        adapters.add(wishAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    public VirtualLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public DelegateAdapter getDelegateAdapter() {
        return delegateAdapter;
    }

    public void setItems(List<CosmeticItemVO> data) {
        wishAdapter.setItems(data);
    }

    public void appendItems(List<CosmeticItemVO> data) {
        wishAdapter.appendItems(data);
    }

    /** The wish list's menu offers no opening (its first button moves the wish to the dresser). */
    @Override
    public void onDecap(CosmeticItemVO itemVO) {
        // Menu choices are dropped until setActionListener has been called.
        if (listener != null) {
            listener.onAction(itemVO, ActionType.ACTION_DETAIL);
        }
    }

    @Override
    public void onAddToMakeup(CosmeticItemVO itemVO) {
        if (listener != null) {
            listener.onAction(itemVO, ActionType.ACTION_EDIT);
        }
    }

    /** The menu's delete, confirmed: the page removes the wish. */
    @Override
    public void onDelete(CosmeticItemVO itemVO) {
        if (listener != null) {
            listener.onAction(itemVO, ActionType.ACTION_SELECT);
        }
    }

    /**
     * Returns the adapter's result, which is true once no rows remain.
     */
    public boolean removeItem(CosmeticItemVO itemVO) {
        return wishAdapter.removeItem(itemVO);
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Int codes passed to onAction: onDelete sends ACTION_SELECT, onDecap sends ACTION_DETAIL and
     * onAddToMakeup sends ACTION_EDIT.
     */
    public @interface ActionType {
        int ACTION_SELECT = 0x1;
        int ACTION_DETAIL = 0x2;
        int ACTION_EDIT = 0x3;
    }

    public interface ActionListener {
        void onAction(CosmeticItemVO itemVO, @ActionType int type);
    }

    public interface WishListListener {
        int ITEM_MODE_SELECT = 0x1;
        int ITEM_MODE_MENU = 0x2;
    }

    public interface PageListener {
        void onSelected();
    }

}
