/*
 * Shows a looping, auto-scrolling pager with one video player page for each entry in videoItems.
 * The inner adapter inflates each page and sets up its player with a height ratio taken from the
 * screen width. When a page is destroyed, the adapter removes that page's video views.
 */
package com.renvozo.nortadex.galderel.schemedetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.component.widgets.viewpager.AutoLoopViewPager;
import com.renvozo.nortadex.core.bean.evraro.VideoItemVO;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import pager.PagerAdapterBase;
import com.renvozo.nortadex.R;
import app.device.ScreenUtils;

public class SchemeHeadAutoLoopPageView extends AutoLoopViewPager {

    private VideoPagerAdapter pageAdapter;
    /**
     * The adapter reads its page count from this list and indexes it directly by page position.
     */
    private List<VideoItemVO> videoItems = new ArrayList<>();

    public SchemeHeadAutoLoopPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SchemeHeadAutoLoopPageView(Context context) {
        this(context, null);
    }
    private void initialize(){

        // Looping is switched on before the adapter is attached.
        setLoopable(true);
        pageAdapter = new VideoPagerAdapter();
        setAdapter(pageAdapter);
    }

    public void release(){

    }

    private class VideoPagerAdapter extends PagerAdapterBase{
        /**
         * Holds the player of the page created most recently; setupPlayer configures whatever this
         * field holds, so createItemView assigns it first.
         */
        private NortaDexVideoPlayer player;

        @Override
        public View createView(ViewGroup container, int position) {
            return createItemView(container,videoItems.get(position),position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, View item) {
            if(item != null){
                container.removeView(item);
                // The player is looked up from the destroyed page itself, since the shared field
                // may by now point to another page's player.
                NortaDexVideoPlayer itemPlayer = (NortaDexVideoPlayer)item.findViewById(R.id.videoPlayer);
                if(itemPlayer != null){
                    itemPlayer.removeVideoViews();
                }
            }
        }

        private View createItemView(ViewGroup container, VideoItemVO video, int index){
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            View view = inflater.inflate(R.layout.lanvavo_scheme_head_view,container,false);

            player = (NortaDexVideoPlayer)view.findViewById(R.id.videoPlayer);

            // The page height is 425/750 of the screen width; for example, 1080 px wide gives 612
            // px.
            int height = (int)(ScreenUtils.getScreenWidth() * 425.0f / 750.0f);
            setupPlayer(height);
            return view;
        }

        private void setupPlayer(int imageHeight){
            // Turns the height back into a ratio, for example 612 / 1080 ≈ 0.567, which is 425/750
            // up to the int truncation.
            float dynamicHeight = (float)imageHeight / ScreenUtils.getScreenWidth();
            player.createVideoViews();
            player.setDynamicHeightByVideo(dynamicHeight);
            player.setSupportDragToSeek(false);
            player.setTopCrop(false);
            player.setMatchParent(true);
            player.setAutoPlay(false);
            player.setControllerType(11);
        }

        @Override
        public int getCount() {
            return videoItems.size();
        }
    }
}
