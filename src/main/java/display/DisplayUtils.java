package display;

import com.renvozo.nortadex.common.utils.DensityUtils;

/**
 * DensityUtils under the name some views import it by.
 */
public class DisplayUtils extends DensityUtils {
}
