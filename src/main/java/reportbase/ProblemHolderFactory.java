package reportbase;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.problems.AcneProblemView;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.problems.BaseProblemView;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.problems.BlackEyeProblemView;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.problems.BlackHeadProblemView;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.problems.NevusProblemView;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.problems.PimpleProblemView;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.problems.PuckerProblemView;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.problems.SkinAgeProblemView;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.problems.SkinColorProblemView;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.problems.SkinTypeProblemView;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.problems.SpotProblemView;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.problems.UnknownProblem;

import elbevia.EmptyElbeVia;
import elbevia.ProblemViewHolder;

/**
 * The report's problem rows: a problem's code prefix picks its view (blackheads ht, dark circles
 * hyq, pimples dd, wrinkles xw, spots sb, moles zhi, rosacea cc, skin age fl, colour fs, type fz);
 * the placeholder of a risk level without problems (no code, or "empty_category") gets the empty
 * row, and a code the report doesn't know the hidden UnknownProblem.
 */
public class ProblemHolderFactory {

    static final int TYPE_EMPTY = 0;
    static final int TYPE_UNKNOWN = 1;
    /** Code prefixes in view-type order from 2; longer prefixes first where one starts another. */
    static final String[] CODES = {"hyq", "zhi", "ht", "dd", "xw", "sb", "cc", "fl", "fs", "fz"};

    public int getViewType(String code) {
        if (code == null || code.isEmpty() || "empty_category".equals(code)) {
            return TYPE_EMPTY;
        }
        for (int i = 0; i < CODES.length; i++) {
            if (code.startsWith(CODES[i])) {
                return i + 2;
            }
        }
        return TYPE_UNKNOWN;
    }

    public BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new EmptyElbeVia(LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_report_problem_empty, parent, false));
        }
        return new ProblemViewHolder(createView(parent, viewType));
    }

    private BaseProblemView createView(ViewGroup parent, int viewType) {
        android.content.Context context = parent.getContext();
        switch (viewType < 2 ? "" : CODES[viewType - 2]) {
            case "hyq":
                return new BlackEyeProblemView(context);
            case "zhi":
                return new NevusProblemView(context);
            case "ht":
                return new BlackHeadProblemView(context);
            case "dd":
                return new PimpleProblemView(context);
            case "xw":
                return new PuckerProblemView(context);
            case "sb":
                return new SpotProblemView(context);
            case "cc":
                return new AcneProblemView(context);
            case "fl":
                return new SkinAgeProblemView(context);
            case "fs":
                return new SkinColorProblemView(context);
            case "fz":
                return new SkinTypeProblemView(context);
            default:
                return new UnknownProblem(context);
        }
    }
}
