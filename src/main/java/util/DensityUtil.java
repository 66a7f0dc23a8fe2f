package util;

import com.renvozo.nortadex.common.utils.DensityUtils;

/**
 * DensityUtils under the name some screens import it by.
 */
public class DensityUtil extends DensityUtils {
}
