/*
 * Shows a single row about another user's dresser, which switches between an error view, an empty
 * view and content. The content is a styled nickname line, a four-column grid of that user's
 * cosmetics and a strip of other users' head pictures. The outer adapter stores the latest data,
 * error and red-dot flag, and setPeepData pushes them into the holder by rebinding row 0. Clicks
 * in the holder can flip the row to change user, open an answer fragment aimed at the shown user,
 * open the Q&A screen while hiding the red dot, or dismiss the mask over the grid. Changing user,
 * answering and hiding the red dot are reported through Listener.
 */
package app.torrotia.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.businessbase.widget.CommonPageEmptyView;
import com.renvozo.businessbase.widget.CommonPageErrorView;
import com.renvozo.businessbase.widget.textstyle.CustomTypeFaceSpan;
import com.renvozo.nortadex.galderel.base.BaseDelegateAdapter;
import com.renvozo.nortadex.galderel.torrotia.mydresser.activity.TorroTiaQaActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.fragment.BeautyQaAnswerFragment;
import com.renvozo.nortadex.galderel.torrotia.mydresser.widget.LayerListImageDisplayLayout;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaPeepVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQaVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import common.CollectionUtils;
import com.renvozo.nortadex.R;
import app.graphics.DrawableUtils;
import app.device.ScreenUtils;
import app.typeface.AppTypefaces;

import java.util.ArrayList;
import java.util.List;

public class TorroTiaPeepAdapter extends BaseDelegateAdapter {

