/*
 * Shows a list of cosmetic cards, each a picture laid over a blurred copy of itself, with a
 * suitability label. Each PeepViewHolder loads its picture through its own Glide listener. On
 * success or failure, that listener fills both the picture and the blurred background, falling
 * back to a bundled default bitmap. bindHolder records each bound holder as a weak reference, so
 * refreshAnimations can later fade out the blur layer on every holder that is still alive.
 */
package torrotia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaPeepVO;

import blur.BitmapBlurUtils;
import common.CollectionUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import resources.AppResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TorroTiaPeepAdapter extends RecyclerView.Adapter {

    private List<TorroTiaPeepVO.PeepUserCosmeticBriefVO> peepUsers = new ArrayList<>();
    /**
     * An entry is added on every bind, so a recycled holder can appear more than once. The weak
     * references let holders be garbage collected, and setItems clears the list.
     */
    private List<WeakReference<Refreshable>> holders = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PeepViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setItems(List<TorroTiaPeepVO.PeepUserCosmeticBriefVO> items) {
        peepUsers.clear();
        holders.clear();
        if (!CollectionUtils.isEmpty(items)) {
            peepUsers.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(peepUsers);
    }

    public PeepViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.beauty_dresser_peep_inner_view_holder_layout, parent, false);
        return new PeepViewHolder(itemView);
    }

    public void bindHolder(PeepViewHolder holder, int position) {
        holders.add(new WeakReference<Refreshable>(holder));
        holder.bind(peepUsers.get(position));
    }

    private interface Refreshable {
        void refresh();
    }

    public void refreshAnimations() {
        for (WeakReference<Refreshable> holderWeakReference : holders) {
            // Skips holders that have already been garbage collected.
            if (holderWeakReference == null || holderWeakReference.get() == null) {
                continue;
            }
            holderWeakReference.get().refresh();
        }
    }

    static class PeepViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, Refreshable {

        private long cosmeticId;
        private RequestListener loadListener;
        private RoundedImageView picView;
        private RoundedImageView blurView;
        private TextView labelView;
        private AlphaAnimation fadeAnimation;
        private Bitmap defaultBitmap;

        PeepViewHolder(View itemView) {
            super(itemView);
            loadDefaultBitmap(itemView.getContext());
            bindViews(itemView);
        }

        private void loadDefaultBitmap(Context context) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(context, AppResources.DrawableRes.beauty_dresser_peep_recommend_item_default_icon);
            // Copied once per holder as an immutable ARGB_4444 bitmap. It serves as both the
            // picture and the blur source whenever a load fails or yields no bitmap.
            defaultBitmap = bitmapDrawable.getBitmap().copy(Bitmap.Config.ARGB_4444, false);
        }

        /** Shows a blurred copy of the picture in the view (the card's frosted background). */
        private static void setBlurred(final ImageView view, Bitmap source) {
            // A null source leaves the view unchanged; the blurred result arrives later through
            // the callback and is set then.
            if (source == null) {
                return;
            }
            BitmapBlurUtils.blur(source, new BitmapBlurUtils.BlurCallback() {
                @Override
                public void onBlurred(Bitmap blurred) {
                    view.setImageBitmap(blurred);
                }
            });
        }

        private void bindViews(View itemView) {
            picView = itemView.findViewById(AppResources.IdRes.iv_beauty_dresser_peep_user_cosmetic_item_pic);
            blurView = itemView.findViewById(AppResources.IdRes.iv_beauty_dresser_peep_user_cosmetic_item_blur_pic);
            labelView = itemView.findViewById(AppResources.IdRes.tv_beauty_dresser_peep_user_cosmetic_item_label);
            picView.setOnClickListener(this);

            // One listener is created per holder and reused for each load, so it always writes to
            // this holder's views.
            loadListener = new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    setBlurred(blurView, defaultBitmap);
                    picView.setImageBitmap(defaultBitmap);
                    blurView.setVisibility(View.VISIBLE);
                    picView.setVisibility(View.VISIBLE);
                    // Returning true tells Glide that the failure has been handled, so the target
                    // does not apply its own error drawable.
                    return true;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // A null resource is left entirely to Glide.
                    if (resource == null) {
                        return false;
                    }
                    Bitmap bitmap = null;
                    // Only BitmapDrawable resources yield a bitmap; any other drawable type falls
                    // back to the default bitmap.
                    if (resource instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) resource).getBitmap();
                    }
                    if (null == bitmap) {
                        bitmap = defaultBitmap;
                    }
                    setBlurred(blurView, bitmap);
                    picView.setImageBitmap(bitmap);

                    // Both layers are made visible again because an earlier fade may have hidden
                    // the blur view.
                    blurView.setVisibility(View.VISIBLE);
                    picView.setVisibility(View.VISIBLE);
                    // Returning false lets Glide go on to deliver the resource to its target as
                    // well.
                    return false;
                }
            };
            fadeAnimation = createFadeAnimation();
        }

        private AlphaAnimation createFadeAnimation() {
            // Fades from fully opaque to fully transparent over 800ms, then hides the blur view so
            // that only the sharp picture remains.
            final AlphaAnimation builder = new AlphaAnimation(1, 0);
            builder.setDuration(800);
            builder.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    blurView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            return builder;
        }

        void bind(TorroTiaPeepVO.PeepUserCosmeticBriefVO peepUser) {
            if (peepUser == null) {
                return;
            }

            // Stored for onClick, which opens the cosmetic page for the item bound most recently.
            cosmeticId = peepUser.getCosmeticId();
            ImageLoader.loadImage(picView, peepUser.getPicUrl(), loadListener);

            // The label is one of two fixed texts, chosen by isSuitable.
            labelView.setText(peepUser.isSuitable() ? "适合我" : "不适合我");
        }

        void startBlurAnimation() {
            blurView.startAnimation(fadeAnimation);
        }

        @Override
        public void onClick(View v) {
            ModuleServiceManager.getCosmeticProvider().launch(v.getContext(), cosmeticId);
        }

        @Override
        public void refresh() {
            startBlurAnimation();
        }
    }
}
