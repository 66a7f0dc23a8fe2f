/*
 * Hosts tag views as absolutely positioned children and lets the user drag them. On ACTION_DOWN it
 * finds the topmost visible tag under the finger; once a move exceeds TOUCH_SLOP the layout takes
 * the gesture and onTouch drags that tag, clamping it to the bounds and writing the new margins
 * back into its model. Tag data lives in tagList and views in tagViews, kept in step by addTagView
 * and removeTagView; selection, time edits and removal match the two by tagId. Touch, layout and
 * removal events go to an optional LabelsCallback.
 */
package com.renvozo.nortadex.tag.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.renvozo.nortadex.tag.model.TagModel;

import app.device.ScreenUtils;

import app.guide2.GuideSettings;

import common.CollectionUtils;

import com.renvozo.nortadex.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 标签视图容器，采用绝对定位
 *
 */
public class LabelsLayout extends RelativeLayout implements View.OnTouchListener {
	/**
	 * Raw pixel distance a move must exceed before the layout steals the gesture, and under which
	 * an up still counts as a tap.
	 */
	private static final int TOUCH_SLOP = 20;
	private static final String TAG = "LabelsLayout";


	/**
	 * Touch down absolute position
	 */
	public static int lastRawX, lastRawY;

	/**
	 * Down position in layout coordinates, the reference for slop checks and drag offsets.
	 */
	private int touchDownX = 0;
	private int touchDownY = 0;
	/**
	 * The touched tag's left and top at down time; a drag places the tag at this origin plus the
	 * finger's displacement.
	 */
	private int touchOffsetX = 0;
	private int touchOffsetY = 0;
	/**
	 * Tag hit on the last ACTION_DOWN, or null when the touch began on blank space; cleared on up
	 * or cancel.
	 */
	private MpTagView touchedView;

	/**
	 * Tag highlighted by selectTag or selectTagById; target of time and bottom-preview updates
	 * until clearSelection.
	 */
	private MpTagView selectedView;

	/**
	 * updateSelectedTagTime matches tagList entries and tagViews by tagId.
	 */
	private List<TagModel> tagList = new ArrayList<TagModel>();
	/**
	 * Views in creation order alongside tagList; removeTagView drops every view sharing the
	 * removed tag's id.
	 */
	private List<MpTagView> tagViews = new ArrayList<MpTagView>();

	private LabelsCallback callback;

	/**
	 * 运营模式定义
	 */
	public @interface OperatorMode {
		/**
		 * MODE_FIRST keeps dragged tags a 10dp and 15dp border inside the edges; whether the mode
		 * is MODE_SECOND is passed to each new MpTagView.
		 */
		int MODE_FIRST = 1;
		int MODE_SECOND = 2;
	}

	/**
	 * 设置运营模式，总共两种类型
	 */
	public void setDisplayOperator(@OperatorMode int displayOperator) {
		this.displayOperator = displayOperator;
	}

	/**
	 * Zero until set, which matches neither mode, so drags clamp to the edges with no border.
	 */
	private int displayOperator;

	/** 标签最低高度 */
	private int tagHeight;
	/** 标签最高高度(包含一行标签动作区域，两行标签动作区域) */
	private int tagAreaHeight;
	/**
	 * Half of this is subtracted when centring new tags on the touch point and when placing tags
	 * in re-edit layouts.
	 */
	private int anchorSize;
	/**
	 * 100dp added to the measured text width when checking whether a tag fits horizontally.
	 */
	private int edgePadding;

	/**
	 * 标签控件数量
	 */
	private int tagViewCount = 0;

	public LabelsLayout(Context context) {
		this(context, null);
	}

