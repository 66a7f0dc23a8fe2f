/*
 * Shows a plan's cover image, its name and description, and an optional tag label in one holder.
 * When Glide delivers the cover as a BitmapDrawable, the listener resizes the cover view to the
 * screen width while keeping the image's aspect ratio.
 */
package beauty.plan.detail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanDetailWrapActivityVO;

import app.melmeria.holder.BasePlanDetailViewHolder;
import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import melmeria.ui.PlanDetailWrapFragment;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import resources.AppResources;

/**
 * 基础信息
 */

public class BaseInfoAdapter extends PlanDetailWrapFragment {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BasePlanDetailViewHolder createHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.plan_detail_base_info_layout,
                parent, false);
        return wrapView(layout);
    }

    /**
     * createHolder builds its holder through this method, so a subclass can override it to supply
     * another holder for the same layout.
     */
    protected BasePlanDetailViewHolder wrapView(View layout) {
        return new BaseInfoViewHolder(layout);
    }

    public static class BaseInfoViewHolder extends BasePlanDetailViewHolder {

        private ImageView coverView;
        private TextView titleView;
        private TextView descView;
        private TextView flagView;

        public BaseInfoViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(AppResources.IdRes.ivCover);
            titleView = (TextView) itemView.findViewById(AppResources.IdRes.tvTitle);
            descView = (TextView) itemView.findViewById(AppResources.IdRes.tvDesc);
            flagView = (TextView) itemView.findViewById(AppResources.IdRes.tvFlag);
            // Gives the tag label a white stroked background; both sizes are converted from dp to
            // pixels first.
            DrawableUtils.setStrokeBackground(flagView, Color.WHITE, ScreenUtils
                    .dipToPx(2), ScreenUtils.dipToPx(1));
        }

        @Override
        public void setPlanDetail(PlanDetailWrapActivityVO wrapVO) {
            super.setPlanDetail(wrapVO);
            // With no cover URL, no load is started and the cover view is left as it is.
            if (!TextUtils.isEmpty(wrapVO.getCoverPic())) {
                ImageLoader.loadImage(coverView, wrapVO.getCoverPic(), coverListener);
            }
            titleView.setText(wrapVO.getName());
            descView.setText(wrapVO.getDesc());
            // The tag is shown only when it is non-empty; otherwise GONE removes it from the
            // layout.
            if(!TextUtils.isEmpty(wrapVO.getFunctionTag())){
                flagView.setText(wrapVO.getFunctionTag());
                flagView.setVisibility(View.VISIBLE);
            }else {
                flagView.setVisibility(View.GONE);
            }
        }

        /**
         * Both callbacks return false, so Glide still goes on to set the image or the error state
         * on the target; the listener only reads the loaded size.
         */
        private RequestListener coverListener = new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target
                    glideTarget, boolean b){
                return false;
            }
            @Override
            public boolean onResourceReady(Object resource, Object model, Target
                    glideTarget, DataSource dataSource, boolean b){
                // Drawables of any other type leave the cover size unchanged.
                if (resource instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    if (bitmap == null) {
                        return false;
                    }
                    adjustCoverSize(bitmap.getWidth(), bitmap .getHeight());
                }
                return false;
            }
        };

        private void adjustCoverSize(int imgWidth, int imgHeight) {
            // A zero side would lead to a division by zero when the ratio is computed, so such
            // sizes are skipped.
            if (imgWidth == 0 || imgHeight == 0 || coverView == null) {
                return;
            }
            ViewGroup.LayoutParams lp = coverView.getLayoutParams();
            lp.width = ScreenUtils.getScreenWidth();
            // Height is the screen width divided by width/height: an 800x600 image on a 1080 px
            // screen gives 1080 / 1.333 = 810 px.
            lp.height = (int)(ScreenUtils.getScreenWidth() / (imgWidth * 1.0f / imgHeight));
            coverView.setLayoutParams(lp);
        }

    }
}
