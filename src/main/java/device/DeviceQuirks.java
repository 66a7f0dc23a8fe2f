package device;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Device and region facts the camera settings depend on.
 */
public class DeviceQuirks {

    /**
     * Countries whose mains run at 60 Hz; elsewhere lights flicker at 50 Hz.
     */
    private static final List<String> SIXTY_HZ_COUNTRIES = Arrays.asList(
            "US", "CA", "MX", "TW", "KR", "PH", "BR", "CO", "VE", "PE", "SA", "CU", "DO", "PR", "GU");

    /**
     * Whether the preview should filter 50 Hz flicker, told by the device's country.
     */
    public static boolean need50HzAntibanding() {
        return !SIXTY_HZ_COUNTRIES.contains(Locale.getDefault().getCountry());
    }
}
