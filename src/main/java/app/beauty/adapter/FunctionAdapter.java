/*
 * Renders a list of FunctionModel entries as clickable tiles and routes taps by the model's
 * integer type. bindItem picks an icon per type. For types 1, 2, 4 and 5 it also builds a styled
 * detail line from spans. It stores the model as the item view's tag so the shared onClick can
 * read it back. Type 0 taps open the detection camera through the module service, while the other
 * types go to the optional FunctionActionListener. Building the scheme detail text also writes the
 * chosen problem code into the report, which the scheme click then passes on.
 */
package app.beauty.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.galderel.manager.model.FunctionModel;
import com.renvozo.nortadex.galderel.manager.viewholder.FunctionViewHolder;
import com.renvozo.nortadex.galderel.retrofit.bean.report.BaseLanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportProblemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportSkinColorVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportSkinTypeVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

import java.util.List;
import java.util.Random;

import app.typeface.AppTypefaces;
import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

/**
 * 功能区列表项adapter
 */

public class FunctionAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Backing list, held by reference; a null list yields zero items.
     */
    List<FunctionModel> functions;
    /**
     * May be null; every click branch that uses it checks for null first.
     */
    FunctionActionListener listener;

    public FunctionAdapter(List<FunctionModel> functions, FunctionActionListener listener) {
        this.functions = functions;
        this.listener = listener;
    }

    public FunctionViewHolder createItemHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.beauty_manager_function_item, viewGroup, false);
        FunctionViewHolder h = new FunctionViewHolder(v);
        // The adapter itself is the single listener for all item views, so onClick tells items
        // apart by the tag set in bindItem, not by holder.
        h.itemView.setOnClickListener(this);
        return h;
    }

    public void bindItem(FunctionViewHolder h, int position) {
        FunctionModel m = functions.get(position);
        // Stored so onClick can recover the model from the clicked view; rebinding a recycled view
        // replaces it.
        h.itemView.setTag(m);
        h.contentText.setText(m.getContent());
        // Types outside 0 to 5 fall through with only the content text set.
        switch (m.getType()) {
            case 0:
                h.icon.setImageResource(R.drawable.beauty_manager_function_skintest);
                break;
            case 1:
                h.icon.setImageResource(R.drawable.beauty_manager_function_skinstate);
                ((ViewGroup.MarginLayoutParams) h.detailText.getLayoutParams()).topMargin = 0;
                // With a total score of 85 the builder holds "85" (len 2): heavy typeface and
                // 17dip over 0..2, then the suffix sits at 2..3 at 9dip. Because the spans are
                // INCLUSIVE_EXCLUSIVE, text appended at their end does not take on the 17dip size.
                // A null report leaves len 0, so only the suffix is shown.
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                if (m.getReport() != null)
                    ssb.append(String.valueOf(m.getReport().getTotalScore()));
                int len = ssb.length();
                ssb.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(h.itemView.getContext())), 0, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The true flag makes the size count in dip rather than pixels.
                ssb.setSpan(new AbsoluteSizeSpan(17, true), 0, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append("分");
                ssb.setSpan(new AbsoluteSizeSpan(9, true), len, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                h.detailText.setText(ssb);
                break;
            case 2:
                h.icon.setImageResource(R.drawable.beauty_manager_function_scheme);
                ((ViewGroup.MarginLayoutParams) h.detailText.getLayoutParams()).topMargin = DensityUtils.dpToPx(6.0F);
                ssb = new SpannableStringBuilder();
                // A problem is drawn at random on each bind, so the text can change whenever the
                // row is rebound, and its code is recorded on the report.
                ssb.append(getRandomProblemName(m.getReport()));
                ssb.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadRegularTypeface(h.itemView.getContext())), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(12, true), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                h.detailText.setText(ssb);
                break;
            case 3:
                h.icon.setImageResource(R.drawable.beauty_manager_function_instrument);
                break;
            case 4:
                // A count of zero or below shows only the default icon and does not touch
                // detailText.
                if (m.getBeautyStewardVO().getPlanCount() <= 0) {
                    h.icon.setImageResource(R.drawable.beauty_manager_function_plan_default);
                } else {
                    h.icon.setImageResource(R.drawable.beauty_manager_function_plan);
                    ((ViewGroup.MarginLayoutParams) h.detailText.getLayoutParams()).topMargin = DensityUtils.dpToPx(6.0F);
                    ssb = new SpannableStringBuilder();
                    ssb.append(String.valueOf(m.getBeautyStewardVO().getPlanCount()));
                    len = ssb.length();
                    ssb.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(h.itemView.getContext())), 0, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new AbsoluteSizeSpan(17, true), 0, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.append("个");
                    ssb.setSpan(new AbsoluteSizeSpan(9, true), len, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The colour covers number and suffix together; EXCLUSIVE_EXCLUSIVE keeps
                    // later insertions at either edge uncoloured.
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#545f92")), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    h.detailText.setText(ssb);
                }
                break;
            case 5:
                if (m.getBeautyStewardVO().getSeedingCount() <= 0) {
                    h.icon.setImageResource(R.drawable.beauty_manager_function_wishlist_default);
                } else {
                    h.icon.setImageResource(R.drawable.beauty_manager_function_wishlist);
                    ((ViewGroup.MarginLayoutParams) h.detailText.getLayoutParams()).topMargin = 0;
                    ssb = new SpannableStringBuilder();
                    ssb.append(String.valueOf(m.getBeautyStewardVO().getSeedingCount()));
                    len = ssb.length();
                    ssb.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirHeavyTypeface(h.itemView.getContext())), 0, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new AbsoluteSizeSpan(17, true), 0, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.append("个");
                    ssb.setSpan(new AbsoluteSizeSpan(9, true), len, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#608062")), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    h.detailText.setText(ssb);
                }
                break;
        }
    }

    /**
     * 随机获取某一个问题的name
     */
    private String getRandomProblemName(LanvaVoReportVO report) {
        // A null report gives an empty name and records no selection.
        if (report == null)
            return "";
        String name = "";
        BaseLanvaVoReportProblemVO problem = null;
        List<BaseLanvaVoReportProblemVO> problems = report.getManagerProblems();
        if (CollectionUtils.isNotEmpty(problems)) {
            // nextInt(size) returns 0 to size-1, so with three problems each of indexes 0, 1 and 2
            // is equally likely.
            problem = problems.get(new Random().nextInt(problems.size()));
            // General problems use their own name, except one combined label, which is shortened
            // to its first part. Skin-colour entries get a fixed label, and skin-type entries use
            // their name. Any other subtype leaves the name empty.
            if (problem instanceof LanvaVoReportProblemVO) {
                LanvaVoReportProblemVO p = (LanvaVoReportProblemVO) problem;
                if (p.getName().equals("痘痘/痘印"))
                    name = "痘痘";
                else
                    name = p.getName();
            } else if (problem instanceof LanvaVoReportSkinColorVO) {
                name = "美白";
            } else if (problem instanceof LanvaVoReportSkinTypeVO) {
                name = ((LanvaVoReportSkinTypeVO) problem).getName();
            }
        }

        // The drawn problem's code is stored even when no subtype matched and the name is empty,
        // so the scheme click carries the same selection the row was built from.
        if (problem != null) {
            report.setCurrentSelectedProblemCode(problem.getCode());
        }

        return name;
    }

    @Override
    public int getItemCount() {
        return functions == null ? 0 : functions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        bindItem((FunctionViewHolder) h, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    /**
     * click event callback
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only views with this id are handled; the listener is attached to the inflated item root,
        // which must carry this id for taps to act.
        if (id == R.id.functionLL) {
            // The tag comes from bindItem, so the cast relies on the view having been bound before
            // it is clicked.
            FunctionModel m = (FunctionModel) v.getTag();
            switch (m.getType()) {
                case 0:
                    // Type 0 bypasses the listener and opens the camera directly, so it acts even
                    // when no listener was given.
                    ModuleServiceManager.getLanvaVoProvider().showDetectCamera(v.getContext());
                    break;
                case 1:
                    if (listener != null) {
                        listener.onScoreClicked(m.getReport());
                    }
                    break;
                case 2:
                    if (listener != null) {
                        // Passes the same report object whose current problem code
                        // getRandomProblemName set during binding.
                        listener.onSchemeClicked(m.getReport());
                    }
                    break;
                case 3:
                    if (listener != null) {
                        listener.onInstrumentClicked();
                    }
                    break;
                case 4:
                    if (listener != null) {
                        listener.onPlanClicked();
                    }
                    break;
                case 5:
                    if (listener != null) {
                        listener.onWishlistClicked();
                    }
                    break;
            }
        }
    }

    /**
     * Callbacks for tile types 1 to 5; the report-taking callbacks receive whatever the model
     * holds, which may be null.
     */
    public interface FunctionActionListener {
        void onScoreClicked(LanvaVoReportVO report);

        void onSchemeClicked(LanvaVoReportVO report);

        void onInstrumentClicked();

        void onPlanClicked();

        void onWishlistClicked();
    }
}
