/*
 * Shows a horizontal strip of users who liked a product, and tapping the surrounding layout opens
 * the full likes screen for that product. bind feeds the liked-user data to
 * ProductLikedUserAdapter and sets the bottom padding. setAutoScroll adds the current user to that
 * adapter or removes it.
 */
package app.home.content;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.nortadex.R;
import app.device.ScreenUtils;
import com.renvozo.nortadex.content.show.activity.ProductLikesActivity;
import com.renvozo.nortadex.core.bean.product.like.ProductLikedUserVO;

public class LikesHolder extends RecyclerView.ViewHolder {

    RecyclerView likesList;
    private final View likesLayout;

    private ProductLikedUserVO likedUser;
    private ProductLikedUserAdapter likesAdapter;

    public LikesHolder(View itemView) {
        super(itemView);
        likesList = itemView.findViewById(R.id.rv_content_like_list);
        likesLayout = itemView.findViewById(R.id.v_content_like_layout);
        likesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a bind supplies non-null data, since the product id comes
                // from it.
                if (likedUser == null) return;
                ProductLikesActivity.start(v.getContext(), likedUser.getProductId());
            }
        });

        LinearLayoutManager likesLayoutManager =  new LinearLayoutManager(itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        likesList.setLayoutManager(likesLayoutManager);
        likesAdapter = new ProductLikedUserAdapter(likesList);
        likesList.setAdapter(likesAdapter);
    }

    public void bind(ProductLikedUserVO likedUser, boolean doublePadding) {
        this.likedUser = likedUser;
        // A null value only hides the list; the adapter keeps any data from an earlier bind.
        if (this.likedUser != null) {
            likesAdapter.setLikedUser(this.likedUser);
            likesList.setVisibility(View.VISIBLE);
        } else {
            likesList.setVisibility(View.GONE);
        }
        // Sets all four paddings, so left, top and right are always reset to 0, and only the
        // bottom becomes 10dp when doublePadding is set.
        if (doublePadding) {
            itemView.setPadding(0, 0, 0, ScreenUtils.dipToPx(itemView.getContext(), 10));
        } else {
            itemView.setPadding(0, 0, 0, 0);
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        // True adds the current user to the adapter and false removes it.
        if (autoScroll) {
            likesAdapter.addCurrentUser();
        } else {
            likesAdapter.removeCurrentUser();
        }
    }

}
