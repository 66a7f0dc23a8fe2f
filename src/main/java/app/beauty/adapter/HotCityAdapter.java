/*
 * Supplies a list of popular cities to an AdapterView through BaseAdapter, one text cell per city.
 * setCities copies the given list and notifies observers. getView reuses convertView with a holder
 * stored in its tag, and labels each cell with the city name, or with the province when the city
 * is blank.
 */
package app.beauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyLocationVO;

import app.text.StringUtils;
import common.CollectionUtils;
import resources.AppResources.IdRes;
import resources.AppResources.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class HotCityAdapter extends BaseAdapter {

    /**
     * Never reassigned, so the list object lives as long as the adapter and only its contents
     * change.
     */
    private List<BeautyLocationVO> cities = new ArrayList<>();
    private Context context;

    public HotCityAdapter(Context context){
        this.context = context;
    }
    public void setCities(List<BeautyLocationVO> cities) {
        this.cities.clear();
        // When CollectionUtils.isEmpty reports the input empty, nothing is added and the list
        // stays cleared.
        if(!CollectionUtils.isEmpty(cities)){
            this.cities.addAll(cities);
        }
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(cities)?0: cities.size();
    }

    @Override
    public Object getItem(int i) {
        return CollectionUtils.isEmpty(cities)?null:cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // An empty list or an out-of-range index returns null instead of throwing.
        if(CollectionUtils.isEmpty(cities)||i>=cities.size()){
            return null;
        }
        BeautyLocationVO city = cities.get(i);
        HotCityViewHolder holder;
        if(convertView==null){
            // Inflated without a parent, so the layout_ attributes on the item's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(LayoutRes.beauty_manager_hot_city_item,null);
            holder = new HotCityViewHolder(convertView);
            // The holder is stored in the view's tag so that a recycled view skips the
            // findViewById lookup.
            convertView.setTag(holder);
        }else{
            holder = (HotCityViewHolder) convertView.getTag();
        }

        holder.nameText.setText(formatLocation(city));
        return convertView;
    }

    public class HotCityViewHolder{
        private final TextView nameText;

        public HotCityViewHolder(View view){
            nameText = view.findViewById(IdRes.tv_hot_city);
        }
    }

    private String formatLocation(BeautyLocationVO city){
        if (city == null){
            return "";
        }
        // For example, a blank city with province P shows P. A missing province then passes
        // through as returned.
        return StringUtils.isBlank(city.getCity())?city.getProvince():city.getCity();
    }

}
