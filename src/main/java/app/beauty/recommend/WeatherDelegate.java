/*
 * Adapter delegate for the BeautyUvInfo row. It shows one of three states chosen by selectedIndex:
 * location failed, weather failed, or weather loaded. In the loaded state it picks an icon from a
 * resource array, builds two level labels, starts a ViewFlipper and writes the location line. The
 * icon ids are read from resources once and cached in the delegate for later binds. The whole row
 * is clickable and forwards clicks to the WeatherClickListener, if one was given.
 */
package app.beauty.recommend;

import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.galderel.manager.model.BeautyUvInfo;
import com.weibo.tqt.sdk.model.Live;

import com.renvozo.adapterdelegate.AdapterDelegate;
import resources.AppResources;

import java.util.List;

public class WeatherDelegate implements View.OnClickListener, AdapterDelegate<List<Object>> {

    /**
     * This stays null until the first bind, then holds every id from the
     * beauty_manager_weather_icon array for the life of the delegate.
     */
    private int[] iconIds = null;
    private WeatherClickListener callback;

    public WeatherDelegate(WeatherClickListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // The short-circuit && skips items.get when the position is past the end of the list.
        return position < items.size() && items.get(position) instanceof BeautyUvInfo;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.beauty_manager_weather, parent, false);
        // The click listener is set on the whole item view, not on a child, so a tap anywhere on
        // the row reaches onClick.
        itemView.setOnClickListener(this);
        return new WeatherViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        BeautyUvInfo uvInfo = (BeautyUvInfo) items.get(position);
        // A null entry leaves the holder untouched, so a recycled view keeps whatever it showed
        // before.
        if (uvInfo == null) {
            return;
        }
        // The array is loaded only once. Later binds reuse the cached ints instead of opening a
        // TypedArray each time.
        if (iconIds == null) {
            TypedArray ta = ((WeatherViewHolder) holder).iconView.getContext().getResources().obtainTypedArray(AppResources.array.beauty_manager_weather_icon);
            int len = ta.length();
            iconIds = new int[len];
            for (int i = 0; i < len; i++) {
                iconIds[i] = ta.getResourceId(i, 0);
            }
            // The TypedArray is recycled only after every id has been copied out, since it cannot
            // be read once it is recycled.
            ta.recycle();
        }
        // 1: location failed, 2: weather failed, 3: weather loaded
        if (uvInfo.selectedIndex == 1) {
            // The location-failed state shows the add-city prompt and the weatherView text, and
            // hides the flipper.
            ImageLoader.load(((WeatherViewHolder) holder).iconView, AppResources.drawable.beauty_manager_location_fail);
            ((WeatherViewHolder) holder).locationView.setText(AppResources.string.beauty_add_city);
            ((WeatherViewHolder) holder).weatherView.setVisibility(View.VISIBLE);
            ((WeatherViewHolder) holder).flipper.setVisibility(View.GONE);
        } else if (uvInfo.selectedIndex == 2) {
            ImageLoader.load(((WeatherViewHolder) holder).iconView, AppResources.drawable.beauty_manager_weather_99);
            // The weather-failed state keeps the location text, adds the failure string after two
            // spaces, and hides both weatherView and the flipper.
            CharSequence text = uvInfo.getLocationText() + "  " + ((WeatherViewHolder) holder).locationView.getContext().getString(AppResources.string.beauty_get_weather_fail);
            ((WeatherViewHolder) holder).locationView.setText(text);
            ((WeatherViewHolder) holder).weatherView.setVisibility(View.GONE);
            ((WeatherViewHolder) holder).flipper.setVisibility(View.GONE);
        } else if (uvInfo.selectedIndex == 3) {
            // If either nested object is missing, the method returns before any view is touched.
            // The holder then keeps its previous content.
            if (uvInfo.cityInfo == null) {
                return;
            }
            Live cityInfo = uvInfo.cityInfo.c();
            if (cityInfo == null) {
                return;
            }

            String uvState, humiditySate;
            int temp = cityInfo.g();
            // Values 0 to 58 index straight into iconIds; for example, 7 loads iconIds[7]. A value
            // of -1 or 99 falls back to the beauty_manager_weather_99 drawable.
            if (temp >= 0 && temp <= 58) {
                ImageLoader.load(((WeatherViewHolder) holder).iconView, iconIds[temp]);
            } else {
                ImageLoader.load(((WeatherViewHolder) holder).iconView, AppResources.drawable.beauty_manager_weather_99);
            }

            Integer uvEnum = BeautyUvInfo.getUvIntensityLevel(uvInfo.cityInfo);
            // A null level gets the same text as level 1, so missing data shows the lowest label.
            if (uvEnum == null) {
                uvState = "紫外线" + " : " + "最弱";
            } else {
                switch (uvEnum) {
                    case 1:
                        uvState = "紫外线" + " : " + "最弱";
                        break;
                    case 2:
                        uvState = "紫外线" + " : " + "弱";
                        break;
                    case 3:
                        uvState = "紫外线" + " : " + "中等";
                        break;
                    case 4:
                        uvState = "紫外线" + " : " + "强";
                        break;
                    case 5:
                        uvState = "紫外线" + " : " + "很强";
                        break;
                    // Any level outside 1 to 5 gets the same text as level 5.
                    default:
                        uvState = "紫外线" + " : " + "很强";
                }
            }

            Integer humidityEnum = BeautyUvInfo.getSunscreenLevel(uvInfo.cityInfo);
            // The percentage comes from cityInfo.f(). For example, 45 produces "湿度 : 45%  |  ",
            // followed by the label chosen below.
            humiditySate = "湿度 : " + cityInfo.f() + "%" + "  |  ";

            // As with the UV line, null maps to the level-1 label and any unknown level maps to
            // the level-5 label.
            if (humidityEnum == null) {
                humiditySate += "非常干燥";
            } else {
                switch (humidityEnum) {
                    case 1:
                        humiditySate += "非常干燥";
                        break;
                    case 2:
                        humiditySate += "干燥";
                        break;
                    case 3:
                        humiditySate += "适宜湿度";
                        break;
                    case 4:
                        humiditySate += "潮湿";
                        break;
                    case 5:
                        humiditySate += "非常潮湿";
                        break;
                    default:
                        humiditySate += "非常潮湿";
                }

            }

            ((WeatherViewHolder) holder).uvView.setText(uvState);
            ((WeatherViewHolder) holder).humidityView.setText(humiditySate);
            ((WeatherViewHolder) holder).weatherView.setVisibility(View.GONE);
            ((WeatherViewHolder) holder).flipper.setVisibility(View.VISIBLE);
            ((WeatherViewHolder) holder).flipper.startFlipping();
            // The location line joins the location text, "  |  ", the value of cityInfo.m() and
            // the temperature icon string.
            CharSequence text = uvInfo.getLocationText() + "  |  " + cityInfo.m()
                    + ((WeatherViewHolder) holder).locationView.getContext().getString(AppResources.string.beauty_manager_temperature_icon);
            ((WeatherViewHolder) holder).locationView.setText(text);
        }

    }

    @Override
    public void onClick(View view) {
        // The listener may be null, in which case clicks are ignored.
        if (callback != null) {
            callback.onMoreClicked();
        }
    }

    public class WeatherViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;

        private TextView locationView;

        private TextView weatherView;

        private ViewFlipper flipper;

        private TextView uvView;

        private TextView humidityView;

        public WeatherViewHolder(View view) {
            super(view);
            iconView = view.findViewById(AppResources.id.iv_weather);
            locationView = view.findViewById(AppResources.id.tv_location);
            weatherView = view.findViewById(AppResources.id.tv_weather_get);
            flipper = view.findViewById(AppResources.id.vf_weather);
            uvView = view.findViewById(AppResources.id.tv_uv);
            humidityView = view.findViewById(AppResources.id.tv_humidity);
        }
    }

    public interface WeatherClickListener {
        void onMoreClicked();
    }
}
