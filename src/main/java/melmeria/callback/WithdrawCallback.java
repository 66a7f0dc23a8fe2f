/*
 * Callback for a withdrawal: a success flag, or a RetrofitException.
 */
package melmeria.callback;

import com.renvozo.nortadex.core.http.error.RetrofitException;

public interface WithdrawCallback {

    void onWithdrawResult(boolean successful);

    void onError(RetrofitException exception);
}
