/*
 * Drives the header of a brand user's community home page: the profile block, follow and fan
 * counts, a follow toggle, a horizontal KOL strip, and the intelligence and product tabs with an
 * optional sales sort list. The constructor binds the views and sets defaults. The host must then
 * call initKolsAndSalesList before bindKols, loadMoreKols, refreshKols or the sort toggle, and
 * setListener before any visibility change or click. User actions go out through HeaderListener,
 * while the bind and update methods push data in. When a section is shown or hidden, its measured
 * height is cached in viewHeights and the header's new height is reported to the listener.
 */
package com.renvozo.nortadex.attention.homepage.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.AccountManager;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import image.ImageLoader;
import app.device.ScreenUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.common.widget.AttentionView;
import com.renvozo.nortadex.home.item.activity.BrandKolsActivity;
import com.renvozo.nortadex.home.item.adapter.CategoryAdapter;
import com.renvozo.nortadex.home.item.adapter.SalesSortAdapter;
import com.renvozo.nortadex.home.item.bean.FollowInfoVO;
import com.renvozo.nortadex.home.item.bean.ItemCategoryVO;
import com.renvozo.nortadex.home.item.bean.KOLUserVO;
import com.renvozo.nortadex.mine.activity.AccountIntroActivity;
import com.renvozo.nortadex.mine.bean.UserInfo;