	public LabelsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSizes();
	}

	private void initSizes() {
		// Registers itself as touch listener so onTouch receives the events the layout handles.
		// tagAreaHeight is two rows plus 2.5dp, used for sellable tags; e.g. a 30px row at density
		// 2 gives 30 * 2 + 5 = 65px.
		setOnTouchListener(this);
		tagHeight = getResources().getDimensionPixelOffset(R.dimen.common_item_tagview_height);
		tagAreaHeight = tagHeight * 2 + ScreenUtils.dpToPx(2.5F);
		anchorSize = getResources().getDimensionPixelOffset(R.dimen.publish_tag_edit_anchor_size);
		edgePadding = ScreenUtils.dpToPx(100);
	}

	/**
	 * Down itself goes to super, so children still see it; only a move beyond TOUCH_SLOP from the
	 * down point returns true, after which onTouch handles the gesture. A down on blank space is
	 * forwarded to onTouchPassThrough.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchedView = null;
			touchDownX = (int) event.getX();
			touchDownY = (int) event.getY();
			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();

			if (findTouchedTag(touchDownX, touchDownY)) {
				// findTouchedTag has already set touchedView; its start position lets
				// moveSelectedTag offset from it.
				touchOffsetX = touchedView.getLeft();
				touchOffsetY = touchedView.getTop();
			} else if (callback != null) {
				callback.onTouchPassThrough(event);
			}
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int moveX = (int) event.getX();
			int moveY = (int) event.getY();
			// E.g. down at (100, 100) and move to (115, 125): dy is 25, over 20, so the layout
			// intercepts.
			if (Math.abs(moveX - touchDownX) > TOUCH_SLOP
					|| Math.abs(moveY - touchDownY) > TOUCH_SLOP) {
				return true;
			}
		}

		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// With touch disabled the event is not consumed and nothing is forwarded.
		if (callback != null && !callback.isTouchEnabled())
			return false;

		// Touches that began on blank space keep streaming to the callback after the down, which
		// onInterceptTouchEvent already forwarded.
		if (touchedView == null && callback != null && event.getAction() != MotionEvent.ACTION_DOWN) {
			callback.onTouchPassThrough(event);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Drags only if a tag was hit on down; otherwise moveSelectedTag returns at once.
			moveSelectedTag((int) event.getX(), (int) event.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int upX = (int) event.getX();
			int upY = (int) event.getY();

			/**
			 * 点击空白位置的判定条件: 触摸落点与抬起时的位置在误差以内，触摸时间在500ms以内，且没有触摸到Tag
			 */
			if ((Math.abs(upX - touchDownX) < TOUCH_SLOP) && (Math.abs(upY - touchDownY) < TOUCH_SLOP)
					&& (event.getEventTime() - event.getDownTime() < 500) && (touchedView == null) && callback != null) {
				callback.onBlankTouch(touchDownX, touchDownY);
			}

			if (callback != null) {
				callback.onTouchFinished();
			}

			// Reset so the next gesture starts without a drag target.
			touchedView = null;
			break;
		}
		// Consumes every event once touch is enabled.
		return true;
	}

	/**
	 * Null or empty input leaves everything unchanged. New views are added alongside any already
	 * present; with anchorLeft false each new view starts GONE.
	 */
	public void setTags(List<TagModel> tagList, boolean anchorLeft) {
		if (CollectionUtils.isEmpty(tagList))
			return;
		replaceTagList(tagList);
		for (TagModel labelInfo : tagList) {
			addTagView(labelInfo, anchorLeft);
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * 编辑tag列表用，增加单个标签
	 * 
	 * @return true 移除了标签, false 添加了标签
	 */

	public boolean addTagToList(TagModel tagModel, List<TagModel> tagModels, boolean anchorLeft) {
		// tagList becomes a copy of tagModels first, so the later adds to both lists keep them in
		// step. A removal drops only the view under the last touch, touchedView.
		replaceTagList(tagModels);

		if (tagModel.isRemovedState()) {
			if (touchedView != null) {
				removeTagView(touchedView);
			}
			tagModels.remove(tagModel);
			return true;
		} else {
			if (anchorLeft) {
				// Sellable tags use the two-row height. The stored point is shifted so the touch
				// lands at the view's centre: a touch at (300, 400) with anchorSize 20 and a 30px
				// row stores (290, 385).
				int labelHeight;
				if (tagModel.canSale()) {
					labelHeight = tagAreaHeight;
				} else {
					labelHeight = tagHeight;
				}

				/**
				 * 编辑添加标签时，纠正新增位置坐标，使用户当时按住的位置为控件中心点
				 */
				tagModel.setLocationY(tagModel.getLocationY() - labelHeight / 2);
				tagModel.setLocationX(tagModel.getLocationX() - anchorSize / 2);
			}
			tagModels.add(tagModel);
			tagList.add(tagModel);
			// Always added visible, whatever anchorLeft says.
			addTagView(tagModel, true);

			return false;
		}
	}

	public void setTags(List<TagModel> tagList) {
		setTags(tagList, true);
	}

	/**
	 * 获取标签总数
	 * 
	 * @return 标签总数
	 */
	public int getTagCount() {
		return CollectionUtils.size(tagList);
	}

	/**
	 * 获取标签数据列表
	 * 
	 * @return 标签数据列表
	 */
	public List<TagModel> getTagList() {
		// Never returns null; this is the live backing list, so edits to it change the layout's
		// data.
		if (tagList == null) {
			tagList = new ArrayList<TagModel>();
		}
		return tagList;
	}

	/**
	 * 替换标签数据列表
	 * 
	 * @param labelsList
	 *            数据列表
	 */
	public void replaceTagList(List<TagModel> labelsList) {
		// labelsList must be non-null. Its elements are copied into tagList by reference; later
		// adds or removes on labelsList don't reach tagList.
		if (!CollectionUtils.isEmpty(tagList)) {
			tagList.clear();
		}

		tagList.addAll(labelsList);
	}

	/** 应用改变标签的时间 */
	public void updateSelectedTagTime(long startTime, long endTime) {
		if (selectedView == null || CollectionUtils.isEmpty(tagList) || CollectionUtils.isEmpty(tagViews)) {
			return;
		}

		// The selected bean changes first. Then every tagList entry and every view with that
		// tagId is updated, so duplicates of the id all change.
		selectedView.getTagBean().setStartTime(startTime);
		selectedView.getTagBean().setEndTime(endTime);
		for (int i = 0; i < tagList.size(); i++) {
			if (selectedView.getTagBean().getTagId() == tagList.get(i).getTagId()) {
				tagList.get(i).setStartTime(startTime);
				tagList.get(i).setEndTime(endTime);
			}
		}
		for (MpTagView tagView : tagViews) {
			if (selectedView.getTagBean().getTagId() == tagView.getTagBean().getTagId()) {
				tagView.getTagBean().setStartTime(startTime);
				tagView.getTagBean().setEndTime(endTime);
			}
		}
	}

	/**
	 * Uses TagModel.equals, so a match is by nonzero tagId or same location and times; the first
	 * match takes the new data but keeps its own position, and only touchedView is refreshed.
	 */
	private boolean updateExistingTag(TagModel tag) {
		if (CollectionUtils.isEmpty(tagList)) {
			return false;
		}
		for (TagModel t : tagList) {
			if (!t.equals(tag)) {
				continue;
			}

			String oldPosition = t.getPosition();
			t.updateTag(tag);
			t.setPosition(oldPosition);
			if (touchedView != null) {
				touchedView.updateTag(t);
			}
			return true;
		}

		return false;
	}

	/**
	 * 新增或者更新一个标签view
	 */
	public boolean addTag(TagModel tag, boolean anchorLeft, boolean canEditTag) {
		// Returns true only when a new view was added; removal and in-place update both return
		// false.
		if (tag.isRemovedState()) {
			removeTag(tag);
			return false;
		}

		if (updateExistingTag(tag)) { // 更新已存在
			return false;
		}

		// When editable, the new tag is centred on its given point as in addTagToList.
		if (canEditTag) {
			int labelHeight;
			if (tag.canSale()) {
				labelHeight = tagAreaHeight;
			} else {
				labelHeight = tagHeight;
			}
			tag.setLocationX(tag.getLocationX() - anchorSize / 2);
			tag.setLocationY(tag.getLocationY() - labelHeight / 2);
		}
		tagList.add(tag);
		addTagView(tag, anchorLeft);

		return true;
	}

	/** 移除一个标签view */
	public void removeTag(TagModel tag) {
		if (tag == null) {
			return;
		}

		for (int i = 0, count = getChildCount(); i < count; i++) {
			View v = getChildAt(i);
			if (v instanceof MpTagView) {
				MpTagView lv = (MpTagView) v;
				if (tag.equals(lv.getLabelInfo())) {
					removeTagView(lv);
					return;
				}
			}
		}
	}

	/**
	 * Reads this layout's declared LayoutParams width and height, so layout params must already be
	 * set; those sizes, not measured ones, bound the tag, and they are negative for MATCH_PARENT
	 * or WRAP_CONTENT.
	 */
	private void addTagView(TagModel tag, boolean anchorLeft) {

		RelativeLayout.LayoutParams lp;
		int pView_width = getLayoutParams().width;
		int pView_height = getLayoutParams().height;

		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// An evaluation tag with no position is centred instead of placed at 0,0.
		if (tag.isEvaluationItem() && (tag.getLocationX() == 0)
				&& (tag.getLocationY() == 0)) {
			// -1 is RelativeLayout.TRUE.
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		}

        tag.tagHeight = tagHeight;
        tag.tagAnchorWidth = anchorSize;
		MpTagView tagView = new MpTagView(getContext(), tag, callback, anchorSize, true,
				OperatorMode.MODE_SECOND == displayOperator);


		// One placement path per call, each flag used once: re-edit layout for flag 1, then reset
		// to 0; reuse clamping, then reset to false; or the stored location taken as is.
		if (1 == tag.getAdjustPosByReReEdit()) {//再再编辑进入需要重新调整标签位置
			layoutTagInBoundsReEdit(tagView, tag, lp, pView_width, pView_height);
			tag.setAdjustPosByReReEdit(0);
		} else if (tag.isNeedAdjustPosition()){//复用时进行标签位置调整
			layoutTagInBounds(tagView, tag, lp, pView_width, pView_height);
			tag.setNeedAdjustPosition(false);
		} else {
			lp.leftMargin = tag.getLocationX();
			lp.topMargin = tag.getLocationY();
		}

		if (!anchorLeft) {
			tagView.setVisibility(View.GONE);
		}

		addView(tagView, lp);
		tagViews.add(tagView);

		tagViewCount++;

		// The layout listener is added only for visible tags, and only when the home-tag guide
		// hasn't been shown or the tag is an unplaced evaluation tag.
		if (tagView.getVisibility() == View.VISIBLE && (!GuideSettings.isHomeTagShown() || (tag.isEvaluationItem() && (tag.getLocationX() == 0) && (tag.getLocationY() == 0)))) {
			final MpTagView finalTagView = tagView;
			tagView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// One-shot: removed on first layout so later passes don't report again.
					finalTagView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

					if (callback != null) {
						int[] positionArray = new int[2];
						finalTagView.getLocationInWindow(positionArray);
						int[] locationOnScreen = new int[2];
						LabelsLayout.this.getLocationInWindow(locationOnScreen);

						// Only a tag still at 0,0 gets its laid-out position written back,
						// relative to this layout's top-left corner.
						if (tag.getLocationX() == 0 && tag.getLocationY() == 0) {
							tag.setLocationX(positionArray[0] - locationOnScreen[0]);
							tag.setLocationY(positionArray[1] - locationOnScreen[1]);
						}

						int anchorPosition;
						// Anchor code 5 for exactly "left", case-sensitive, and 6 for anything
						// else; getPosition must be non-null here.
						if (tag.getPosition().equals("left")) {
							anchorPosition = 5;
						} else {
							anchorPosition = 6;
						}
						// Window-coordinate rectangle of the view, sized from its layout bounds;
						// evaluation tags are not reported.
						Rect rect = new Rect(positionArray[0], positionArray[1], positionArray[0]
								+ finalTagView.getRight() - finalTagView.getLeft(), positionArray[1]
								+ finalTagView.getBottom() - finalTagView.getTop());
						if (!tag.isEvaluationItem()) {
							callback.onTagLaidOut(rect, anchorPosition);
						}
					}

				}
			});
		}
	}

    /**
     * 选择标签
     */
    public void selectTag(TagModel tag) {
		// Highlights every view whose tag id matches and clears the rest; with duplicate ids the
		// last match becomes selectedView. If none match, selectedView keeps its previous value.
		if (CollectionUtils.isEmpty(tagViews)) {
			return;
		}

		for (MpTagView tagView : tagViews) {
			if (tag.getTagId() == tagView.getTagBean().getTagId()) {
				tagView.rootWrapper.setBackground(getResources().getDrawable(R.drawable.label_dash_line_bg));
				selectedView = tagView;
			} else {
				tagView.rootWrapper.setBackground(null);
			}
		}
	}

	/** 应用底部预览需要显示位置 只用于再再编辑 */
	public void applyBottomPreviewMargin(int bottomPreviewMargin) {
		// Nothing happens without a selection or tags. The selected bean is set on every loop
		// pass, and tagList entries with the selected id also get the margin.
		if (CollectionUtils.isEmpty(tagList) || selectedView == null) {
			return;
		}

		for (TagModel tagModel : tagList) {
			selectedView.getTagBean().setBottomPreviewMarginLeftPosition(bottomPreviewMargin);
			if (selectedView.getTagBean().getTagId() == tagModel.getTagId()) {
				tagModel.setBottomPreviewMarginLeftPosition(bottomPreviewMargin);
			}
		}
	}

	/**
	 * Same highlighting as selectTag, then refreshes every view's visibility at currentTime with
	 * the new selection.
	 */
	public void selectTagById(long tagId, long currentTime) {
		if (CollectionUtils.isEmpty(tagViews)) {
			return;
		}

		for (MpTagView tagView : tagViews) {
			if (tagId == tagView.getTagBean().getTagId()) {
				tagView.rootWrapper.setBackground(getResources().getDrawable(R.drawable.label_dash_line_bg));
				selectedView = tagView;
			} else {
				tagView.rootWrapper.setBackground(null);
			}
		}

		refreshTagViews(currentTime);
	}

	public void clearSelection() {
		// Without a selection the highlights are left as they are.
		if (selectedView == null) {
			return;
		}
		
		for (MpTagView tv : tagViews) {
			tv.rootWrapper.setBackground(null);
		}
		
		selectedView = null;
	}
	
	public boolean hasSelection() {
		return selectedView != null;
	}

	/**
	 * 标签图片边界检测
	 */
	private void layoutTagInBounds(MpTagView tagView, TagModel tag, RelativeLayout.LayoutParams lp,
			int pView_width, int pView_height) {
		// With layout width 1080, text width 300 and edgePadding 200 (100dp at density 2), the tag
		// needs 500; one at x 700 overflows, so it flips to a right anchor at 700 - 500 + 20 = 220
		// for anchorSize 20, stored back in the model.
		int tagViewWidth = tagView.measureTextWidth(tag) + edgePadding;

		if ((tag.getLocationX() + tagViewWidth) > pView_width) {
			if (tag.getLocationX() >= pView_width) {
				lp.leftMargin = pView_width - tagViewWidth;
			} else {
				lp.leftMargin = tag.getLocationX() - tagViewWidth + anchorSize;
				if ((lp.leftMargin + tagViewWidth) > pView_width) {
					lp.leftMargin = pView_width - tagViewWidth;
				}
			}

			tag.setLocationX(lp.leftMargin);
			tag.setPosition("right");
			tagView.setRightAnchorUI(tag);
		} else {
			lp.leftMargin = tag.getLocationX();
		}

		// A negative x, as a flip near the left edge can give, is clamped to 0 for both model and
		// margin.
		if (tag.getLocationX() < 0) {
			tag.setLocationX(0);
			lp.leftMargin = tag.getLocationX();
		}

		// A negative y is zeroed in the model only; the margin takes it from the check below.
		if (tag.getLocationY() < 0) {
			tag.setLocationY(0);
		}

		int tagViewHeight = 0;
		if (tag.canSale()) {
			tagViewHeight = tagAreaHeight;
		} else {
			tagViewHeight = tagHeight;
		}

		// The bottom clamp uses the two-row height for sellable tags, so the whole area stays
		// inside.
		if ((tag.getLocationY() + tagViewHeight) > pView_height) {
			lp.topMargin = pView_height - tagViewHeight;
			tag.setLocationY(lp.topMargin);
		} else {
			lp.topMargin = tag.getLocationY();
		}

	}

	/**
	 * 标签图片边界检测
	 */
	private void layoutTagInBoundsReEdit(MpTagView tagView, TagModel tag, RelativeLayout.LayoutParams lp,
									   int pView_width, int pView_height) {
		// Like layoutTagInBounds, but margins are shifted left and up by half the anchor and the
		// model always receives the final margins. A fitting tag at (400, 300) with anchorSize 20
		// ends at (390, 290).
		int tagViewWidth = tagView.measureTextWidth(tag) + edgePadding;

		if ((tag.getLocationX() + tagViewWidth) > pView_width) {
			if (tag.getLocationX() >= pView_width) {
				lp.leftMargin = pView_width - tagViewWidth - anchorSize / 2;
			} else {
				lp.leftMargin = tag.getLocationX() - tagViewWidth + anchorSize / 2;
				if ((lp.leftMargin + tagViewWidth) > pView_width) {
					lp.leftMargin = pView_width - tagViewWidth - anchorSize / 2;
				}
			}

			tag.setPosition("right");
			tagView.setRightAnchorUI(tag);
		} else {
			lp.leftMargin = tag.getLocationX() - anchorSize / 2;
		}

		if (tag.getLocationX() < 0) {
			tag.setLocationX(0);
			lp.leftMargin = tag.getLocationX();
		}
		tag.setLocationX(lp.leftMargin);

		if (tag.getLocationY() < 0) {
			tag.setLocationY(0);
		}

		int tagViewHeight;
		if (tag.canSale()) {
			tagViewHeight = tagAreaHeight;
		} else {
			tagViewHeight = tagHeight;
		}

		if ((tag.getLocationY() + tagViewHeight) > pView_height) {
			lp.topMargin = pView_height - tagViewHeight - anchorSize / 2;
		} else {
			lp.topMargin = tag.getLocationY() - anchorSize / 2;
		}
		tag.setLocationY(lp.topMargin);
	}

	/**
	 * New top-left is the down-time position plus finger displacement: down at (100, 100) on a tag
	 * at (40, 60), then a move to (130, 90), gives (70, 50). It is then clamped to the layout.
	 */
	private void moveSelectedTag(int moveX, int moveY) {
		if (touchedView == null) {
			return;
		}

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.leftMargin = (moveX - touchDownX) + touchOffsetX;
		lp.topMargin = (moveY - touchDownY) + touchOffsetY;

		int horizontalBorder = 0;
		int verticalBorder = 0;
		if (OperatorMode.MODE_FIRST == displayOperator) {
			horizontalBorder = ScreenUtils.dpToPx(10);
			verticalBorder = ScreenUtils.dpToPx(15);//标签外边界一小部分
		}
		
		// A margin at or below zero snaps to the border; one reaching the far edge snaps so the
		// view's far side sits the border's width inside.
		if (lp.leftMargin <= 0) {
			lp.leftMargin = horizontalBorder;
		} else if (lp.leftMargin + touchedView.getWidth() >= getWidth() - horizontalBorder) {
			lp.leftMargin = getWidth() - touchedView.getWidth() - horizontalBorder;
		}
		
		if (lp.topMargin <= 0) {
			lp.topMargin = verticalBorder;
		} else if (lp.topMargin + touchedView.getHeight() >= getHeight() - verticalBorder) {
			lp.topMargin = getHeight() - touchedView.getHeight() - verticalBorder;
		}
		// The model follows the drag so the saved location matches the view.
		touchedView.getLabelInfo().setLocationX(lp.leftMargin);
		touchedView.getLabelInfo().setLocationY(lp.topMargin);

		touchedView.setLayoutParams(lp);

		if (callback != null) {
			callback.onTagMoved();
		}

	}

	private boolean findTouchedTag(int x, int y) {
		// The last visible hit in child order, drawn on top, wins. bringToFront moves it to the
		// end of the child order.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if (getChildAt(i) instanceof MpTagView) {
				MpTagView tagView = (MpTagView) getChildAt(i);
				// Left and top come from getX and getY, which include translation, while right and
				// bottom are layout bounds.
				int left = (int) tagView.getX();
				int top = (int) tagView.getY();
				int right = tagView.getRight();
				int bottom = tagView.getBottom();
				Rect rect = new Rect(left, top, right, bottom);

				if (rect.contains(x, y) && tagView.getVisibility() == View.VISIBLE) {
					touchedView = tagView;
					touchedView.bringToFront();
					return true;
				}
			}
		}

		touchedView = null;
		return false;
	}

	/**
	 * 刷新当前tag列表 是否显示
	 * 
	 * @param newTime
	 *            用于确定标签是否显示的时间点
	 */
	public synchronized void refreshTagViews(long newTime) {
		// Casts each child to MpTagView, so the layout must hold only tag views when this runs;
		// selectedView may be null.
		for (int i = 0; i < getChildCount(); i++) {
			((MpTagView) this.getChildAt(i)).updateVisibility(newTime,
					selectedView != null ? selectedView : null);
		}
	}

	/**
	 * 在所有容器中移除View，并从tagList中移除相关标签数据
	 * 
	 * @param mpTagView
	 *            移除的MpTagView
	 */
	public void removeTagView(MpTagView mpTagView) {
		// tagList.remove uses TagModel.equals, so it drops the first entry matching by id or by
		// location and time. onAllTagsRemoved fires when tagViewCount, bumped once per addTagView,
		// falls to zero or below.
		TagModel labelInfo = mpTagView.getLabelInfo();
		if (!CollectionUtils.isEmpty(tagList) && labelInfo != null) {
			tagList.remove(labelInfo);

			if (!CollectionUtils.isEmpty(tagViews)) {

				Iterator<MpTagView> iterator = tagViews.iterator();
				MpTagView next;

				while (iterator.hasNext()) {
					next = iterator.next();
					if (labelInfo.getTagId() == next.getTagBean().getTagId()) {
						iterator.remove();
					}
				}
			}
		}

		super.removeView(mpTagView);

		tagViewCount--;
		if (tagViewCount <= 0 && callback != null) {
			callback.onAllTagsRemoved();
		}
	}

	/**
	 * May be null; each call this class makes checks for null first.
	 */
	public void setLabelsActionCallback(LabelsCallback safeHandler) {
		this.callback = safeHandler;
	}

	/**
	 * This class calls onTouchPassThrough, onBlankTouch, onTagMoved, onTouchFinished,
	 * onTagLaidOut, onAllTagsRemoved and isTouchEnabled itself; the callback is also handed to
	 * each MpTagView.
	 */
	public interface LabelsCallback {
		void onTouchPassThrough(MotionEvent event);

		void onBlankTouch(int touchX, int touchY);

		void onTagMoved();

		void onTouchFinished();

		void onTagRemoved(MpTagView tagView);

		/**
		 * rect is in window coordinates; anchorPosition is 5 for a "left" tag and 6 otherwise.
		 */
		void onTagLaidOut(Rect rect, int anchorPosition);

		boolean canDragTag();

		float getAnchorOffsetX();

		float getAnchorOffsetY();

		/** 所有标签都已经被移除时的回调 */
		void onAllTagsRemoved();

		/**
		 * 是否允许接收onTouch事件
		 * 
		 * @return true if touch is enabled
		 */
		boolean isTouchEnabled();
	}
}
