/*
 * Binds a beauty-nurse card in a delegate-based RecyclerView list: a horizontal strip of care
 * categories plus a detail area for the selected one. onBindViewHolder takes the BeautyNurseVO's
 * flows, makes sure one is selected, installs a NurseCategoryAdapter over them and calls bindFlow
 * for that flow. bindFlow shows either a recommendation card, when the flow's id is in the saved
 * selected-nurse ids, or a key card with tips and item images. The delegate is the click listener
 * for category items and both cards, and it keeps the last bound holder, flow list and category
 * adapter in fields, so clicks act on the most recently bound card.
 */
package app.beauty.recommend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.galderel.manager.constant.GaldeRelConstants;
import com.renvozo.nortadex.galderel.retrofit.bean.beautynurse.BeautyNurseVO;
import com.renvozo.nortadex.galderel.retrofit.bean.beautynurse.FlowVO;
import com.renvozo.nortadex.galderel.retrofit.bean.beautynurse.ItemScoreVO;

import app.typeface.AppTypefaces;
import app.user.AccountManager;
import app.graphics.ColorUtils;
import app.graphics.DrawableUtils;
import common.CollectionUtils;
import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.nortadex.common.utils.DensityUtils;
import resources.AppResources;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class NurseDelegate implements View.OnClickListener, AdapterDelegate<List<Object>> {
    /**
     * Callbacks for taps on the detail area: onNurseKeySelected comes from the key card and from
     * the recommend-more link, onRecommendSelected from the recommendation card.
     */
    public interface NurseActionListener {
        void onNurseKeySelected(FlowVO vo);
        void onRecommendSelected(FlowVO vo);
    }

    /**
     * Looks up all views of the card once; they fall into the header and category strip, the key
     * card (title, content, one or three images) and the recommendation card.
     */
    public class NurseViewHolder extends RecyclerView.ViewHolder {
        TextView ownTitleView;  // 我的专属保养
        RecyclerView commonNurseRecycler; // 保养分区列表
        TextView recommendNameView;

        TextView titleView;
        TextView contentView;
        TextView moreView;

        LinearLayout keyLayout;
        ImageView oneItemImage;
        ImageView firstItemImage;
        ImageView secondItemImage;
        ImageView thirdItemImage;

        LinearLayout recommendLayout;
        TextView itemNameView;
        TextView itemDegreeView;
        TextView itemElementView;
        TextView recommendMoreView;
        ImageView recommendItemImage;

        public NurseViewHolder(View itemView) {
            super(itemView);

            this.ownTitleView = (TextView) itemView.findViewById(AppResources.IdRes.nurseOwnTitleTV);
            this.commonNurseRecycler = (RecyclerView) itemView.findViewById(AppResources.IdRes.commonNurseRV);

            this.titleView = (TextView) itemView.findViewById(AppResources.IdRes.nurseTitleTV);
            this.contentView = (TextView) itemView.findViewById(AppResources.IdRes.nurseContentTV);
            this.moreView = (TextView) itemView.findViewById(AppResources.IdRes.nurseMoreTV);

            this.oneItemImage = (ImageView) itemView.findViewById(AppResources.IdRes.oneItemIV);
            this.firstItemImage = (ImageView) itemView.findViewById(AppResources.IdRes.firstItemIV);
            this.secondItemImage = (ImageView) itemView.findViewById(AppResources.IdRes.secondItemIV);
            this.thirdItemImage = (ImageView) itemView.findViewById(AppResources.IdRes.thirdItemIV);

            this.keyLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.nurseKeyLL);

            this.recommendNameView = (TextView) itemView.findViewById(AppResources.IdRes.recommendNameTV);
            this.itemNameView = (TextView) itemView.findViewById(AppResources.IdRes.itemNameTV);
            this.itemDegreeView = (TextView) itemView.findViewById(AppResources.IdRes.itemDegreeTV);
            this.itemElementView = (TextView) itemView.findViewById(AppResources.IdRes.itemElementTV);
            this.recommendMoreView = (TextView) itemView.findViewById(AppResources.IdRes.recommendMoreTV);
            this.recommendItemImage = (ImageView) itemView.findViewById(AppResources.IdRes.nurseRecommendItemIV);
            this.recommendLayout = (LinearLayout) itemView.findViewById(AppResources.IdRes.nurseRecommendLL);
        }
    }

    /**
     * Inner rather than static so it can register the enclosing delegate as click listener on each
     * item; it reads selection from the FlowVO objects themselves, so onClick changes selection by
     * mutating those objects and calling notifyDataSetChanged.
     */
    class NurseCategoryAdapter extends RecyclerView.Adapter {

        List<FlowVO> flows;

        public NurseCategoryAdapter(List<FlowVO> flows) {
            this.flows = flows;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCategoryHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCategory((NurseCategoryViewHolder)holder, position);
        }


        public NurseCategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.beauty_manager_nurse_item, parent, false);
            NurseCategoryViewHolder holder = new NurseCategoryViewHolder(itemView);
            // The tap goes to NurseDelegate.onClick, which recognises it by the root view's id and
            // reads the FlowVO from its tag.
            holder.rootView.setOnClickListener(NurseDelegate.this);
            return holder;
        }

        public void bindCategory(NurseCategoryViewHolder holder, int position) {
            Context context = holder.itemView.getContext();

            FlowVO flow = flows.get(position);
            // The tag is rebound on every bind so a recycled item reports the flow at its current
            // position.
            holder.rootView.setTag(flow);

            holder.nameView.setText(flow.getName());
            ImageLoader.loadPlain(holder.iconView, flow.getIcon());
            holder.backgroundView.setImageDrawable(flow.isSelected() ? ContextCompat.getDrawable(context, AppResources.DrawableRes.beauty_manager_nurse_selected) : ContextCompat.getDrawable(context, AppResources.DrawableRes.beauty_manager_nurse_unselected));
            // Hides the trailing arrow on the last item only: with 4 flows, positions 0 to 2 show
            // it and position 3 does not.
            holder.moreIcon.setVisibility(position != flows.size() - 1 ? View.VISIBLE : View.GONE);

            // Selected items use the regular appearance and dark text, the others the light
            // appearance and grey text.
            if(flow.isSelected()) {
                TextViewCompat.setTextAppearance(holder.nameView, AppResources.StyleRes.TextAppearance_Regular);
                holder.nameView.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.color_111111));
            } else {
                TextViewCompat.setTextAppearance(holder.nameView, AppResources.StyleRes.TextAppearance_Light);
                holder.nameView.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.color_888888));
            }
            // Applied after setTextAppearance, which can replace the text size from the style, so
            // every item ends at 13sp.
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        }

        @Override
        public int getItemCount() {
            // A null list yields an empty strip rather than an exception.
            return flows == null ? 0 : flows.size();
        }
    }

    /**
     * Holder for one category item; backgroundView carries the selected or unselected drawable
     * chosen in bindCategory.
     */
    static class NurseCategoryViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView;
        ImageView iconView;
        ImageView backgroundView; // 选中还是未选中；
        ImageView moreIcon;

        public NurseCategoryViewHolder(View itemView) {
            super(itemView);
            this.rootView = (View) itemView.findViewById(AppResources.IdRes.nurseCategoryRootView);
            this.nameView = (TextView) itemView.findViewById(AppResources.IdRes.nurseCategoryNameTV);
            this.iconView = (ImageView) itemView.findViewById(AppResources.IdRes.nurseCategoryIV);
            this.backgroundView = (ImageView) itemView.findViewById(AppResources.IdRes.nurseCategoryBGIV);
            this.moreIcon = (ImageView) itemView.findViewById(AppResources.IdRes.nurseCategoryMoreIV);
        }
    }

    // 专属保养数据列表
    List<FlowVO> flows;

    // 当前绑定的ViewHolder
    NurseViewHolder nurseHolder;
    /**
     * Adapter installed by the latest bind; onClick refreshes it after moving the selection, so it
     * has to be built over the same list held in flows.
     */
    NurseCategoryAdapter categoryAdapter;

    /**
     * When null, key-card and recommend taps are ignored, while category switching still works.
     */
    private NurseActionListener listener;


    public NurseDelegate(NurseActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<Object> items, int position) {
        // Guards the index so a position past the end returns false instead of throwing.
        if (position < items.size()) {
            return items.get(position) instanceof BeautyNurseVO;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; every branch reads the FlowVO from the view's tag,
        // set in bindCategory or bindFlow.
        if(v.getId() == AppResources.IdRes.nurseCategoryRootView) { // 点击类目列表切换


            // 分区切换处理
            if(CollectionUtils.isNotEmpty(flows)) {
                // All flows are cleared before the tapped one is marked, so only that flow stays
                // selected; the strip and detail area then follow it.
                for(FlowVO flow : flows) flow.setSelected(false);
            }
            FlowVO selectedFlow = (FlowVO) v.getTag();
            if(selectedFlow == null) {
                return;
            }
            selectedFlow.setSelected(true);
            // Redraws the strip so backgrounds and text styles follow the new selection, then
            // rebinds the detail area for the tapped flow.
            categoryAdapter.notifyDataSetChanged();

            bindFlow(nurseHolder, selectedFlow);
        } else if(v.getId() == AppResources.IdRes.nurseKeyLL) {
            FlowVO vo = (FlowVO) v.getTag();
            if(vo == null)  return;

            // bindFlow runs after the callback returns, so the card is rebuilt from state as it
            // stands then; with no listener neither step happens.
            if (listener != null) {
                listener.onNurseKeySelected(vo);
                bindFlow(nurseHolder, vo);
            }
        } else if(v.getId() == AppResources.IdRes.nurseRecommendLL) {
            FlowVO vo = (FlowVO) v.getTag();
            if(vo == null)  return;

            if (listener != null) {
                listener.onRecommendSelected(vo);
            }
        } else if(v.getId() == AppResources.IdRes.recommendMoreTV) {
            // The recommend-more link needs a signed-in user: otherwise the half-page login opens
            // and the tap ends before the flow is read.
            if (! AccountManager.getInstance().isLoggedIn()){
                ModuleServiceManager.getAccountProvider().launchHalfPageOfLogin(v.getContext());
                return;
            }
            FlowVO vo = (FlowVO) v.getTag();
            if(vo == null)  return;

            if (listener != null) {
                listener.onNurseKeySelected(vo);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.beauty_manager_nurse, parent, false);
        NurseViewHolder holder =  new NurseViewHolder(view);


        // Round-rect backgrounds with 10dp corners for the degree and element labels; the second
        // colour is an ARGB string whose leading 1a byte makes it mostly transparent.
        DrawableUtils.setRoundRectBackground(holder.itemDegreeView, ColorUtils.getColor(AppResources.ColorRes.color_36d5b0), DensityUtils.dpToPx(10f));
        DrawableUtils.setRoundRectBackground(holder.itemElementView, Color.parseColor("#1a36d5b0"), DensityUtils.dpToPx(10f));

        // Each appearance is applied before its explicit size so the size set here wins over the
        // style.
        TextViewCompat.setTextAppearance(holder.ownTitleView, AppResources.StyleRes.TextAppearance_Regular);
        holder.ownTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);

        TextViewCompat.setTextAppearance(holder.itemNameView, AppResources.StyleRes.TextAppearance_Medium);
        holder.itemNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);

        // The category strip scrolls horizontally; its adapter is set per bind in
        // onBindViewHolder.
        LinearLayoutManager lm = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        holder.commonNurseRecycler.setLayoutManager(lm);

        TextViewCompat.setTextAppearance(holder.moreView, AppResources.StyleRes.TextAppearance_Regular);
        holder.moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        // setFlags replaces all paint flags with underline only, which is why anti-aliasing is
        // switched back on right after.
        holder.moreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.moreView.getPaint().setAntiAlias(true);

        // Listeners are attached once per holder; which FlowVO a tap refers to comes from tags set
        // later in bindFlow.
        holder.keyLayout.setOnClickListener(this);
        holder.recommendMoreView.setOnClickListener(this);

        TextViewCompat.setTextAppearance(holder.recommendMoreView, AppResources.StyleRes.TextAppearance_Regular);
        holder.recommendMoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        holder.recommendMoreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.recommendMoreView.getPaint().setAntiAlias(true);

        holder.recommendLayout.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The cast relies on isForViewType having matched a BeautyNurseVO at this position.
        BeautyNurseVO vo = (BeautyNurseVO) items.get(position);

        // Stored for onClick and resetItemViews, which act on this field rather than on a holder
        // argument; with several nurse cards bound, the last one wins.
        nurseHolder = (NurseViewHolder) holder;
        nurseHolder.itemView.setTag(vo);


        flows = vo.getFlows();

        // Starts in recommendation mode; bindFlow may switch to the key card.
        nurseHolder.recommendLayout.setVisibility(View.VISIBLE);
        nurseHolder.keyLayout.setVisibility(View.GONE);
        if(CollectionUtils.isNotEmpty(flows)) {
            // Every bind keeps the selected category, or marks the first one when none is, and
            // installs a new adapter. An empty list keeps the previous adapter and card.
            FlowVO selectedFlow = flows.get(0);
            // Picks the first flow already marked selected: for flows A, B (selected), C it keeps
            // B, and if none is marked A becomes selected.
            for(FlowVO flow : flows) {
                if(flow.isSelected()) {
                    selectedFlow = flow;
                    break;
                }
            }
            selectedFlow.setSelected(true);
            // A fresh adapter per bind keeps the strip pointing at this item's list, which onClick
            // also mutates through the flows field.
            categoryAdapter = new NurseCategoryAdapter(flows);
            nurseHolder.commonNurseRecycler.setAdapter(categoryAdapter);
            bindFlow(nurseHolder, selectedFlow);
        }
    }

    /**
     * Fills the detail area for one flow. If the flow's id is among the saved selected-nurse ids,
     * the recommendation card shows the first item's name, score and element; otherwise the key
     * card shows the flow's tips and item pictures. The holder argument is written to, but
     * resetItemViews works on the nurseHolder field, so both must be the same holder.
     */
    private void bindFlow(NurseViewHolder holder, FlowVO vo) {
        resetItemViews();
        if (GaldeRelConstants.getPrefSelectedNurseIds().contains(vo.getId())) {
            if(CollectionUtils.isNotEmpty(vo.getItems())) {
                // Only the first item becomes the recommendation; the cast expects the list to
                // hold ItemScoreVO elements.
                final ItemScoreVO recommend = (ItemScoreVO) vo.getItems().get(0);
                holder.itemNameView.setText(recommend.getName());
                // A score of zero or less hides the degree label.
                if(recommend.getScore() <= 0) {
                    holder.itemDegreeView.setVisibility(View.GONE);
                } else {
                    holder.itemDegreeView.setVisibility(View.VISIBLE);
                    // For a score of 87 the label reads "87% 匹配度" with only the digits in the app
                    // typeface, because the span is set before the suffix is appended and its
                    // exclusive end keeps the suffix out.
                    String degree = String.valueOf(recommend.getScore());
                    SpannableStringBuilder spb = new SpannableStringBuilder(degree);
                    spb.setSpan(new CalligraphyTypefaceSpan(AppTypefaces.loadAvenirTypeface(holder.itemView.getContext())), 0, spb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spb.append("% 匹配度");
                    holder.itemDegreeView.setText(spb);
                }

                if(TextUtils.isEmpty(recommend.getElement())) {
                    holder.itemElementView.setVisibility(View.GONE);
                } else {
                    holder.itemElementView.setVisibility(View.VISIBLE);
                    holder.itemElementView.setText(recommend.getElement());
                }

                // Both tags let onClick hand this flow to the listener from either the card or its
                // more link.
                holder.recommendMoreView.setTag(vo);
                holder.recommendLayout.setTag(vo);

                ImageLoader.loadImage(holder.recommendItemImage, recommend.getPic(), ImageLoader.defaultOptions().placeholder(-1).error(-1).fallback(-1));
            }
        } else {
            holder.recommendLayout.setVisibility(View.GONE);
            holder.keyLayout.setVisibility(View.VISIBLE);
            // Tag read by onClick when the key card is tapped.
            holder.keyLayout.setTag(vo);
            // Missing tips clear both texts so a recycled card shows no stale title or content.
            if(vo.getTips() != null) {
                holder.titleView.setText(vo.getTips().getTitle());
                holder.contentView.setText(vo.getTips().getContent());
            } else {
                holder.titleView.setText("");
                holder.contentView.setText("");
            }
            // All four image slots are hidden first, then one or three are shown according to the
            // item count.
            holder.oneItemImage.setVisibility(View.GONE);
            holder.firstItemImage.setVisibility(View.GONE);
            holder.secondItemImage.setVisibility(View.GONE);
            holder.thirdItemImage.setVisibility(View.GONE);
            if(CollectionUtils.isNotEmpty(vo.getItems())) {
                // Fewer than three items show only item 0 in the single large slot, e.g. 2 items;
                // three or more fill the three small slots with items 0 to 2 and ignore the rest,
                // e.g. 5 items show the first three.
                if(vo.getItems().size() < 3) {
                    holder.oneItemImage.setVisibility(View.VISIBLE);
                    ItemScoreVO itemScoreVO = (ItemScoreVO) vo.getItems().get(0);
                    ImageLoader.loadImage(holder.oneItemImage, itemScoreVO.getPic(), ImageLoader.defaultOptions().placeholder(-1).error(-1).fallback(-1));
                } else {
                    holder.firstItemImage.setVisibility(View.VISIBLE);
                    holder.secondItemImage.setVisibility(View.VISIBLE);
                    holder.thirdItemImage.setVisibility(View.VISIBLE);

                    ImageLoader.loadImage(holder.firstItemImage, ((ItemScoreVO) vo.getItems().get(0)).getPic(), ImageLoader.defaultOptions().placeholder(-1).error(-1).fallback(-1));
                    ImageLoader.loadImage(holder.secondItemImage, ((ItemScoreVO) vo.getItems().get(1)).getPic(), ImageLoader.defaultOptions().placeholder(-1).error(-1).fallback(-1));
                    ImageLoader.loadImage(holder.thirdItemImage, ((ItemScoreVO) vo.getItems().get(2)).getPic(), ImageLoader.defaultOptions().placeholder(-1).error(-1).fallback(-1));
                }
            }
        }
    }

    /**
     * Returns the nurseHolder field's card to recommendation mode with only the single image slot
     * visible before bindFlow decides what to show; it needs a bind to have set nurseHolder first.
     */
    private void resetItemViews() {
        nurseHolder.recommendLayout.setVisibility(View.VISIBLE);
        nurseHolder.keyLayout.setVisibility(View.GONE);

        nurseHolder.oneItemImage.setVisibility(View.VISIBLE);
        nurseHolder.firstItemImage.setVisibility(View.GONE);
        nurseHolder.secondItemImage.setVisibility(View.GONE);
        nurseHolder.thirdItemImage.setVisibility(View.GONE);
    }
}
