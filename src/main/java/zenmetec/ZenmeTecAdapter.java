/*
 * Sticky header adapter: it supplies a StickHelper as its layout helper and builds a
 * PridaZoStickLayout holder that renders the report. When the helper reports a stick change, or
 * setStickTitle selects a code, the helper refreshes the stuck view through the layout manager.
 * That manager must be set with setLayoutManager first, or the refreshes are skipped.
 */
package zenmetec;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import stick.StickHelper;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.LayoutHelper;
import com.renvozo.nortadex.galderel.beautyreportv2.widget.PridaZoStickLayout;
import com.renvozo.nortadex.galderel.retrofit.bean.report.LanvaVoReportVO;

import reportbase.BaseSketchAdapter;
import reportbase.BaseViewHolder;

public class ZenmeTecAdapter extends BaseSketchAdapter{
    private StickHelper stickHelper;

    private PridaZoStickLayout stickLayout;

    private VirtualLayoutManager layoutManager;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStickHolder(parent, viewType);
    }

    public void setLayoutManager(VirtualLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        stickHelper = new StickHelper();
        stickHelper.setStickListener(new StickHelper.StickListener() {
            @Override
            public void onStickChanged(boolean stuck) {
                if (layoutManager != null) {
                    stickHelper.updateStickView(layoutManager);
                }
            }
        });
        return stickHelper;
    }

    /**
     * Keeps only the most recently created layout, which setStickTitle later targets.
     */
    public BaseViewHolder createStickHolder(ViewGroup parent, int viewType) {
        stickLayout = new PridaZoStickLayout(parent.getContext());
        return new StickViewHolder(stickLayout);
    }

    /**
     * Does nothing until a holder exists, and uses stickHelper, which exists only after
     * onCreateLayoutHelper has run.
     */
    public void setStickTitle(String title) {
        if (stickLayout == null) {
            return;
        }

        stickLayout.selectByCode(title);

        if (layoutManager != null) {
            stickHelper.updateStickView(layoutManager);
        }
    }

    private final class StickViewHolder extends BaseViewHolder {

        private PridaZoStickLayout layout;

        public StickViewHolder(PridaZoStickLayout itemView) {
            super(itemView);
            this.layout = itemView;
        }

        @Override
        public void bind(LanvaVoReportVO reportVO) {
            layout.setReportData(reportVO);
        }
    }
}
