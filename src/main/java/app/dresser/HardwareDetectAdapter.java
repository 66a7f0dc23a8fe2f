/*
 * Lists the questions of a hardware detection, and each row shows a question's name and level
 * name, coloured and given an icon by risk type. The adapter holds one detect id and one report id
 * for the whole list and copies them into each holder on every bind. Tapping a row opens the
 * detection report with those ids when the report id is positive.
 */
package app.dresser;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.hardwarebeauty.InstrumentDetectReportActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.HardWareDetectInfoVO;

import common.CollectionUtils;

import resources.AppResources;

import java.util.ArrayList;
import java.util.List;

public class HardwareDetectAdapter extends RecyclerView.Adapter {

    private long detectId;
    private long reportId;
    private List<HardWareDetectInfoVO.DetectQuestionVO> items = new ArrayList<>();

    /**
     * A null list leaves the adapter empty; a full data-set change is signalled either way.
     */
    public void setItems(List<HardWareDetectInfoVO.DetectQuestionVO> items) {
        this.items.clear();

        if (items != null)
            this.items.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * No rebind is requested here or in setReportId, so rows already on screen get a new id only
     * when they are next bound.
     */
    public void setDetectId(long detectId) {
        this.detectId = detectId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = AppResources.LayoutRes.beauty_dresser_cosmetic_hardware_past_detect_item_layout;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutId, parent, false);

        return new DetectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetectViewHolder vh = (DetectViewHolder) holder;

        // Both ids are pushed on every bind because a holder keeps the ids from its last bind.
        vh.setReportId(reportId);
        vh.setDetectId(detectId);

        vh.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.sizeOf(items);
    }

    private static class DetectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView, resultView;

        private long reportId;
        private long detectId;

        public DetectViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(AppResources.IdRes.tv_past_detect_item_name);
            resultView = (TextView) itemView.findViewById(AppResources.IdRes.tv_past_detect_result);

            itemView.setOnClickListener(this);
        }

        public void setDetectId(long detectId) {
            this.detectId = detectId;
        }

        public void setReportId(long reportId) {
            this.reportId = reportId;
        }

        public void bind(HardWareDetectInfoVO.DetectQuestionVO item) {
            if (item == null)
                return;

            nameView.setText(item.getName());
            resultView.setText(item.getLevelName());

            // Risk type 0 counts as good and gets the first colour and the good icon; every other
            // value gets the second colour and the bad icon.
            boolean good = (item.getRiskType() == 0);

            resultView.setTextColor(ContextCompat.getColor(itemView.getContext(),
                    good ? AppResources.Color2.color_2ebc9a_100 : AppResources.Color2.color_FF4E87_100));

            Drawable drawable;
            if (good) {
                drawable = ContextCompat.getDrawable(itemView.getContext(),
                        AppResources.DrawableRes.beauty_dresser_only_icon_good);
            } else {
                drawable = ContextCompat.getDrawable(itemView.getContext(),
                        AppResources.DrawableRes.beauty_dresser_only_icon_bad);
            }

            // The WithIntrinsicBounds variant sizes the drawable itself, so no setBounds call is
            // needed here.
            resultView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing until a positive report id has been set; the detect id is boxed to
            // Long for the activity's start method.
            if (reportId > 0)
                InstrumentDetectReportActivity.start(v.getContext(), reportId, Long.valueOf(detectId));
        }
    }
}