import decoration.SpaceItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 社区品牌号主页 精选KOLs和销量列表
* */
public class HomePageBrandUserHeaderController implements View.OnClickListener,
        BrandUserKolsAdapter.OnMoreClickListener {

    /**
     * Root view whose context and resources every lookup here uses, and the view ButterKnife binds
     * the fields against.
     */
    final View headerView;

    @BindView(R.id.ll_home_page_brand_bottom_wrapper)
    LinearLayout llHpBrandBottomWrapper;

    /**
     * Header container: its current measured height is the base for every height reported through
     * onHeaderHeightChanged, and its width bounds measureView.
     */
    @BindView(R.id.rl_home_page_brand_list_header)
    View rlHpBrandListHeader;

    @BindView(R.id.iv_home_page_brand_user_bg)
    ImageView ivHpBrandUserBg;

    @BindView(R.id.iv_home_page_brand_user_location_logo)
    ImageView ivHpBrandUserLoc;

    @BindView(R.id.tv_home_page_brand_user_location)
    TextView tvHpBrandUserLoc;

    @BindView(R.id.iv_home_page_brand_user_avatar)
    RoundedImageView ivHpBrandUserAvatar;

    @BindView(R.id.iv_home_page_brand_user_avatar_badge)
    RoundedImageView ivHpBrandUserAvatarBadge;

    @BindView(R.id.tv_home_page_brand_user_nick)
    TextView tvHpBrandUserNick;

    @BindView(R.id.fl_home_page_brand_user_authentication_wrapper)
    FrameLayout flHpBrandUserAuthenticationWrapper;

    @BindView(R.id.tv_home_page_brand_user_desc)
    TextView tvHpBrandUserDesc;

    @BindView(R.id.tv_home_page_brand_user_follow_num)
    TextView tvHpBrandUserFollow;

    @BindView(R.id.ll_home_page_brand_follow_wrapper)
    LinearLayout llHpBrandFollowWrapper;

    @BindView(R.id.tv_home_page_brand_fans_num)
    TextView tvHpBrandFansNum;

    @BindView(R.id.ll_home_page_brand_fans_wrapper)
    LinearLayout llHpBrandFansWrapper;

    @BindView(R.id.at_home_page_brand_attention)
    AttentionView atHpBrandAttention;

    @BindView(R.id.tv_home_page_brand_kols_count)
    TextView tvHpBrandKolsCount;

    @BindView(R.id.ll_home_page_brand_kol_wrapper)
    LinearLayout llHpBrandKolsWrapper;

    @BindView(R.id.rv_home_page_brand_kol_wrapper)
    RecyclerView rvHpBrandKolsWrapper;

    /**
     * Every child must be a TextView with a distinct id, since selectTab casts each child and
     * tells them apart by id.
     */
    @BindView(R.id.ll_home_page_brand_tab_wrapper)
    LinearLayout llHpBrandTabWrapper;

    @BindView(R.id.tv_home_page_brand_intelligence_num)
    TextView tvHpBrandIntelligenceNum;

    @BindView(R.id.tv_home_page_brand_product_num)
    TextView tvHpBrandProductNum;

    @BindView(R.id.tv_home_page_brand_sort)
    TextView tvHpBrandSort;

    @BindView(R.id.rl_home_page_brand_sales_topBar)
    RelativeLayout rlHpBrandSalesTopBar;

    @BindView(R.id.rv_home_page_brand_sales_sort)
    RecyclerView rvHpBrandSalesSort;

    //缓存已测量的view高度
    Map<View, Integer> viewHeights = new HashMap<>();

    //智能好物初始化选中
    private int selectedTab = 1;

    /**
     * Most click and visibility paths call this without a null check, so it must be set before the
     * header is used; only the follow toggle checks it.
     */
    HeaderListener listener;
    private BrandUserKolsAdapter kolsAdapter;
    SalesSortAdapter salesSortAdapter;
    CategoryAdapter itemAdapter;

    private UserInfo userInfo;
    private List<KOLUserVO> kols;
    /**
     * Starts at 0 and is rewritten by updateAvatarAlpha, which also reads it to decide whether a
     * call can be skipped.
     */
    private float avatarAlpha;
    DrawerLayout drawerLayout;
    RecyclerView recyclerView;

    public HomePageBrandUserHeaderController(View headerView) {
        this.headerView = headerView;
        // Binding must come first because initDefaultState and bindClickListeners touch the bound
        // views.
        ButterKnife.bind(this, headerView);
        initDefaultState();
        bindClickListeners();
    }

    public void setListener(HeaderListener l) {
        this.listener = l;
    }

    @Override
    public void onMoreClick() {
        // userInfo stays null until bindUserInfo runs, so a more-click before that fails.
        BrandKolsActivity.start(headerView.getContext(), userInfo.getUserId());
    }

    private void initDefaultState() {
        // The sales bar, sales list and sort button all start hidden, and the intelligence tab
        // starts selected, matching selectedTab = 1.
        rlHpBrandSalesTopBar.setVisibility(View.GONE);
        rvHpBrandSalesSort.setVisibility(View.GONE);
        tvHpBrandSort.setVisibility(View.GONE);
        //背景黑色40%
        ivHpBrandUserBg.setBackgroundColor(headerView.getContext().getResources().getColor(R.color.black_40));

        selectTab(tvHpBrandIntelligenceNum);

    }

    /*
    * 设置KOL列表和销量排行的RecyclerView
    * */
    public void initKolsAndSalesList() {
        //kol
        LinearLayoutManager layoutManager = new LinearLayoutManager(headerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvHpBrandKolsWrapper.setLayoutManager(layoutManager);
        kolsAdapter = new BrandUserKolsAdapter();
        // The KOL adapter reports its more-click back here, which opens the full KOL list for the
        // bound user.
        kolsAdapter.setListener(this);
        rvHpBrandKolsWrapper.setAdapter(kolsAdapter);

        //sales
        rvHpBrandSalesSort.setLayoutManager(new LinearLayoutManager(headerView.getContext(), LinearLayoutManager.VERTICAL, false));
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(headerView.getContext(), 30);
        rvHpBrandSalesSort.addItemDecoration(itemDecoration);
        // SalesSortListener is built around this controller so that sort choices made in the list
        // can reach it.
        salesSortAdapter = new SalesSortAdapter(headerView.getContext(),new SalesSortListener(this));
        rvHpBrandSalesSort.setAdapter(salesSortAdapter);
    }

    private void bindClickListeners() {
        llHpBrandFollowWrapper.setOnClickListener(this);
        llHpBrandFansWrapper.setOnClickListener(this);
        ivHpBrandUserAvatar.setOnClickListener(this);
        tvHpBrandUserNick.setOnClickListener(this);
        tvHpBrandUserDesc.setOnClickListener(this);
        tvHpBrandIntelligenceNum.setOnClickListener(this);
        tvHpBrandProductNum.setOnClickListener(this);
        tvHpBrandSort.setOnClickListener(this);
        atHpBrandAttention.setOnClickListener(this);
    }

    /*
    * 修改选中tab的样式
    * */
    private void selectTab(final TextView view) {
        ScreenUtils.ScreenSize size = ScreenUtils.getScreenSize(headerView.getContext());
        Drawable draw = headerView.getContext().getResources().getDrawable(R.drawable.home_page_tab_indicator);
        // The indicator is half the screen width minus twice 40 dp, and 3 dp high: on a 1080 px
        // screen where 40 dp converts to 120 px, it is 540 - 240 = 300 px wide.
        draw.setBounds(0, 0, size.width / 2 - DensityUtils.dip2px(headerView.getContext(), 40) * 2, DensityUtils.dip2px(headerView.getContext(), 3));
        view.setSelected(true);
        view.setCompoundDrawables(null, null, null, draw);
        //选中的tab字体加粗
        view.getPaint().setFakeBoldText(true);

        // Clears the selected state, indicator and bold text of every other tab, so exactly the
        // passed tab looks selected afterwards.
        int childCount = llHpBrandTabWrapper.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (view.getId() != llHpBrandTabWrapper.getChildAt(i).getId()) {
                llHpBrandTabWrapper.getChildAt(i).setSelected(false);
                ((TextView) llHpBrandTabWrapper.getChildAt(i)).setCompoundDrawables(null, null, null, null);
                //未选中的tab字体取消加粗
                ((TextView) llHpBrandTabWrapper.getChildAt(i)).getPaint().setFakeBoldText(false);
            }
        }
    }

    /*
    * 根据visibility的不同动态的调整UI
    * */
    private void setViewVisibility(View view, int visibility) {
        // Nothing happens when the view already has the requested visibility, so repeated calls
        // don't report the same change twice.
        if (visibility != view.getVisibility()) {

            if (View.GONE == visibility) {
                // Heights are measured once per view and then read from the cache; a GONE view
                // measured here still reports its natural height.
                if (!viewHeights.containsKey(view)) {
                    measureView(view);
                }

                // Reports the header height the layout will have after the change: a 600 px header
                // hiding a 120 px section reports 480.
                listener.onHeaderHeightChanged(rlHpBrandListHeader.getMeasuredHeight() - viewHeights.get(view));
            } else if (visibility == View.VISIBLE) {
                if (!viewHeights.containsKey(view)) {
                    measureView(view);
                }
                listener.onHeaderHeightChanged(rlHpBrandListHeader.getMeasuredHeight() + viewHeights.get(view));
            }
            // Only GONE and VISIBLE are reported; any other value, such as INVISIBLE, just sets
            // the visibility. In every case the listener is called before the view actually
            // changes.
            view.setVisibility(visibility);
        }
    }

    /*
    * 根据visibility的不同动态的调整UI
    * */
    private void setViewPairVisibility(View view1, View view2, int visibility) {
        // Acts only when both views differ from the requested state; if either one already
        // matches, neither view is changed.
        if (visibility != view1.getVisibility() && visibility != view2.getVisibility()) {

            // Only hiding reports a height, subtracting both cached heights; showing the pair sets
            // visibility without a report.
            if (View.GONE == visibility) {
                if (!viewHeights.containsKey(view1)) {
                    measureView(view1);
                }

                if (!viewHeights.containsKey(view2)) {
                    measureView(view2);
                }
                listener.onHeaderHeightChanged(rlHpBrandListHeader.getMeasuredHeight() - viewHeights.get(view1) - viewHeights.get(view2));
            }
            view1.setVisibility(visibility);
            view2.setVisibility(visibility);
        }
    }

    private void measureView(View view) {
        // Width is capped at the header's current width and height is left unbounded, so the view
        // reports its natural height for that width; before the header is laid out, that width is
        // 0.
        int width = View.MeasureSpec.makeMeasureSpec(rlHpBrandListHeader.getWidth(), View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        viewHeights.put(view, view.getMeasuredHeight());
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void bindKols(List<KOLUserVO> kols) {
        this.kols = kols;
        // A null or empty list hides the strip and leaves the adapter's previous items in place;
        // kolsAdapter must already exist from initKolsAndSalesList.
        if (!CollectionUtils.isEmpty(this.kols)) {
            setViewVisibility(llHpBrandKolsWrapper, View.VISIBLE);

            kolsAdapter.setKolUsers(this.kols);
        } else {
            setViewVisibility(llHpBrandKolsWrapper, View.GONE);
        }
    }

    /*
    * 给底部区域注册绘制前监听
    * */
    public void addPreDrawListener() {
        // Each call registers a new PreDrawListener, built around this controller.
        llHpBrandBottomWrapper.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_page_brand_follow_wrapper:
                // 1 opens the follow list and 0 opens the fan list.
                listener.openFollowList(1);
                break;

            case R.id.ll_home_page_brand_fans_wrapper:
                listener.openFollowList(0);
                break;

            case R.id.iv_home_page_brand_user_avatar:
                listener.openAvatar(null != userInfo ? userInfo.getHeadPic() : null);
                break;

            case R.id.tv_home_page_brand_user_nick:
            case R.id.tv_home_page_brand_user_desc:
                listener.openUserProfile();
                break;

            case R.id.at_home_page_brand_attention:
                // Logged-out users go to the account intro page instead. The toggle asks for the
                // opposite of the view's current state and leaves restyling to
                // updateAttentionState.
                if (AccountManager.getInstance().isLogin()) {
                    if (null != listener) {
                        listener.onAttentionToggled(!atHpBrandAttention.isAttentioned());
                    }
                } else {
                    AccountIntroActivity.start(headerView.getContext());
                }
                break;

            case R.id.tv_home_page_brand_intelligence_num:
                // Reselecting the active tab does nothing. Returning to tab 1 also collapses the
                // sales top bar and sort list if the list is showing, reporting their combined
                // height.
                if (1 != selectedTab) {
                    selectTab(tvHpBrandIntelligenceNum);
                    selectedTab = 1;
                    listener.onTabChanged(selectedTab);
                    //恢复默认
                    if (View.VISIBLE == rvHpBrandSalesSort.getVisibility()){
                        setViewPairVisibility(rlHpBrandSalesTopBar,rvHpBrandSalesSort, View.GONE);
                    }

                }
                break;

            case R.id.tv_home_page_brand_product_num:
                // Tab 2 only changes the selection and notifies the listener; the sales bar and
                // list keep their current visibility.
                if (2 != selectedTab) {
                    selectTab(tvHpBrandProductNum);
                    selectedTab = 2;
                    listener.onTabChanged(selectedTab);
                }
                break;


            case R.id.tv_home_page_brand_sort:
                // Flips the sort list between VISIBLE and GONE, reporting the height change, then
                // redraws its rows.
                int visibility = View.VISIBLE == rvHpBrandSalesSort.getVisibility() ? View.GONE : View.VISIBLE;
                setViewVisibility(rvHpBrandSalesSort, visibility);
                salesSortAdapter.notifyDataSetChanged();
                break;
        }
    }

    public void loadMoreKols() {
        // Both load calls ask for 3 items without cache, pass the sales adapter's sort type as the
        // keyword argument and no category; refreshKols differs only by forcing a refresh.
        listener.loadKols(false, false, 3, salesSortAdapter.getSortType(), null);
    }

    public void refreshKols() {
        listener.loadKols(true, false, 3, salesSortAdapter.getSortType(), null);
    }

    public void bindUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;

        // The follow button is hidden on the signed-in user's own page, compared by user id.
        if (userInfo.getUserId() == AccountManager.getInstance().getUserId()) {
            atHpBrandAttention.setVisibility(View.GONE);
        } else {
            atHpBrandAttention.setVisibility(View.VISIBLE);
        }


        ImageLoader.loadImage(ivHpBrandUserAvatar, userInfo.getHeadPic(), 3);
        ivHpBrandUserAvatarBadge.setVisibility(userInfo.isAuth() ?
                View.VISIBLE : View.GONE);

        // Location icon and text show only when both province and city are non-empty. If the two
        // are equal, one name is shown, so ("X", "X") gives "X" and ("X", "Y") gives "X Y".
        ivHpBrandUserLoc.setVisibility(!TextUtils.isEmpty(userInfo.getProvince())
                && !TextUtils.isEmpty(userInfo.getCity()) ? View.VISIBLE : View.GONE);
        tvHpBrandUserLoc.setVisibility(!TextUtils.isEmpty(userInfo.getProvince())
                && !TextUtils.isEmpty(userInfo.getCity()) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(userInfo.getProvince()) && !TextUtils.isEmpty(userInfo.getCity())) {
            //直辖市
            tvHpBrandUserLoc.setText(TextUtils.equals(userInfo.getProvince(), userInfo.getCity())
                    ? userInfo.getProvince() : userInfo.getProvince() + " " + userInfo.getCity());
        }

        TextViewUtils.setText(tvHpBrandUserNick, userInfo.getUserNick(), 1);
        flHpBrandUserAuthenticationWrapper.setVisibility(userInfo.isAuth() ? View.VISIBLE : View.GONE);

        // recomRemark takes precedence over remark and is wrapped in the nortadex_authentic_title
        // format string.
        if (!TextUtils.isEmpty(userInfo.getRecomRemark())) {
            tvHpBrandUserDesc.setText(headerView.getContext().getString(R.string.nortadex_authentic_title,
                    userInfo.getRecomRemark()));
            setViewVisibility(tvHpBrandUserDesc, View.VISIBLE);
        } else if (!TextUtils.isEmpty(userInfo.getRemark())) {
            tvHpBrandUserDesc.setText(userInfo.getRemark());
            setViewVisibility(tvHpBrandUserDesc, View.VISIBLE);
        } else {
            setViewVisibility(tvHpBrandUserDesc, View.GONE);
        }
        // Follow styling matches updateAttentionState: a followed user gets the plain background
        // and gray text, otherwise the red background and white text.
        atHpBrandAttention.setAttentioned(userInfo.isFollowed());
        atHpBrandAttention.setAttentionBg(userInfo.isFollowed() ? headerView.getResources().getDrawable(R.drawable.common_attention_bg) :
                headerView.getResources().getDrawable(R.drawable.common_attention_red_bg));
        atHpBrandAttention.setAttentionTvColor(userInfo.isFollowed() ? headerView.getResources().getColor(R.color.gray) :
                headerView.getResources().getColor(R.color.white));
    }

    public void bindFollowInfo(FollowInfoVO info) {
        // Fans come from getCountFollowers and follows from getCountfollows, each shown as a plain
        // number.
        tvHpBrandFansNum.setText(String.valueOf(info.getCountFollowers()));
        tvHpBrandUserFollow.setText(String.valueOf(info.getCountfollows()));
    }

    public void bindIntelligenceNum(int count) {
        tvHpBrandIntelligenceNum.setText(headerView.getResources().getString(R.string.home_page_mei_show_count, count));
    }


    public void bindProductCount(int count) {
        tvHpBrandProductNum.setText(String.format(headerView.getContext().getString(R.string.home_page_brand_user_sale_goods_count), count));
    }

    /**
     * Fades the avatar and badge as the list scrolls, with alpha = 1 - 2 * min(dy, triggerOffset)
     * / triggerOffset: for triggerOffset 100, dy 25 gives 0.5 and dy 50 gives 0.
     */
    public void updateAvatarAlpha(int triggerOffset, int dy) {
        // Skips the update once the alpha is at or past either end and the scroll is already
        // beyond the trigger; since avatarAlpha starts at 0, a first call with dy past the trigger
        // also changes nothing.
        if ((avatarAlpha >= 1 || avatarAlpha <= 0) && dy > triggerOffset) {
            return;
        }
        int offset = Math.min(dy, triggerOffset);
        float radio = (float) offset / triggerOffset;
        avatarAlpha = 1 - radio * 2;

        ivHpBrandUserAvatar.setAlpha(avatarAlpha);
        ivHpBrandUserAvatarBadge.setAlpha(avatarAlpha);
    }

    public void updateAttentionState(boolean checked) {
        atHpBrandAttention.setAttentioned(checked);
        atHpBrandAttention.setAttentionBg(checked ? headerView.getResources().getDrawable(R.drawable.common_attention_bg) :
                headerView.getResources().getDrawable(R.drawable.common_attention_red_bg));
        atHpBrandAttention.setAttentionTvColor(checked ? headerView.getResources().getColor(R.color.gray) :
                headerView.getResources().getColor(R.color.white));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        // A null layout is stored without a listener; each non-null call adds another
        // DrawerListener built around this controller.
        if (null != this.drawerLayout) {
            this.drawerLayout.addDrawerListener(new DrawerListener(this));
        }
    }

    /**
     * Callbacks to the host. This controller calls onAttentionToggled, loadKols, openFollowList,
     * openUserProfile, openAvatar, onTabChanged and onHeaderHeightChanged, and openAvatar receives
     * null when no user is bound.
     */
    public interface HeaderListener {
        void onAttentionToggled(boolean attentioned);

        void loadKols(boolean forceRefresh, boolean fromCache, int count ,
                      String keyword, ItemCategoryVO itemCategoryVO);

        void openFollowList(int type);

        void openUserProfile();

        void openAvatar(String headUrl);

        void onTabChanged(int selectedTab);

        void onSortTypeChanged(int type);

        void onHeaderHeightChanged(int height);
    }
}
