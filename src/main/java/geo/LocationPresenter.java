/*
 * resolveLocation runs a Geocoder lookup in a task handed to ThreadUtils.execute, then posts a
 * second task with ThreadUtils.postToMain that calls the listener. Exactly one listener method
 * runs per call: onLocationFailed when the lookup threw with a message, otherwise
 * onLocationResult.
 */
package geo;

import android.location.Address;
import android.location.Geocoder;

import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.bean.MPLocation;

import app.request.RequestManager;
import app.thread.ThreadUtils;

import java.util.List;

/**
 * Resolves coordinates to their province and city with the platform's geocoder, off the main
 * thread; the answer comes back on the main thread.
 */
public class LocationPresenter extends RequestManager {

    public interface LocationListener {
        void onLocationResult(MPLocation location);

        void onLocationFailed(String err);
    }

    private final LocationListener listener;

    public LocationPresenter(LocationListener listener) {
        this.listener = listener;
    }

    public void resolveLocation(final double latitude, final double longitude) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                MPLocation location = null;
                String error = null;
                try {
                    // Asks for at most one address, and only its admin area and locality are kept.
                    List<Address> found = new Geocoder(NortadexApplication.getInstance()).getFromLocation(latitude, longitude, 1);
                    // With no match, location stays null, so the listener receives
                    // onLocationResult(null).
                    if (found != null && !found.isEmpty()) {
                        location = new MPLocation(found.get(0).getAdminArea(), found.get(0).getLocality());
                    }
                } catch (Exception e) {
                    error = e.getMessage();
                }
                // location and error are reassigned above, so the inner Runnable needs final
                // copies to capture them.
                final MPLocation result = location;
                final String err = error;
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // An exception whose message is null also leaves err null, and the
                        // listener then gets onLocationResult(null), as for no match.
                        if (err != null) {
                            listener.onLocationFailed(err);
                        } else {
                            listener.onLocationResult(result);
                        }
                    }
                });
            }
        });
    }
}
