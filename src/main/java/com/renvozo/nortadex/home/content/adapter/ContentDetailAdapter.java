/*
 * Builds the post screen's rows as a list of view-type codes. rebuild clears that list, adds the
 * product's rows, then adds one row per comment, recording where the comments start so that a
 * comment row maps back to its comment by subtracting that start. Each content setter stores its
 * part and calls rebuild, which redraws everything, while setLiked and markFollowed update in
 * place. The constructor attaches the adapter to its RecyclerView. Taps on comment rows and on the
 * follow button go to the ContentDetailCallbacks when one is set. An initial comment stays first,
 * and a comment with the same id in a later page is skipped.
 */
package com.renvozo.nortadex.home.content.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.home.bean.CommentInfo;
import com.renvozo.nortadex.home.bean.ProductVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The post screen's list, top to bottom: the author, the cover (pictures, the video, or for an
 * item post the item's picture), the text, the item of an item post, the items the post names,
 * then the comments. {@link #sectionPositions}[0] is the position of the first comment (0 when
 * there is none), which the screen scrolls to.
 */
public class ContentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view-type codes are stored in rows. TYPE_COMMENT is also the default branch in
     * onCreateViewHolder and onBindViewHolder, so any other code is handled as a comment.
     */
    static final int TYPE_AUTHOR = 1;
    static final int TYPE_PICTURES = 2;
    static final int TYPE_VIDEO = 3;
    static final int TYPE_ITEM_COVER = 4;
    static final int TYPE_TEXT = 5;
    static final int TYPE_ITEM = 6;
    static final int TYPE_RELATES = 7;
    static final int TYPE_COMMENT = 8;

    /** [0]: the first comment's position, 0 when the list holds no comment. */
    public int[] sectionPositions = new int[1];

    private final RecyclerView recyclerView;
    /**
     * Holds one view-type code per position. getItemViewType reads it directly, and markFollowed
     * searches it for the author row.
     */
    private final List<Integer> rows = new ArrayList<>();
    /**
     * Comments in the order they are shown; when there is an initial comment it sits at index 0.
     */
    private final List<CommentInfo> comments = new ArrayList<>();
    private ContentDetailCallbacks callbacks;
    private ProductVO product;
    private ItemBrief item;
    private List<ItemBrief> items;
    private CommentInfo initialComment;
    private long seekPosition;
    /**
     * Passed to the video holder when that holder is created, so a value set after the holder
     * exists does not reach it.
     */
    private int videoIndex = -1;
    /**
     * The last video holder created, kept so that setLiked can update it without a rebind.
     */
    private ContentVideoCoverVH videoHolder;

    public ContentDetailAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The adapter attaches itself, so building it is enough to install it on the list.
        recyclerView.setAdapter(this);
    }

    public void setCallbacks(ContentDetailCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** A comment shown first and highlighted (the one a message pointed at). */
    public void setInitialComment(CommentInfo comment) {
        // Replaces any comments already loaded with just this one. setComments and addComments
        // then add later pages after it.
        initialComment = comment;
        comments.clear();
        comments.add(comment);
        rebuild();
    }

    public void setSeekPosition(long seekPosition) {
        this.seekPosition = seekPosition;
    }

    public long getSeekPosition() {
        return seekPosition;
    }

    /** The index under which the feed left its video (VideoListManager), -1 for none. */
    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }

    public void setProduct(ProductVO product) {
        this.product = product;
        rebuild();
    }

    public void setItem(ItemBrief item) {
        this.item = item;
        rebuild();
    }

    public void setItems(List<ItemBrief> items) {
        this.items = items;
        rebuild();
    }

    public void setComments(List<CommentInfo> data) {
        comments.clear();
        // Adds the initial comment back first so that a refresh keeps it on top.
        if (initialComment != null) {
            comments.add(initialComment);
        }
        addAll(data);
        rebuild();
    }

    public void addComments(List<CommentInfo> data) {
        addAll(data);
        rebuild();
    }

    /**
     * Skips any comment whose id equals the initial comment's id, so that comment is not shown
     * twice. With no initial comment, or one without an id, every comment is added. A null page
     * adds nothing.
     */
    private void addAll(List<CommentInfo> data) {
        if (data == null) {
            return;
        }
        for (CommentInfo comment : data) {
            if (initialComment == null || initialComment.getId() == null
                    || !initialComment.getId().equals(comment.getId())) {
                comments.add(comment);
            }
        }
    }

    /**
     * Updates the model and the video holder only. The rows are not rebound, so other views show
     * the change on their next bind.
     */
    public void setLiked(boolean liked) {
        if (product != null) {
            product.setLiked(liked);
        }
        if (videoHolder != null) {
            videoHolder.updateLikeState(liked);
        }
    }

    public void markFollowed() {
        if (product != null && product.getUserBriefVO() != null) {
            product.getUserBriefVO().setFollowed(true);
        }
        // rows.indexOf finds the author row, which is at 0 whenever a product is set, so only that
        // row is rebound. -1 means there is no product, and nothing redraws.
        int position = rows.indexOf(TYPE_AUTHOR);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    private void rebuild() {
        rows.clear();
        // Reset first, so that with no comments the comment start stays 0.
        sectionPositions[0] = 0;
        if (product != null) {
            rows.add(TYPE_AUTHOR);
            // Each product gets exactly one cover row: the video, the item cover for an item post,
            // or the pictures for any other type.
            if (product.getType() == ProductVO.TYPE_VIDEO) {
                rows.add(TYPE_VIDEO);
            } else if (product.getType() == ProductVO.TYPE_ITEM) {
                rows.add(TYPE_ITEM_COVER);
            } else {
                rows.add(TYPE_PICTURES);
            }
            if (product.getDescription() != null && !product.getDescription().isEmpty()) {
                rows.add(TYPE_TEXT);
            }
            // The item row needs both an item post and a loaded item. setItem on any other type of
            // post adds no row.
            if (product.getType() == ProductVO.TYPE_ITEM && item != null) {
                rows.add(TYPE_ITEM);
            }
            if (items != null && !items.isEmpty()) {
                rows.add(TYPE_RELATES);
            }
        }
        // Example: a picture post with a description and named items gives AUTHOR, PICTURES, TEXT
        // and RELATES at positions 0 to 3, so comments start at 4. With two comments the row count
        // is 6.
        if (!comments.isEmpty()) {
            sectionPositions[0] = rows.size();
        }
        for (int i = 0; i < comments.size(); i++) {
            rows.add(TYPE_COMMENT);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_AUTHOR:
                return new ContentAuthorHeaderVH(inflater.inflate(R.layout.content_detail_author_item, parent, false));
            case TYPE_PICTURES:
                return new ContentGraphicCoverVH(inflater.inflate(R.layout.content_detail_pictures_item, parent, false));
            case TYPE_VIDEO:
                // Each new video holder replaces videoHolder and receives the current videoIndex.
                videoHolder = new ContentVideoCoverVH(inflater.inflate(R.layout.content_detail_video_item, parent, false), videoIndex);
                return videoHolder;
            case TYPE_ITEM_COVER:
                return new ContentItemCoverVH(inflater.inflate(R.layout.content_detail_item_cover_item, parent, false));
            case TYPE_TEXT:
                return new TextVH(inflater.inflate(R.layout.content_detail_text_item, parent, false));
            case TYPE_ITEM:
                return new ContentItemBriefVH(inflater.inflate(R.layout.content_single_item_brief, parent, false));
            case TYPE_RELATES:
                return new ContentRelatesItemVH(inflater.inflate(R.layout.content_rec_good, parent, false));
            default:
                ContentCommentsItemVH holder = new ContentCommentsItemVH(inflater.inflate(R.layout.content_detail_comment_item, parent, false));
                // The listener is set once per holder and reads callbacks at click time, so
                // callbacks set later still receive the clicks.
                holder.setListener(new ContentCommentsItemVH.OnCommentClickListener() {
                    @Override
                    public void onItemClick(CommentInfo comment, View itemView) {
                        if (callbacks != null) {
                            callbacks.onCommentClick(comment, itemView);
                        }
                    }
                });
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (rows.get(position)) {
            case TYPE_AUTHOR:
                ((ContentAuthorHeaderVH) holder).bind(product, !isMine());
                // the author's follow button follows through the screen (which asks for login first)
                holder.itemView.findViewById(R.id.at_home_content_attention).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callbacks != null) {
                            // Reads the post's user id from the current product when the click
                            // happens.
                            callbacks.onFollowClick(product.getUserId());
                        }
                    }
                });
                break;
            case TYPE_PICTURES:
                ((ContentGraphicCoverVH) holder).bind(product);
                break;
            case TYPE_VIDEO:
                ((ContentVideoCoverVH) holder).bind(product, item != null ? item.getId() : 0);
                break;
            case TYPE_ITEM_COVER:
                ((ContentItemCoverVH) holder).bind(product);
                break;
            case TYPE_TEXT:
                ((TextVH) holder).text.setText(product.getDescription());
                break;
            case TYPE_ITEM:
                ((ContentItemBriefVH) holder).bind(0, item, false);
                break;
            case TYPE_RELATES:
                ((ContentRelatesItemVH) holder).bind(items, product.getUserBriefVO(), false);
                break;
            default:
                // Example: with comments starting at 4, position 5 gives index 1. With two
                // comments that is the last one, so the third bind argument is true. The second
                // argument compares the comment with the initial comment by reference.
                int index = position - sectionPositions[0];
                CommentInfo comment = comments.get(index);
                ((ContentCommentsItemVH) holder).bind(comment, comment == initialComment, index == comments.size() - 1);
                break;
        }
    }

    private boolean isMine() {
        // True when the user id from AccountManager equals the post's user id; false when there is
        // no product.
        return product != null && account.AccountManager.getInstance().getUserId() == product.getUserId();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Holder for the description row; it looks up its TextView once, when the holder is created.
     */
    static class TextVH extends RecyclerView.ViewHolder {
        final TextView text;

        TextVH(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_content_detail_text);
        }
    }
}
