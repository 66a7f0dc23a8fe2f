/*
 * Draws one tag as an anchor (either the animated TagAchoView or a static anchor image) beside a
 * text label, and keeps the label's padding, compound drawables and integer view tag in step with
 * the model's type code and direction. The constructors store their options first and then call
 * initViews and refresh, because both read those flags. bindModel picks the anchor widget, writes
 * a shortened display name back into the model, and then calls applyAnchorUi for the Left or Right
 * layout. Clicks and long clicks from all four child views arrive at onClick and onLongClick.
 * These either flip the anchor side, remove the tag through the LabelsCallback, or pass the model
 * to TagActionDispatcher or the overridable on*Click hooks. The model is shared and changed in
 * place: onSizeChanged stores the view size in it, and clampPosition and shiftAnchor rewrite its
 * location.
 */
package com.renvozo.nortadex.tag.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.apputils.ui.TextViewUtils;
import com.renvozo.nortadex.component.widgets.MpCartGuideBrandTextView;
import com.renvozo.nortadex.tag.model.TagModel;

import action.TagActionDispatcher;

import app.device.ScreenUtils;

import com.renvozo.nortadex.R;

public class MpTagView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    private Context context;
    LinearLayout rootWrapper;
    private TagModel tagModel;
    TagAchoView anchorLayout;
    ImageView anchorImage;
    MpCartGuideBrandTextView tagText;
    ImageView closeImage;
    /**
     * Pixel amount taken off the tag width when shiftAnchor flips the anchor side. Only the
     * six-argument constructor sets it, so it stays 0 otherwise.
     */
    private int offset;
    /**
     * Can be null, since the four-argument constructor passes null. onClick checks it before
     * asking it to remove this view.
     */
    private LabelsLayout.LabelsCallback listener;
    /**
     * Read only inside bindModel, so a change made after construction shows only on the next bind.
     */
    public boolean animating = true;
    /**
     * Chooses between the anchor image plus close image and the animated anchor layout. It also
     * decides which side of the text gets padding and whether onSizeChanged clamps the position.
     */
    public boolean showAnchorImage = false;
    /**
     * When true, the close image is hidden on the next bind and taps on the text are ignored.
     */
    public boolean isReadOnly = false;
    /**
     * Read only in initViews, so changing it later has no effect.
     */
    private boolean hasPadding ;


    /**
     * The only constructor that sets offset and showAnchorImage.
     */
    public MpTagView(Context context, TagModel bean, LabelsLayout.LabelsCallback listener, int offset, boolean showAnchorImage, boolean hasPadding) {
        super(context);
        this.context = context;
        this.tagModel = bean;
        this.listener = listener;
        this.offset = offset;
        this.showAnchorImage = showAnchorImage;
        this.hasPadding = hasPadding;
        initViews();
        refresh();
    }

    /**
     * Leaves showAnchorImage false and offset 0, so this tag always uses the animated anchor
     * layout.
     */
    public MpTagView(Context context, TagModel bean, LabelsLayout.LabelsCallback listener, boolean animating, boolean hasPadding) {
        super(context);
        this.context = context;
        this.tagModel = bean;
        this.listener = listener;
        this.animating = animating;
        this.hasPadding = hasPadding;
        initViews();
        refresh();
    }

    public MpTagView(Context context, boolean hasPadding, TagModel bean, LabelsLayout.LabelsCallback callback) {
        this(context,bean,callback,true,hasPadding);
    }


    /**
     * Passes a null callback, so the remove branch in onClick does nothing.
     */
    public MpTagView(Context context, TagModel bean, boolean animating, boolean hasPadding) {
        this(context, bean, null, animating, hasPadding);
    }

    public void setLabelBean(TagModel tagModel) {
        this.tagModel = tagModel;
        this.refresh();
    }

    public TagModel getTagBean() {
        return tagModel;
    }

    /**
     * With attachToRoot true, inflate returns this FrameLayout, so every lookup searches the
     * inflated children. The wrapper gets 15 dp of padding on all sides when hasPadding is set,
     * otherwise none.
     */
    protected void initViews() {
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.mp_tag_view_layout, this, true);
        int padding = hasPadding ? ScreenUtils.dpToPx(15) : 0;
        anchorLayout = (TagAchoView) contentView.findViewById(R.id.rl_tag_anchor);
        anchorImage = (ImageView) contentView.findViewById(R.id.iv_tag_anchor);
        tagText = (MpCartGuideBrandTextView) contentView.findViewById(R.id.tv_tg_first);
        // The text view tag stays -1 until setCompoundDrawables stores a type code in it.
        tagText.setTag(-1);
        closeImage = (ImageView) contentView.findViewById(R.id.iv_tag_first_close);
        rootWrapper = (LinearLayout) contentView.findViewById(R.id.ll_tag_root_wrapper);
        rootWrapper.setPadding(padding, padding, padding, padding);
        // Each child uses this view for both click and long click, so the handlers tell the
        // children apart by view id.
        anchorLayout.setOnClickListener(this);
        anchorLayout.setOnLongClickListener(this);
        anchorImage.setOnClickListener(this);
        anchorImage.setOnLongClickListener(this);
        tagText.setOnClickListener(this);
        tagText.setOnLongClickListener(this);
        closeImage.setOnClickListener(this);
        closeImage.setOnLongClickListener(this);
    }


    protected void refresh() {
        bindModel(tagModel);
    }

    /**
     * Code 3 counts as blank whatever its brand name is. Any other code is blank when the brand
     * name is null or empty. The result picks the drawable layout and decides whether the padding
     * override applies.
     */
    public boolean isBrandBlank(TagModel bean) {
        if (bean.getIsItem() == 3) {
            return true;
        }
        return TextUtils.isEmpty(bean.getBrandName());
    }

    private void bindModel(TagModel tag) {
        // A null model leaves every child view as it was.
        if (tag == null) return;
        if (showAnchorImage) {
            anchorImage.setVisibility(View.VISIBLE);
            anchorLayout.setVisibility(View.GONE);
            closeImage.setVisibility(isReadOnly ? View.GONE : View.VISIBLE);
        } else {
            closeImage.setVisibility(View.GONE);
            anchorImage.setVisibility(View.GONE);
            anchorLayout.setVisibility(View.VISIBLE);
            // The stop-state width (14.5 dp) and the repeat count of 4 are set before startPulse
            // or resetScale, so both calls see them.
            anchorLayout.setAchoAnimStopStateWidth(ScreenUtils.dpToPx(14.5f));
            anchorLayout.setAnimRepeatCount(4);
            if (animating) {
                anchorLayout.startPulse();
            } else {
                anchorLayout.resetScale();
            }
        }
        // setBounds is needed because setCompoundDrawables draws nothing for a drawable without
        // bounds. applyAnchorUi later replaces this drawable for codes 0 to 4 and 6, so it lasts
        // only for other codes.
        if (6 == tag.getIsItem()) {
            tagText.setCompoundDrawables(null, null, null, null);
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.common_tag_image_bg_1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tagText.setCompoundDrawables(drawable, null, null, null);
        }
        // Shortens the chosen name with ellipsizeText and a limit of 12, then stores it as the
        // display brand name (codes 0, 2 and 6) or the display tag name (codes 1, 3 and 4). Codes
        // 0, 3 and 6 prefer the item name and fall back to the tag name. Codes 2 and 4 prefer the
        // brand name. For example, code 2 with an empty brand name and the tag name "Sneaker"
        // shortens "Sneaker". Other codes store nothing.
        switch (tag.getIsItem()) {
            case 0:
            case 6:
                String text = TextUtils.isEmpty(tag.getItemName()) ? tag.getTagName() : tag.getItemName();
                tag.setDisplayBrandName(String.valueOf(TextViewUtils.ellipsizeText(tagText, text, 12)));
                break;
            case 1:
                tag.setDisplayTagName(String.valueOf(TextViewUtils.ellipsizeText(tagText, tag.getTagName(), 12)));
                break;
            case 2:
                String brandText = tag.getBrandName();
                String brandOrTagName = TextUtils.isEmpty(brandText) ? tag.getTagName() : brandText;
                tag.setDisplayBrandName(String.valueOf(TextViewUtils.ellipsizeText(tagText, brandOrTagName, 12)));
                break;
            case 3:
                String tagName = TextUtils.isEmpty(tag.getItemName()) ? tag.getTagName() : tag.getItemName();
                tag.setDisplayTagName(String.valueOf(TextViewUtils.ellipsizeText(tagText, tagName, 12)));
                break;
            case 4:
                String brandNameText = tag.getBrandName();
                String tagNameText = TextUtils.isEmpty(brandNameText) ? tag.getTagName():brandNameText;
                tag.setDisplayTagName(String.valueOf(TextViewUtils.ellipsizeText(tagText, tagNameText, 12)));
                break;
            default:
                break;
        }
        applyAnchorUi(tag);
    }

    /**
     * Binds the given model without storing it in tagModel, so later clicks, sizing and refresh
     * still use the stored model.
     */
    public void updateTag(TagModel tagModel) {
        bindModel(tagModel);
    }

    /**
     * Only Left and Right have cases here, and any other direction value leaves padding and
     * drawables unchanged.
     */
    public void applyAnchorUi(TagModel bean) {
        TagModel.Direction direction = bean.getDirection();
        switch (direction) {
            case Left:
                setLeftAnchorUI(bean);
                break;
            case Right:
                setRightAnchorUI(bean);
                break;
        }
    }

    /**
     * setPadding replaces all four sides, so a later call discards an earlier one. With the anchor
     * image, 7.5 dp goes on the left of the text, otherwise on the right. For codes 0, 3 and 6
     * with a non-blank brand, right padding is set. Because isBrandBlank is always true for code
     * 3, that override takes effect only for codes 0 and 6. setCompoundDrawables runs last, so
     * code 6 ends with its own padding.
     */
    public void setRightAnchorUI(TagModel bean) {
        int darw_padding = ScreenUtils.dpToPx(7.5f);
        if (showAnchorImage) {
            tagText.setPadding(darw_padding, 0, 0, 0);
            tagText.bringToFront();
            anchorImage.bringToFront();
        } else {
            tagText.setPadding(0, 0, darw_padding, 0);
            anchorLayout.bringToFront();
        }
        if (bean.getIsItem() == 0
                || bean.getIsItem() == 3
                || bean.getIsItem() == 6) {
            if (!isBrandBlank(bean)) {
                tagText.setPadding(0, 0, darw_padding, 0);
            }
        }

        setCompoundDrawables(bean);
    }

    /**
     * This mirrors setRightAnchorUI. The anchor image puts 7.5 dp on the right of the text,
     * otherwise on the left. The override for non-blank codes 0 and 6 sets left padding.
     */
    public void setLeftAnchorUI(TagModel bean) {
        int darw_padding = ScreenUtils.dpToPx(7.5f);
        if (showAnchorImage) {
            tagText.setPadding(0, 0, darw_padding, 0);
            tagText.bringToFront();
            closeImage.bringToFront();
        } else {
            tagText.setPadding(darw_padding, 0, 0, 0);
            tagText.bringToFront();
        }
        if (bean.getIsItem() == 0
                || bean.getIsItem() == 6
                || bean.getIsItem() == 3) {
            if (!isBrandBlank(bean)) {
                tagText.setPadding(darw_padding, 0, 0, 0);
            }
        }
        setCompoundDrawables(bean);
    }

    /**
     * Sets the left and right drawables at their intrinsic bounds and records a code in the text
     * view's tag. For codes 0 and 6 that code depends on the item id: above 500000000000 gives 6,
     * other positive ids give 0, and zero or negative ids give 3. For example, item id 12 with
     * code 0 gives tag 0. Code 6 clears every drawable and applies 10/5/10/5 dp padding. Codes
     * without a case keep the previous drawables and view tag.
     */
    private void setCompoundDrawables(TagModel bean) {
        switch (bean.getIsItem()) {
            case 2:
                Drawable[] brandDrawables = getBrandDrawables(bean);
                tagText.setCompoundDrawablesWithIntrinsicBounds(brandDrawables[0], null, brandDrawables[2], null);
                tagText.setTag(Integer.valueOf(2));
                break;
            case 0:
                Drawable[] drawables = getCustomItemDrawables(bean);
                tagText.setCompoundDrawablesWithIntrinsicBounds(drawables[0], null, drawables[2], null);
                if (bean.getItemId() > 0) {
                    if(bean.getItemId() > 500000000000L) {
                        tagText.setTag(Integer.valueOf(6));
                    } else {
                        tagText.setTag(Integer.valueOf(0));
                    }
                } else {
                    tagText.setTag(Integer.valueOf(3));
                }
                break;
            case 3:
                Drawable[] drawables1 = getCustomItemDrawables(bean);
                tagText.setCompoundDrawablesWithIntrinsicBounds(drawables1[0], null, drawables1[2], null);
                tagText.setTag(Integer.valueOf(3));
                break;
            case 4:
                Drawable[] drawables2 = getBrandDrawables(bean);
                tagText.setCompoundDrawablesWithIntrinsicBounds(drawables2[0], null, drawables2[2], null);
                tagText.setTag(Integer.valueOf(4));
                break;
            case 6:
                tagText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tagText.setPadding(ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(5), ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(5));
                if (bean.getItemId() > 0) {
                    if (bean.getItemId() > 500000000000L) {
                        tagText.setTag(Integer.valueOf(6));
                    } else {
                        tagText.setTag(Integer.valueOf(0));
                    }
                } else {
                    tagText.setTag(Integer.valueOf(3));
                }
                break;
            case 1:
                Drawable[] drawables3 = getLabelDrawables(bean);
                tagText.setCompoundDrawablesWithIntrinsicBounds(drawables3[0], null, drawables3[2], null);
                tagText.setTag(Integer.valueOf(1));
                break;
        }
    }

    /**
     * The array uses setCompoundDrawables order (left, top, right, bottom). The brand icon goes in
     * slot 0 for Left or slot 2 for Right. Callers read only slots 0 and 2.
     */
    protected Drawable[] getBrandDrawables(TagModel bean) {
        Drawable[] drawables = new Drawable[]{null, null, null, null};
        Drawable iconBackground = ContextCompat.getDrawable(getContext(), R.drawable.common_tag_image_brand_ic_bg_1);
        TagModel.Direction direction = bean.getDirection();
        switch (direction) {
            case Left:
                drawables[0] = iconBackground;
                break;
            case Right:
                drawables[2] = iconBackground;
                break;

        }
        return drawables;
    }

    /**
     * With a blank brand, the custom item icon sits on the direction's side. Otherwise a plain
     * background goes on the opposite side: bg_right in the right slot for Left, and bg_1 in the
     * left slot for Right.
     */
    protected Drawable[] getCustomItemDrawables(TagModel bean) {
        Drawable[] drawables = new Drawable[]{null, null, null, null};
        Drawable iconBackground = ContextCompat.getDrawable(getContext(), R.drawable.common_tag_image_custom_item_ic_bg_1);
        TagModel.Direction direction = bean.getDirection();
        switch (direction) {
            case Left:
                if (isBrandBlank(bean)) {
                    drawables[0] = iconBackground;
                } else {
                    drawables[2] = ContextCompat.getDrawable(getContext(), R.drawable.common_tag_image_bg_right);
                }
                break;
            case Right:
                if (isBrandBlank(bean)) {
                    drawables[2] = iconBackground;
                } else {
                    drawables[0] = ContextCompat.getDrawable(getContext(), R.drawable.common_tag_image_bg_1);
                }
                break;

        }
        return drawables;
    }

    /**
     * Uses the same slot rule as getBrandDrawables, with the label icon.
     */
    protected Drawable[] getLabelDrawables(TagModel bean) {
        Drawable[] drawables = new Drawable[]{null, null, null, null};
        Drawable iconBackground = ContextCompat.getDrawable(getContext(), R.drawable.common_tag_image_label_ic_bg_1);
        TagModel.Direction direction = bean.getDirection();
        switch (direction) {
            case Left:
                drawables[0] = iconBackground;
                break;
            case Right:
                drawables[2] = iconBackground;
                break;

        }
        return drawables;
    }



    public TagModel getLabelBean() {
        return tagModel;
    }


    /**
     * A tagView with the same tag id forces this view visible whatever the position. Otherwise the
     * view is shown only when position lies within the start and end times, inclusive. For
     * example, with start 1000 and end 5000, a position of 5000 shows it and 5001 hides it. Off
     * the main thread the change is posted, because views may only be touched on the UI thread.
     * The out-of-range branch hides the view only when it is VISIBLE, so an INVISIBLE view stays
     * INVISIBLE.
     */
    public void updateVisibility(long position, final MpTagView tagView) {
        if (tagView != null && tagView.getTagBean().getTagId() == tagModel.getTagId()  ) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                MpTagView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        MpTagView.this.setVisibility(VISIBLE);
                    }
                });
            } else {
                MpTagView.this.setVisibility(VISIBLE);
            }
            return;
        }
        if (position <= tagModel.getEndTime() && position >= tagModel.getStartTime()) {
            if (MpTagView.this.getVisibility() != VISIBLE) {
                if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    MpTagView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            MpTagView.this.setVisibility(VISIBLE);
                        }
                    });
                } else {
                    MpTagView.this.setVisibility(VISIBLE);
                }
            }
        } else {
            if (MpTagView.this.getVisibility() == VISIBLE) {
                if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    MpTagView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            MpTagView.this.setVisibility(GONE);
                        }
                    });
                } else {
                    MpTagView.this.setVisibility(GONE);
                }
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stored size is what shiftAnchor uses as the tag width.
        tagModel.tagWidth = w;
        tagModel.tagHeight = h;
        if (showAnchorImage) {
            clampPosition(w, h);
        }
    }

    /**
     * Requires the parent to be a LabelsLayout and the layout params to be
     * RelativeLayout.LayoutParams, since both are cast. Negative coordinates become 0, and a
     * coordinate that would push the tag past the parent's edge becomes the parent size minus the
     * tag size. The margins copy the model. For example, with parent width 1080, tag width 300 and
     * x 900, leftMargin becomes 780 and x is set to 780.
     */
    private void clampPosition(int width, int height) {
        if (tagModel.getLocationX() < 0) {
            tagModel.setLocationX(0);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        int parentWidth = ((LabelsLayout) this.getParent()).getWidth();
        int parentheight = ((LabelsLayout) this.getParent()).getHeight();
        if (tagModel.getLocationX() + width > parentWidth) {
            layoutParams.leftMargin = parentWidth - width;
            tagModel.setLocationX(layoutParams.leftMargin);
        } else {
            layoutParams.leftMargin = tagModel.getLocationX();
        }
        if (tagModel.getLocationY() < 0) {
            tagModel.setLocationY(0);
        }

        if (tagModel.getLocationY() + height > parentheight) {
            layoutParams.topMargin = parentheight - height;
            tagModel.setLocationY(layoutParams.topMargin);
        } else {
            layoutParams.topMargin = tagModel.getLocationY();
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Tapping the anchor image moves the tag by its width and stores the opposite side name in the
     * model, then reapplies padding and drawables. Tapping the close image removes the tag only
     * when a callback exists and reports touch enabled.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_tag_anchor) {
            if (tagModel != null) {
                TagModel.Direction direction = tagModel.getDirection();
                switch (direction) {
                    case Left:
                        shiftAnchor(true);
                        tagModel.setPosition("right");
                        break;
                    case Right:
                        shiftAnchor(false);
                        tagModel.setPosition("left");
                        break;
                }
                applyAnchorUi(tagModel);
            }
        } else if (id == R.id.tv_tg_first) {
            if (this.isReadOnly) {
                return;
            }
            handleClick(tagModel);
        } else if (id == R.id.iv_tag_first_close) {
            if (this.listener != null && listener.isTouchEnabled()) {
                this.listener.onTagRemoved(this);
            }
        }
    }

    /**
     * Always returns true, which consumes the long press so no click follows it. The anchor
     * layout's long press also lands here, but its id is not in the list, so it is consumed
     * without action.
     */
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tg_first
                || id == R.id.iv_tag_anchor
                || id == R.id.iv_tag_first_close) {
            if (tagModel != null) {
                handleLongClick(tagModel);
            }
        }
        return true;
    }

    /**
     * Moves x by the tag width minus offset, leftward when isRightToLeft is true. For example, x
     * 500, width 200, offset 20 and true give 320. The result is clamped to the range from 0 to
     * parentWidth minus the width, and copied into leftMargin. The width comes from onSizeChanged,
     * so before the first size change it is whatever the model already holds.
     */
    private void shiftAnchor(boolean isRightToLeft) {
        if (isRightToLeft) {
            tagModel.setLocationX(tagModel.getLocationX() - tagModel.tagWidth + this.offset);
        } else {
            tagModel.setLocationX(tagModel.getLocationX() + tagModel.tagWidth - this.offset);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        int parentWidth = ((LabelsLayout) this.getParent()).getWidth();
        if (tagModel.getLocationX() < 0) {
            tagModel.setLocationX(0);
            layoutParams.leftMargin = 0;
        } else if (tagModel.getLocationX() + tagModel.tagWidth > parentWidth) {
            layoutParams.leftMargin = parentWidth - tagModel.tagWidth;
            tagModel.setLocationX(layoutParams.leftMargin);
        } else {
            layoutParams.leftMargin = tagModel.getLocationX();
        }

    }

    private void handleClick(TagModel bean) {
        if(bean == null){
            return ;
        }
        // allowAction returns true in this class, so every click goes to TagActionDispatcher with
        // 1. The switch below runs only in subclasses that return false.
        if(allowAction()){
            TagActionDispatcher.dispatch(bean,1);
            return ;
        }
        // Item ids follow the same threshold as setCompoundDrawables: above 500000000000 go to
        // onItemClick, other positive ids go to onProductClick, and other ids fall back to the
        // item name. Brand codes use the brand id when it is positive, otherwise the brand name.
        switch (bean.getIsItem()) {
            case 0:
            case 3:
            case 6:
                if(bean.getItemId()  > 0) {
                    if(bean.getItemId() > 500000000000L) {
                        onItemClick(bean.getItemId());
                    } else {
                        onProductClick(bean.getItemId());
                    }
                } else {
                    onNameClick(bean.getItemName());
                }
                break;
            case 2:
            case 4:
                if (bean.getBrandId() > 0) {
                    onBrandIdClick(bean.getBrandId());
                }else
                    onNameClick(bean.getBrandName());
                break;
            case 1:
                onNameClick(bean.getTagName());
                break;
        }
    }



    private void handleLongClick(TagModel bean) {
        if(bean == null){
            return ;
        }
        // A long click dispatches with 2 and has no fallback when actions are disallowed.
        if(allowAction()){
            TagActionDispatcher.dispatch(bean,2);
        }
    }

    /**
     * Empty hooks that subclasses override to handle clicks when allowAction returns false.
     */
    protected void onBrandIdClick(Long brandId){}

    protected void onNameClick(String name){
    }

    protected void onItemClick(Long ItemId){
    }

    protected void onProductClick(Long productId){

    }

    protected boolean allowAction(){return true;}

    public TextView getTextView(){
        return tagText;
    }

    /**
     * Item types measure the item name truncated to a limit of 12. Brand types measure the full
     * brand name without truncation, or the tag name when the brand name is empty. All other
     * types measure the tag name.
     */
    public int measureTextWidth(TagModel bean) {
        // The float width is cast to int, which drops the fraction. Item codes measure the item
        // name alone, without the tag-name fallback that bindModel uses.
        if (bean.getIsItem() == 0 || 6 == bean.getIsItem() || 3 == bean.getIsItem()) {
            return (int) (tagText.getPaint().measureText(String.valueOf(TextViewUtils.truncateSequence((CharSequence) bean.getItemName(), 12))));
        } else if (2 == bean.getIsItem() || 4 == bean.getIsItem()) {
            return (int) (tagText.getPaint().measureText(TextUtils.isEmpty(bean.getBrandName()) ? bean.getTagName() : bean.getBrandName()));
        } else {
            return (int) (tagText.getPaint().measureText(bean.getTagName()));
        }
    }

    public TagModel getLabelInfo() {
        return tagModel;
    }
}
