/*
 * Sends an address to the trade service to add, edit or delete it, and hands each outcome to the
 * AddressView given at construction. Every method enqueues one call through RequestManager and
 * answers in its callback: a null exception counts as success, anything else as failure with the
 * exception's message. No state is shared between calls beyond the view, so the methods may be
 * called in any order.
 */
package presenters;

import com.renvozo.nortadex.core.bean.trade.address.DeleteAddressParam;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.order.bean.AddressItem;
import com.renvozo.nortadex.mine.order.bean.EditAddressBean;

import app.request.RequestManager;

/**
 * Saves the address being edited: adds a new one, updates or deletes an existing one.
 */
public class AddressPresenter extends RequestManager {

    /**
     * Each operation has a success and a failure callback, and each onResult calls one of its
     * pair.
     */
    public interface AddressView {
        void onAddSuccess(Long addressId);

        void onAddFailed(String message);

        void onUpdateSuccess();

        void onUpdateFailed(String message);

        void onDeleteSuccess(Long id);

        void onDeleteFailed(String message);
    }

    private final AddressView view;

    public AddressPresenter(AddressView view) {
        this.view = view;
    }

    public void addAddress(AddressItem address) {
        // The id the service answers for the new address is passed to the view as it came.
        enqueue(ApiClient.getTradeService().addAddress(address), new ResponseCallback<Long>() {
            @Override
            public void onResult(Long id, RetrofitException e) {
                if (e == null) {
                    view.onAddSuccess(id);
                } else {
                    view.onAddFailed(e.getMessage());
                }
            }
        });
    }

    public void updateAddress(AddressItem address) {
        // The item is wrapped in EditAddressBean before sending, and the answer's body is ignored.
        enqueue(ApiClient.getTradeService().editAddress(new EditAddressBean(address)), new ResponseCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (e == null) {
                    view.onUpdateSuccess();
                } else {
                    view.onUpdateFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * The id is final so the callback can tell the view which address went, because the answer's
     * body is ignored.
     */
    public void deleteAddress(final Long id) {
        enqueue(ApiClient.getTradeService().deleteAddress(new DeleteAddressParam(id)), new ResponseCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (e == null) {
                    view.onDeleteSuccess(id);
                } else {
                    view.onDeleteFailed(e.getMessage());
                }
            }
        });
    }
}
