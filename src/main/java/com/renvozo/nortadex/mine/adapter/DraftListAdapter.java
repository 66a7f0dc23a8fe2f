/*
 * Shows saved publish drafts in a swipeable list and reopens a tapped draft in the publish screen.
 * setItems hands the adapter the caller's list, and DraftVH.bind fills each row with the
 * description, the save time and a cover. The cover is chosen by draft kind: video, goods, or
 * otherwise image. Each bind also sets a click listener on the row content that passes that draft
 * to openDraft. openDraft checks login and, for video and image drafts, storage and app state,
 * before starting PublishActivity in the matching mode.
 */
package com.renvozo.nortadex.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.utils.UrlUtil;
import com.renvozo.nortadex.component.list.swipeMenu.base.BaseSwipeAdapter;
import com.renvozo.nortadex.publish.activity.PublishActivity;
import com.renvozo.nortadex.publish.bean.PublishCommonBean;
import com.renvozo.nortadex.publish.goods.bean.GoodsProductBean;
import com.renvozo.nortadex.publish.image.bean.FinalImgsBean;
import com.renvozo.nortadex.publish.image.bean.SelectImgsBean;
import com.renvozo.nortadex.publish.video.bean.VideoProductBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import account.AccountManager;
import editor.EditDraftManager;
import publishutils.FilterPreference;

import java.util.ArrayList;
import java.util.List;

public class DraftListAdapter extends BaseSwipeAdapter {

    /**
     * This is the caller's list itself, not a copy, so removeItem changes it in place. getItem and
     * size expect it to have been set.
     */
    List<PublishCommonBean> items;

