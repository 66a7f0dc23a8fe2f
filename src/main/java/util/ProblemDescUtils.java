package util;

import com.renvozo.nortadex.R;

/**
 * The picture of a wrinkle sub-problem in the report (the wrinkles' description rows).
 */
public class ProblemDescUtils {

    /** The picture for a sub-problem code: forehead lines (xw002), nasolabial folds (xw003). */
    public static int getDescription(String code) {
        if ("xw002".equals(code)) {
            return R.drawable.lanvavo_report_pucker_head;
        }
        if ("xw003".equals(code)) {
            return R.drawable.lanvavo_report_pucker_nasolabial;
        }
        return R.drawable.lanvavo_report_pucker_other;
    }
}
