/*
 * Lists city search results in a RecyclerView, one text row per BeautyLocationVO, and reports row
 * taps to a single CityClickListener. setCities copies the given items into an internal list and
 * refreshes the view. Each holder keeps the list and position from its latest bind, so the click
 * handler it installs once at creation reports the row currently shown.
 */
package app.beauty.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyLocationVO;

import app.text.StringUtils;
import resources.AppResources.IdRes;
import resources.AppResources.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class CitySearchAdapter extends RecyclerView.Adapter {

    public interface CityClickListener {
        /**
         * Receives the adapter's own list instance, which the next setCities clears and refills,
         * together with the tapped index.
         */
        void onCityClick(List<BeautyLocationVO> cities, int position);
    }

    private CityClickListener listener;
    /**
     * Never null. setCities replaces its contents but never the reference, which holders also
     * keep.
     */
    private List<BeautyLocationVO> cities = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CitySearchViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setCities(List<BeautyLocationVO> cities) {
        // Clearing and then copying means a null argument leaves an empty list, and later changes
        // to the caller's list do not reach the adapter.
        this.cities.clear();
        if (cities != null) {
            this.cities.addAll(cities);
        }
        notifyDataSetChanged();
    }

    public CitySearchViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.beauty_manager_search_city_item, parent, false);
        return new CitySearchViewHolder(view);
    }

    public void bindHolder(CitySearchViewHolder holder, int position) {
        holder.bindCity(cities, position);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public void setOnCityClickListener(CityClickListener listener) {
        this.listener = listener;
    }

    public class CitySearchViewHolder extends RecyclerView.ViewHolder {
        /**
         * Written by bindCity and read by the click handler, so a recycled holder reports its
         * current row.
         */
        private int position;
        private List<BeautyLocationVO> cities;
        private TextView nameText;

        CitySearchViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(IdRes.tv_city);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so one set after holders exist still
                    // receives clicks. While it is null, taps do nothing.
                    if (listener != null) {
                        listener.onCityClick(cities, position);
                    }
                }
            });
        }

        public void bindCity(List<BeautyLocationVO> cities, int position) {
            this.position = position;
            this.cities = cities;
            BeautyLocationVO city = cities.get(position);
            String cityName = "";
            // A null entry or one flagged isNoData shows the no-result placeholder text instead of
            // an address.
            if (city == null || city.isNoData()) {
                cityName = "无结果";
            } else {
                // Non-blank parts are joined as district, city, province. For example, district A,
                // city B and province C give "A，B，C". A blank province leaves "A，B，" with a
                // trailing separator.
                if(!StringUtils.isBlank(city.getDistrict())){
                    cityName = cityName + city.getDistrict()+"，";
                }
                if(!StringUtils.isBlank(city.getCity())){
                    cityName =  cityName + city.getCity()+"，";
                }
                if(!StringUtils.isBlank(city.getProvince())){
                    cityName =  cityName + city.getProvince();
                }
            }
            nameText.setText(cityName);
        }
    }
}