    /**
     * Memory and disk caching are off. These options are used only for the filtered-image cover,
     * so that file is read again on each display instead of being served from the image loader's
     * caches.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).build();

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_draft_item_vh, parent, false);
        return new DraftVH(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        DraftVH vh = (DraftVH) holder;
        PublishCommonBean bean = getItem(position);
        vh.bind(bean);
    }

    @Override
    public int getItemCount() {
        // An unset or empty list gives zero rows.
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    public void setItems(List<PublishCommonBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public PublishCommonBean getItem(int position) {
        return items.get(position);
    }

    /**
     * Removes the entry from the shared list, then reports only that one position as removed, so
     * the list view updates around that row instead of rebinding every row.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public int size() {
        return items.size();
    }

    public class DraftVH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_mine_draft_cover)
        ImageView ivMineDraftCover; // 图片
        @BindView(R.id.iv_mine_draft_video_play)
        ImageView ivMineDraftVideoPlay; // 图片播放button
        @BindView(R.id.tv_mine_draft_name)
        TextView tvMineDraftName;   // 图片介绍
        @BindView(R.id.tv_mine_draft_time)
        TextView tvMineDraftTime;   // 图片保存时间
        @BindView(R.id.iv_mine_draft_edit)
        ImageView ivMineDraftEdit;
        @BindView(R.id.mine_draft_content_view)
        View mContentView;

        public DraftVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * A null bean leaves the row's views untouched, so a recycled holder keeps the previous
         * draft's content and click listener.
         */
        public void bind(final PublishCommonBean bean) {
            if (bean != null) {
                tvMineDraftName.setText(bean.getDescription());
                tvMineDraftTime.setText(DateUtils.formatDate(bean.getDraftDate().getTime()));
                if (bean instanceof VideoProductBean) {
                    VideoProductBean videoBean = (VideoProductBean) bean;
                    // Video covers are local files, so the file scheme is added before loading.
                    // The play icon is shown only for video drafts.
                    ImageLoader.getInstance().displayImage(UrlUtil.addScheme(UrlUtil.SrcType.FILE, videoBean.getCoverPic()), ivMineDraftCover);
                    ivMineDraftVideoPlay.setVisibility(View.VISIBLE);
                } else if (bean instanceof GoodsProductBean) {
                    // Goods covers go through the app's own image loader with the cover value as
                    // given, with no scheme added.
                    image.ImageLoader.display(((GoodsProductBean) bean).getCoverPic(), ivMineDraftCover);
                    ivMineDraftVideoPlay.setVisibility(View.GONE);

                } else {
                    // Any draft that is neither video nor goods is cast to an image draft, and its
                    // first filtered image, if there is one, is the cover.
                    FinalImgsBean imageBean = (FinalImgsBean) bean;
                    // The first filtered image decides the cover, and with no images a null URI is
                    // passed. Because && binds tighter than ||, the original path is used when the
                    // image has filter id 0 and no beauty selected, or when its filtered cache
                    // path is empty. For example, filter id 0 without beauty, or filter id 3 with
                    // an empty cache path, both show the original. Filter id 3 with a cache path
                    // shows the cached file with the no-cache options.
                    if (CollectionUtils.isEmpty(imageBean.getFilterImgs())) {
                        ImageLoader.getInstance().displayImage(null, ivMineDraftCover);
                    } else if (imageBean.getFilterImgs().get(0).getFilteredId() == 0
                            && !imageBean.getFilterImgs().get(0).isIsSelectedBeaulty()
                            || TextUtils.isEmpty(imageBean.getFilterImgs().get(0).getImgFilteredCachePath())) {
                        ImageLoader.getInstance().displayImage(UrlUtil.addScheme(UrlUtil.SrcType.FILE, imageBean.getFilterImgs().get(0).getPath()), ivMineDraftCover);
                    } else {
                        ImageLoader.getInstance().displayImage(UrlUtil.addScheme(UrlUtil.SrcType.FILE, imageBean.getFilterImgs().get(0).getImgFilteredCachePath()), ivMineDraftCover, options);
                    }
                    ivMineDraftVideoPlay.setVisibility(View.GONE);
                }

                // A new listener is set on every bind so that it captures this row's bean, because
                // holders are reused for other positions.
                mContentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDraft(view.getContext(), bean);
                    }
                });
            }
        }

        /**
         * Each kind needs a logged-in account with a non-null current user; if that check fails,
         * nothing happens. Video and image drafts also need an available SD card and an active
         * application, and otherwise show a storage tip toast. A bean of any other kind does
         * nothing.
         */
        private void openDraft(Context context, PublishCommonBean bean) {
            if (bean instanceof VideoProductBean) {
                if (AccountManager.getInstance().isLogin() && AccountManager.getInstance().getCurrentUser() != null) {
                    if (DensityUtils.isSdcardAvailable() && NortadexApplication.getInstance().isActive()) {
                        FilterPreference.setPublishing(true);
                        PublishActivity.startVideoPublish(context, (VideoProductBean) bean, 2003, PublishActivity.PublishType.VIDEO);
                    } else {
                        Toast.makeText(NortadexApplication.getInstance(), NortadexApplication.getInstance().getString(R.string.publish_publish_video_sdcard_tips), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (bean instanceof FinalImgsBean) {
                if (AccountManager.getInstance().isLogin() && AccountManager.getInstance().getCurrentUser() != null) {
                    if (DensityUtils.isSdcardAvailable() && NortadexApplication.getInstance().isActive()) {
                        FilterPreference.setPublishing(true);
                        FinalImgsBean imageBean = (FinalImgsBean) bean;
                        // Image drafts are not handed to PublishActivity directly. The draft's
                        // date, id, filtered images (or an empty list), description and geo data
                        // are first saved into EditDraftManager, then the same images are saved as
                        // the selected set. The screen starts only if both saves return true.
                        if (EditDraftManager.getInstance().saveDraft(imageBean.getDraftDate(), imageBean.getDraftId(), CollectionUtils.isEmpty(imageBean.getFilterImgs()) ? new ArrayList() : imageBean.getFilterImgs(), imageBean.getDescription(), imageBean.getGeoBean())) {
                            if (EditDraftManager.getInstance().saveSelectedImages(SelectImgsBean.patchSelectImgsBean(CollectionUtils.isEmpty(imageBean.getFilterImgs()) ? new ArrayList() : imageBean.getFilterImgs()))) {
                                PublishActivity.startImagePublish(context, 2003, PublishActivity.PublishType.IMAGE);
                            }
                        }
                    } else {
                        Toast.makeText(NortadexApplication.getInstance(), NortadexApplication.getInstance().getString(R.string.publish_publish_imgs_sdcard_tips), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (bean instanceof GoodsProductBean) {
                // Goods drafts skip the storage and app-state checks and open after the login
                // check alone.
                if (AccountManager.getInstance().isLogin() && AccountManager.getInstance().getCurrentUser() != null) {
                    PublishActivity.startGoodsPublish(context, (GoodsProductBean) bean, 2003, PublishActivity.PublishType.GOODS);
                }
            }
        }
    }

}