    /**
     * Latest data set by setPeepData; when bound, a non-null error below takes precedence over it.
     */
    private TorroTiaPeepVO peepVO;
    private RetrofitException error;
    private Listener listener;
    /**
     * Kept apart from the view so the flag holds before any holder exists; bindHolder reapplies it
     * after every bind.
     */
    private boolean redIconVisible = false;
    /**
     * Red-dot view from the most recently inflated holder; while null, setRedIconVisible only
     * records the flag.
     */
    private View redIcon;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PeepViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, even with no data or with an error, because the holder itself
        // renders the empty and error states.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 3;
    }

    public TorroTiaPeepAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setRedIconVisible(boolean visible) {
        this.redIconVisible = visible;
        if (redIcon != null){
            redIcon.setVisibility(this.redIconVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Replaces data, error and red-dot flag together and rebinds row 0; a non-null exception shows
     * the error state whatever data is passed.
     */
    public void setPeepData(TorroTiaPeepVO data, RetrofitException exception,boolean visible) {
        this.peepVO = data;
        this.error = exception;
        this.redIconVisible = visible;
        notifyItemChanged(0);
    }

    public PeepViewHolder createHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.beauty_dresser_peep_adapter_layout,viewGroup,false);
        // Captured here so setRedIconVisible can toggle the dot directly, without a rebind.
        this.redIcon = view.findViewById(R.id.v_peep_red_icon);
        return new PeepViewHolder(view,listener);
    }

    public void bindHolder(PeepViewHolder holder, int position) {
        holder.bindData(peepVO,error);
        // Runs after bindData so the stored flag, not the layout's default, decides the dot's
        // visibility.
        setRedIconVisible(redIconVisible);
    }

    /**
     * Holds the views of the single row, switches them between error, empty and content states,
     * and handles its four clickable controls.
     */
    static class PeepViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView userLabel;
        private RelativeLayout contentLayout;
        private TextView changeUserButton;
        private RecyclerView cosmeticList;
        /**
         * Named by its fully qualified name because its simple name matches the enclosing adapter;
         * it feeds the cosmetics grid.
         */
        private torrotia.ui.TorroTiaPeepAdapter cosmeticAdapter;
        private View splitorTail;
        private TextView bottomLabel;
        private TextView askPeepButton;
        private ImageView maskCloseButton;
        private CommonPageErrorView errorView;
        private CommonPageEmptyView emptyView;
        private TextView askMeButton;
        private LayerListImageDisplayLayout imageDisplayLayout;
        /**
         * Created once and reused on every bind to set the nickname part of userLabel in the
         * medium typeface.
         */
        private CustomTypeFaceSpan typeFaceSpan;
        /**
         * User from the last bind, read when the ask button is clicked.
         */
        private TorroTiaPeepVO.UserBriefVO userBrief;

        private Listener listener;
        /**
         * Built once in bindViews and restarted on each change-user click.
         */
        private TranslateAnimation flipAnimation;
        /**
         * Found by the same id as the outer adapter's redIcon; hideRedIcon uses it.
         */
        private View redIconView;

        PeepViewHolder(View view,Listener listener) {

            super(view);
            this.listener = listener;
            bindViews(view);
        }

        private void bindViews(View view) {

            userLabel = (TextView)view.findViewById(R.id.tv_beauty_dresser_peep_user_label);
            contentLayout = (RelativeLayout) view.findViewById(R.id.rl_peep_adaper_content_layout);
            changeUserButton = (TextView)view.findViewById(R.id.tv_change_peep_user);
            // Each clickable control uses this holder as its listener, and onClick tells them
            // apart by view id.
            changeUserButton.setOnClickListener(this);
            cosmeticList = (RecyclerView) view.findViewById(R.id.rv_beauty_dresser_peep_user_use_item_list);
            maskCloseButton = (ImageView)view.findViewById(R.id.iv_beauty_dresser_peep_mask_disappear_button);
            maskCloseButton.setOnClickListener(this);
            bottomLabel = (TextView)view.findViewById(R.id.tv_beauty_dresser_peep_bottom_label);
            askPeepButton = (TextView)view.findViewById(R.id.tv_beauty_dresser_ask_to_peep_user);
            askPeepButton.setOnClickListener(this);
            splitorTail = view.findViewById(R.id.v_splitor_tail);
            errorView = (CommonPageErrorView) view.findViewById(R.id.cv_beauty_dresser_error_view);
            emptyView = (CommonPageEmptyView)view.findViewById(R.id.cv_beauty_dresser_empty_view);
            askMeButton = (TextView) view.findViewById(R.id.tv_beauty_dresser_ask_to_me);
            askMeButton.setOnClickListener(this);
            imageDisplayLayout = (LayerListImageDisplayLayout) view.findViewById(R.id.fl_peep_layer_list_image_display);
            redIconView = view.findViewById(R.id.v_peep_red_icon);

            cosmeticAdapter = new torrotia.ui.TorroTiaPeepAdapter();
            cosmeticList.setAdapter(cosmeticAdapter);
            // Lays the cosmetics out four per row.
            GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(),4);
            cosmeticList.setLayoutManager(layoutManager);
            typeFaceSpan = new CustomTypeFaceSpan("",AppTypefaces.loadMediumTypeface(view.getContext()));
            // background
            int backgroundColor = ContextCompat.getColor(view.getContext(), R.color.color_3d374c);
            // The 12.5dp value is converted to pixels for this screen before the rounded
            // background is drawn.
            DrawableUtils.setRoundRectBackground(maskCloseButton,backgroundColor, ScreenUtils.dipToPx(view.getContext(),12.5f));

            flipAnimation = createFlipAnimation();
        }

        /**
         * Hides the content, grid, tail line, close button and empty view; the error view itself
         * is only handed the exception and gets no explicit visibility change here.
         */
        private void showError(RetrofitException error) {
             errorView.showException(error);

            cosmeticList.setVisibility(View.GONE);
            splitorTail.setVisibility(View.GONE);
            maskCloseButton.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }

        /**
         * Moves the row from its own position to one full width to the right over 600 ms;
         * fill-after is not set, so the view snaps back when it ends.
         */
        private TranslateAnimation createFlipAnimation() {
            TranslateAnimation flipAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF,0,
                    TranslateAnimation.RELATIVE_TO_SELF,1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF,0,
                    TranslateAnimation.RELATIVE_TO_SELF,0);
            flipAnimation.setDuration(600);
            return flipAnimation;
        }

        /**
         * Only shows the empty view; bindData hides the other parts around it.
         */
        private void showEmpty() {
            emptyView.show();
            emptyView.setVisibility(View.VISIBLE);
        }

        /**
         * Picks one of three states in order: error if one is given, empty if data is null,
         * otherwise content. For example, a null error with a VO whose cosmetics list is empty
         * shows the nickname, bottom label and head pictures but hides the grid, tail line and
         * close button.
         */
        void bindData(TorroTiaPeepVO peepVO,RetrofitException error) {

            if (error != null){
                showError(error);
                return;
            }

            if (peepVO == null) {
                showEmpty();
                errorView.setVisibility(View.GONE);
                cosmeticList.setVisibility(View.GONE);
                splitorTail.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                maskCloseButton.setVisibility(View.GONE);
                return;
            }

            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            userBrief = peepVO.getUserBriefVO();
            setUserNick(peepVO);
            bottomLabel.setText(peepVO.getUserDresserPeepInfo());

            List<TorroTiaPeepVO.PeepUserCosmeticBriefVO> cosmetics = peepVO.getCosmetics();

            // The tail line and close button belong to the grid, so they appear and disappear with
            // it.
            if (CollectionUtils.isEmpty(cosmetics)) {
                cosmeticList.setVisibility(View.GONE);
                splitorTail.setVisibility(View.GONE);
                maskCloseButton.setVisibility(View.GONE);
            } else {
                cosmeticAdapter.setItems(cosmetics);
                cosmeticList.setVisibility(View.VISIBLE);
                splitorTail.setVisibility(View.VISIBLE);
                maskCloseButton.setVisibility(View.VISIBLE);
            }

            setHeadPics(peepVO.getPeepUsers());
        }

        /**
         * Collects the head-picture URLs, skipping null entries and empty URLs; three users with
         * one empty picture give two images. If there are no users at all, the strip is cleared
         * and hidden. If every entry is skipped, an empty list is still passed and the strip stays
         * visible.
         */
        private void setHeadPics(List<TorroTiaPeepVO.UserBriefVO> data) {

            int size = CollectionUtils.size(data);

            if (size <= 0){
                imageDisplayLayout.clearImages();
                imageDisplayLayout.setVisibility(View.GONE);
                return;
            }

            List<String> headPics = new ArrayList<String>(size);

            for (TorroTiaPeepVO.UserBriefVO userBriefVO : data) {
                if (userBriefVO == null || TextUtils.isEmpty(userBriefVO.getHeadPic())){
                    continue;
                }
                headPics.add(userBriefVO.getHeadPic());
            }

            imageDisplayLayout.setImages(headPics,false);
            imageDisplayLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Builds the label as the nickname followed by the dresser description, with a masked
         * placeholder when there is no nickname. Only the nickname takes the medium typeface: nick
         * "Ann" with any description puts the span over characters 0 to 3.
         */
        private void setUserNick(TorroTiaPeepVO data) {
            String nick = null;

            TorroTiaPeepVO.UserBriefVO userBrief = data.getUserBriefVO();
            if (userBrief != null && !TextUtils.isEmpty(userBrief.getUserNick())){
                nick = userBrief.getUserNick();
            }else{
                nick = "*****";
            }

            SpannableStringBuilder builder = new SpannableStringBuilder(nick);
            builder.append(TextUtils.isEmpty(data.getUserDresserDesc())?"":data.getUserDresserDesc());
            // SPAN_EXCLUSIVE_INCLUSIVE means text later inserted right at the span's end would
            // also take the typeface.
            builder.setSpan(typeFaceSpan,0,nick.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            userLabel.setText(builder);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_change_peep_user){
                changeUser();
            }else if(id == R.id.tv_beauty_dresser_ask_to_peep_user){
                // Showing a fragment needs a FragmentActivity's manager; from any other context
                // the click does nothing.
                if (v.getContext() instanceof FragmentActivity){
                    FragmentManager fm = ((FragmentActivity) v.getContext()).getSupportFragmentManager();
                    askPeep(userBrief,fm);
                }
            }else if(id == R.id.tv_beauty_dresser_ask_to_me){
                // The red dot is cleared before the Q&A screen opens.
                hideRedIcon();
                TorroTiaQaActivity.start(v.getContext());
            }else if(id == R.id.iv_beauty_dresser_peep_mask_disappear_button){
                // The close button stays hidden until a later bind with cosmetics shows it again;
                // the grid adapter is then told to refresh its animations.
                maskCloseButton.setVisibility(View.GONE);
                cosmeticAdapter.refreshAnimations();
            }
        }

        private void hideRedIcon() {

            // isShown is false when the dot or any ancestor is hidden, so the listener hears only
            // about a visible dot actually being removed.
            if (!redIconView.isShown()){
                return;
            }

            redIconView.setVisibility(View.GONE);
            if (listener != null){
                listener.onRedIconHidden();
            }
        }

        private void changeUser() {
            // The animation starts before the listener is told; loading another user is left to
            // the listener.
            itemView.startAnimation(flipAnimation);

            if (listener != null){
                listener.onChangeUser();
            }
        }

        /**
         * Needs a live FragmentManager and a known user; if either is missing, nothing opens.
         */
        private void askPeep(TorroTiaPeepVO.UserBriefVO userBrief,FragmentManager fm) {

            if (fm == null || fm.isDestroyed()){
                return;
            }

            if (userBrief == null){
                return;
            }

            if (userBrief != null){
                // Aims the request at the shown user's id, with fixed comment and target type
                // codes.
                TorroTiaQaVO qaVO = new TorroTiaQaVO();
                qaVO.setTargetId(userBrief.getUserId());
                qaVO.setCommentType(0);
                qaVO.setTargetType(3);

                // The fragment is created against fm; the answer listener forwards a completed
                // answer to Listener.onAnswered and drops the callback's arguments.
                BeautyQaAnswerFragment beautyQaAnswerFragment = BeautyQaAnswerFragment.newInstance(fm, 2,qaVO);
                beautyQaAnswerFragment.setOnAnswerListener(new BeautyQaAnswerFragment.OnAnswerListener() {
                    @Override
                    public void onAnswered(int commentType, String result, long targetId) {
                        if (listener != null){
                            listener.onAnswered();
                        }
                    }
                });
            }
        }
    }


    /**
     * Callbacks from the row's controls to whatever hosts this adapter.
     */
    static public interface Listener{
        void onChangeUser();

        void onAnswered();

        void onRedIconHidden();
    }
}
