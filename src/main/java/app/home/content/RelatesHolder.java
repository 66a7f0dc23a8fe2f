/*
 * Shows a product's related items as a horizontally scrolling list with a count header and an
 * optional triangle marker. bind writes the items and user into RelatesAdapter's fields and
 * refreshes it. The adapter and SpaceItemDecoration are public and static, which lets
 * GoodsRelatesHolder reuse them.
 */
package app.home.content;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import app.feed.model.ItemSectionModel;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import java.util.List;

public class RelatesHolder extends RecyclerView.ViewHolder {

    TextView relatesCountText;
    RecyclerView relatesList;
    ImageView triangleImage;

    private final RelatesAdapter relatesAdapter;

    public RelatesHolder(View itemView) {
        super(itemView);
        relatesCountText = itemView.findViewById(R.id.tv_home_relates_cnt);
        relatesList = itemView.findViewById(R.id.rv_home_content_relates_list);
        triangleImage = itemView.findViewById(R.id.iv_content_relates_triangle);
        relatesList.setFocusable(false);
        relatesAdapter = new RelatesAdapter();
        relatesList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        relatesList.addItemDecoration(new SpaceItemDecoration());
        relatesList.setAdapter(relatesAdapter);
        relatesList.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void bind(ItemSectionModel model, boolean hideTriangle) {
        // model.items must be non-null here, since its size is read before the adapter sees it;
        // the adapter itself treats null as zero rows.
        relatesCountText.setText(itemView.getResources().getString(R.string.home_content_item_cnt, model.items.size()));
        relatesAdapter.items = model.items;
        relatesAdapter.user = model.user;
        relatesAdapter.notifyDataSetChanged();
        if (hideTriangle) {
            triangleImage.setVisibility(View.GONE);
        } else {
            triangleImage.setVisibility(View.VISIBLE);
        }
    }

    // 15dp before the first item and after the last one, 10dp between items
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets that are not set stay at zero, so only the first item gets a left offset.
            // With three items, item 0 gets 15dp left and 10dp right, item 1 gets 10dp right, and
            // item 2 gets 15dp right; a single item gets 15dp on both sides.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = view.getContext().getResources().getDimensionPixelOffset(R.dimen.common_item_margin_15dp);
            }
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.right = view.getContext().getResources().getDimensionPixelOffset(R.dimen.common_item_margin_15dp);
            } else {
                outRect.right = view.getContext().getResources().getDimensionPixelOffset(R.dimen.common_item_margin_10dp);
            }
        }
    }

    /**
     * Holders set items and user directly and must call notifyDataSetChanged afterwards. The same
     * user is passed to every row.
     */
    public static class RelatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<ItemBriefVO> items;
        UserInfoVO user;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RelevantGoodsViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((RelevantGoodsViewHolder) holder).bind(items.get(position), this.user);
        }

        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }
    }
}
