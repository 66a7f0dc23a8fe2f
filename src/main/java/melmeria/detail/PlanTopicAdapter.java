/*
 * Shows one hot-topic card, with title, description and cover, when the wrapped plan data has a
 * hot topic, and no rows otherwise. The holder reads the topic in setPlanDetail and keeps its id
 * for the tap handler. It loads the cover with a listener that resizes the image view to the
 * screen width once the bitmap arrives, keeping its proportions.
 */
package melmeria.detail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;
import com.renvozo.nortadex.core.bean.product.topic.HotTopicVO;

import app.melmeria.holder.BasePlanDetailViewHolder;
import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import melmeria.ui.PlanDetailWrapFragment;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import resources.AppResources;

public class PlanTopicAdapter extends PlanDetailWrapFragment {


    /**
     * Only delegates to the base class, which stores the wrapVO that getItemCount reads.
     */
    @Override
    public void setWrapVO(PlanDetailWrapActivityVO vo) {
        super.setWrapVO(vo);
    }

    public BasePlanDetailViewHolder createTopicHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.lanvavo_plan_detail_topic, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One row when both the wrapper and its hot topic exist, zero otherwise.
        return wrapVO ==null||wrapVO.getHotTopic()==null? 0:1;
    }

    private class TopicViewHolder extends BasePlanDetailViewHolder {
        private TextView titleView;
        private TextView contentView;
        private ImageView coverView;
        private TextView goTopicView;
        /**
         * -1 means no topic has been bound; taps are ignored until setPlanDetail stores a real id.
         */
        private long topicId=-1;

        public TopicViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(AppResources.IdRes.tvTitle);
            contentView = (TextView) itemView.findViewById(AppResources.IdRes.tvTopicContent);
            goTopicView = (TextView) itemView.findViewById(AppResources.IdRes.tvGoTopic);
            coverView =(ImageView)itemView.findViewById(AppResources.IdRes.ivTopic);
            DrawableUtils.setStrokeBackground(goTopicView, Color.WHITE, ScreenUtils.dipToPx(14.0F), ScreenUtils.dipToPx(0.5f));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topicId!=-1L){
                        ModuleServiceManager.getContentProvider().launchPageOfTopicDetail(v.getContext(),topicId);
                    }
                }
            });
        }

        @Override
        public void setPlanDetail(PlanDetailWrapActivityVO planDetail) {
            super.setPlanDetail(planDetail);
            // Expects a non-null hot topic, the same condition getItemCount uses to show the row.
            HotTopicVO topicVO = planDetail.getHotTopic();
            topicId=topicVO.getId();
            titleView.setText(topicVO.getName());
            contentView.setText(topicVO.getCoverDescription());
            ImageLoader.loadImage(coverView, topicVO.getCoverPicUrl(), imageListener);
        }

        // resizes the cover to screen width, keeping the bitmap's aspect ratio
        private RequestListener imageListener = new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {

                // Returning false leaves failure handling to Glide's usual path.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // The resize only runs after the holder's cover view has been looked up.
                if (coverView == null) {
                    return false;
                }
                if (resource instanceof BitmapDrawable) {
                   Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    // The zero checks keep the ratio from dividing by zero, and non-bitmap
                    // drawables leave the layout unchanged. An 800 by 400 bitmap gives ratio 2.0,
                    // so on a 1080-pixel-wide screen the view becomes 1080 by 540.
                    if (bitmap != null && bitmap.getHeight() != 0 && bitmap.getWidth() != 0) {
                        float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();

                        ViewGroup.LayoutParams params = coverView.getLayoutParams();
                        params.width = ScreenUtils.getScreenWidth();
                        params.height = (int) (ScreenUtils.getScreenWidth() / ratio);
                        coverView.setLayoutParams(params);
                    }
                }
                // Returning false lets Glide still put the image into the target after the resize.
                return false;
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopicHolder(parent, viewType);
    }
}
