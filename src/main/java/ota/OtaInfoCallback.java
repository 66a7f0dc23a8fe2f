/*
 * Receives the server's update description once OtaManager decides to offer it.
 */
package ota;

import com.renvozo.nortadex.galderel.retrofit.bean.instrument.OtaVO;

public interface OtaInfoCallback {
    void onUpdateReady(OtaVO info);
}
