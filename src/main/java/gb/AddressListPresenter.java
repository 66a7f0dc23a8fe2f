/*
 * Each public method builds one trade-service call, hands it with a callback to the inherited
 * enqueue, and the callback reports to the single AddressView given at construction. A null
 * RetrofitException in onResult counts as success, and any other value goes to that request's
 * failure method on the view. The presenter keeps no state besides the view, so calls can be made
 * in any order and each result arrives on its own.
 */
package gb;

import com.renvozo.nortadex.core.bean.trade.address.DeleteAddressParam;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.bean.AddressItem;
import com.renvozo.nortadex.mine.order.bean.EditAddressBean;

import java.util.List;

import app.request.RequestManager;

/**
 * The address list's requests: load the user's addresses, delete one, make one the default.
 */
public class AddressListPresenter extends RequestManager {

    public interface AddressView {
        void showAddresses(List<AddressItem> addresses);

        void onLoadFailed(RetrofitException e);

        /** The address that became the default. */
        void onAddressAdded(AddressItem address);

        /** Making an address the default failed: the list shows the former default again. */
        void onDeleteFailed(RetrofitException e);

        void onAddressDeleted(Long id);

        void showToast(String msg);
    }

    private static final int PAGE_SIZE = 50;

    private final AddressView view;

    public AddressListPresenter(AddressView view) {
        this.view = view;
    }

    public void loadAddressList() {
        // Asks for page 1 with PAGE_SIZE (50) as its size; no later page is requested here.
        enqueue(ApiClient.getTradeService().getAddressList(1, PAGE_SIZE), new ResponseCallback<List<AddressItem>>() {
            @Override
            public void onResult(List<AddressItem> addresses, RetrofitException e) {
                if (e == null) {
                    view.showAddresses(addresses);
                } else {
                    view.onLoadFailed(e);
                }
            }
        });
    }

    /**
     * The id is final so the callback can hand the same id back through onAddressDeleted, which
     * lets the view drop that row.
     */
    public void deleteAddress(final Long id) {
        enqueue(ApiClient.getTradeService().deleteAddress(new DeleteAddressParam(id)), new ResponseCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (e == null) {
                    view.onAddressDeleted(id);
                } else {
                    // A failed delete only shows the exception's message, and the view gets no
                    // removal.
                    view.showToast(e.getMessage());
                }
            }
        });
    }

    public void setDefaultAddress(final AddressItem address) {
        // The edit is built from the address and carries isDefault 1 to the server. The local item
        // is flagged only after the server accepts, so a failure leaves it as it was.
        EditAddressBean edit = new EditAddressBean(address);
        edit.setIsDefault(1);
        enqueue(ApiClient.getTradeService().editAddress(edit), new ResponseCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (e == null) {
                    address.setIsDefault(1);
                    view.onAddressAdded(address);
                } else {
                    view.onDeleteFailed(e);
                }
            }
        });
    }
}
