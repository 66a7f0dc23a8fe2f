/*
 * Shows a profile summary card for one user, passed in the launching intent as a serialized
 * UserInfo. onCreate binds the views, reads the user and user-type extras, and works out whether
 * the user is the signed-in account. It then runs initViews, setListeners and bindUserInfo in that
 * order, because bindUserInfo fills the adapter that initViews creates. bindUserInfo sets the
 * avatar, badge, name and text lines and calls buildTagList, which builds matching lists of labels
 * and icons for a two-column grid. Tapping the outer wrapper closes the screen, and finish posts a
 * FinishEvent on the EventBus before the slide-out animation.
 */
package com.renvozo.nortadex.attention.homepage.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.attention.homepage.adapter.HomePageUserBriefAdapter;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.app.AccountManager;
import com.renvozo.nortadex.common.utils.AgeUtils;
import image.ImageLoader;
import app.device.ScreenUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.mine.bean.UserInfo;
import bitmap.BitmapBlurUtils;
import decoration.GridSpaceDecoration;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomePageUserBriefActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys: the user is read back as a Serializable UserInfo, and the type is read as
     * an int that defaults to 1 when absent.
     */
    public static final String EXTRA_USER_INFO = "intent_user_info";
    public static final String EXTRA_USER_TYPE = "intent_user_type";

    @BindView(R.id.rl_home_page_user_brief_wrapper)
    RelativeLayout rlHomePageUserBriefWrapper;
    @BindView(R.id.iv_home_page_user_brief_bg)
    ImageView ivHomePageUserBriefBg;
    @BindView(R.id.rl_home_page_user_brief_avatar_wrapper)
    RelativeLayout rlHomePageUserBriefAvatarWrapper;
    @BindView(R.id.iv_home_page_user_brief_avatar)
    RoundedImageView ivHpUserBriefAvatar;
    @BindView(R.id.iv_home_page_user_brief_avatar_badge)
    RoundedImageView ivHpUserBriefAvatarBadge;
    @BindView(R.id.tv_home_page_user_brief_name)
    TextView tvHpUserBriefName;
    @BindView(R.id.tv_home_page_user_brief_identity)
    TextView tvHpUserBriefIdentity;
    @BindView(R.id.tv_home_page_user_brief_authentication)
    TextView tvHpUserBriefAuthentication;
    @BindView(R.id.tv_home_page_user_brief_desc)
    TextView tvHpUserBriefDesc;
    @BindView(R.id.rv_home_page_user_brief_feature_wrapper)
    RecyclerView rvHpUserBriefFeatureWrapper;

    UserInfo userInfo;
    /**
     * Only the value 3 changes behaviour here: it hides the feature grid in initViews.
     */
    int userType;
    HomePageUserBriefAdapter briefAdapter;
    /**
     * True when the shown user's id equals the signed-in account's id; buildTagList then adds
     * "未设置" (not set) entries for empty sex, birthday, height and weight, which other users' cards
     * omit.
     */
    boolean isSelf;

    /**
     * Posted on the event bus when this screen finishes.
     */
    public static class FinishEvent {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_user_brief_activity);

        setTopBarvisible(true);
        ButterKnife.bind(this);
        // A launch without the type extra behaves as type 1, so the feature grid stays visible.
        userType = getIntent().getIntExtra(EXTRA_USER_TYPE, 1);
        userInfo = (UserInfo)getIntent().getSerializableExtra(EXTRA_USER_INFO);
        isSelf = userInfo.getUserId() == AccountManager.getInstance().getUserId();
        initViews();
        setListeners();
        bindUserInfo();
    }

    private void initViews() {
        // The layout's own header row is hidden here even though onCreate just asked for a visible
        // top bar.
        showTopBar(false);
        ScreenUtils.ScreenSize screenSize = ScreenUtils.getScreenSize(this);

        // Type 3 users get no feature grid; every other type shows it.
        if (3 == userType) {
            rvHpUserBriefFeatureWrapper.setVisibility(View.GONE);
        } else {
            rvHpUserBriefFeatureWrapper.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The avatar block is pushed down by 10% of the screen height, truncated to int, so a 1920
        // px tall screen gives a 192 px top margin.
        layoutParams.setMargins(0, (int)(0.1 * screenSize.height), 0, 0);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        rlHomePageUserBriefAvatarWrapper.setLayoutParams(layoutParams);
        // The two columns here lay out the labels that buildTagList produces, two per row.
        rvHpUserBriefFeatureWrapper.setLayoutManager(new GridLayoutManager(this, 2));
        rvHpUserBriefFeatureWrapper.addItemDecoration(new GridSpaceDecoration(this, 10, 2, true));
        briefAdapter = new HomePageUserBriefAdapter(this);
        rvHpUserBriefFeatureWrapper.setAdapter(briefAdapter);
    }

    private void setListeners() {
        rlHomePageUserBriefWrapper.setOnClickListener(this);
    }

    private void bindUserInfo() {
        if (userInfo != null) {

            // This runs before any view text is set, and it relies on briefAdapter already
            // existing from initViews.
            buildTagList();
            // The blur source is always the bundled default cover drawable, not a picture taken
            // from the user.
            Bitmap bitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.mine_header_cover_user)).getBitmap();
            // The blurred result goes to a BlurCallback built on this activity instead of being
            // returned here.
            BitmapBlurUtils.blur(bitmap, new BlurCallback(this));

            ImageLoader.loadAvatar(ivHpUserBriefAvatar, userInfo);

            if (!TextUtils.isEmpty(userInfo.getRecomRemark())) {
                tvHpUserBriefAuthentication.setVisibility(View.VISIBLE);

                // The recommendation remark is filled into a formatted string resource as its
                // argument.
                tvHpUserBriefAuthentication.setText(getString(R.string.nortadex_authentic_title, userInfo.getRecomRemark()));
            } else {
                tvHpUserBriefAuthentication.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(userInfo.getTags())) {
                tvHpUserBriefIdentity.setVisibility(View.VISIBLE);
                tvHpUserBriefIdentity.setText(userInfo.getTags());
            } else {
                tvHpUserBriefIdentity.setVisibility(View.GONE);
            }

            // KOL and brand users show a type-specific badge, but only when isAuth() is true.
            if (userInfo.getType() == UserInfo.TYPE_KOL) {
                ivHpUserBriefAvatarBadge.setVisibility(userInfo.isAuth() ? View.VISIBLE : View.GONE);
                ivHpUserBriefAvatarBadge.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.common_v_flag_kol));
            } else if (userInfo.getType() == UserInfo.TYPE_BRAND) {
                ivHpUserBriefAvatarBadge.setVisibility(userInfo.isAuth() ? View.VISIBLE : View.GONE);
                ivHpUserBriefAvatarBadge.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.common_v_flag_brand));
            } else {
                // For any other user type, this also hides the identity and authentication lines
                // set just above, so this check has to stay after those two blocks.
                tvHpUserBriefIdentity.setVisibility(View.GONE);
                tvHpUserBriefAuthentication.setVisibility(View.GONE);
                ivHpUserBriefAvatarBadge.setVisibility(View.GONE);
            }
            TextViewUtils.setLimitedText(tvHpUserBriefName, userInfo.getUserNick(), 1);

            TextViewUtils.setLimitedText(tvHpUserBriefDesc, userInfo.getRemark(), 8);
        }
    }

    /**
     * Builds two lists that stay index-aligned: each label added to info is paired with exactly
     * one icon in drawables. The order is sex, location, age, then the feature-map entries in the
     * map's own iteration order.
     */
    private void buildTagList() {
        List<String> info = new ArrayList<>();
        List<Drawable> drawables = new ArrayList<>();
        //sex
        if (userInfo.getSex() != null) {
            // Sex codes: 0 is "女" (female), 1 is "男" (male), and 2 is "保密" (private). Any other
            // non-null value adds nothing.
            if (userInfo.getSex() == 0) {
                info.add("女");
                drawables.add(getResources().getDrawable(R.drawable.user_brief_female));
            } else if (1 == userInfo.getSex()) {
                info.add("男");
                drawables.add(getResources().getDrawable(R.drawable.user_brief_male));
            } else if (2 == userInfo.getSex()){
                info.add("保密");
                drawables.add(getResources().getDrawable(R.drawable.user_brief_secret));
            }
        } else {
            if (isSelf) {
                info.add("未设置");
                drawables.add(getResources().getDrawable(R.drawable.user_brief_secret));
            }
        }

        // When province and city are both set and equal, one name is shown; otherwise it is
        // "province city". If only the city is set, the city alone is shown, and a province
        // without a city adds nothing.
        if (!TextUtils.isEmpty(userInfo.getProvince()) && !TextUtils.isEmpty(userInfo.getCity())) {
            info.add(TextUtils.equals(userInfo.getProvince(), userInfo.getCity()) ? userInfo.getProvince() : userInfo.getProvince() + " " + userInfo.getCity());
            drawables.add(getResources().getDrawable(R.drawable.user_brief_location));
        } else if (!TextUtils.isEmpty(userInfo.getCity())) {
            info.add(userInfo.getCity());
            drawables.add(getResources().getDrawable(R.drawable.user_brief_location));
        }

        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            // The birthday must be in yyyy-MM-dd form. If parsing fails, the stack trace is
            // printed and birthDate stays null when it is passed to calculateAge.
            DateFormat fmt =new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date birthDate = null;
            try {
                birthDate = fmt.parse(userInfo.getBirthday());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An age that renders as "0" or "-1" shows as "保密"; otherwise the age gets "岁"
            // appended, so 25 becomes "25岁". The age icon is added in both cases.
            if (!AgeUtils.calculateAge(birthDate).toString().equals("0") && !AgeUtils.calculateAge(birthDate).toString().equals("-1")) {
                info.add(AgeUtils.calculateAge(birthDate).toString() + "岁");
            } else {
                info.add("保密");
            }
            drawables.add(getResources().getDrawable(R.drawable.user_brief_age));
        } else {
            if (isSelf) {
                info.add("未设置");
                drawables.add(getResources().getDrawable(R.drawable.user_brief_age));
            }
        }

        if (userInfo.getFeatureMap() != null) {
            for (Map.Entry entry : userInfo.getFeatureMap().entrySet()) {
                // For HEIGHT and WEIGHT, "-1" or "0" shows as "保密", and other values get a unit
                // suffix, so "172" becomes "172cm". An empty value is shown only on the user's own
                // card.
                if (entry.getKey().equals("HEIGHT")) {
                    if (!TextUtils.isEmpty((String) entry.getValue())) {
                        if ("-1".equals((String) entry.getValue()) || "0".equals((String) entry.getValue())) {
                            info.add("保密");
                        } else {
                            info.add((String) entry.getValue() + "cm");
                        }
                        drawables.add(getResources().getDrawable(R.drawable.user_brief_height));
                    } else {
                        if(isSelf) {
                            info.add("未设置");
                            drawables.add(getResources().getDrawable(R.drawable.user_brief_height));
                        }
                    }
                } else if (entry.getKey().equals("WEIGHT")) {
                    if (!TextUtils.isEmpty((String) entry.getValue())) {
                        if ("-1".equals((String) entry.getValue()) || "0".equals((String) entry.getValue())) {
                            info.add("保密");
                        } else {
                            info.add((String) entry.getValue() + "kg");
                        }
                        drawables.add(getResources().getDrawable(R.drawable.user_brief_weight));
                    } else {
                        if(isSelf) {
                            info.add("未设置");
                            drawables.add(getResources().getDrawable(R.drawable.user_brief_weight));
                        }
                    }
                } else if (entry.getKey().equals("SKIN")) {
                    // SKIN values are added as they are, with no empty check, and keys other than
                    // HEIGHT, WEIGHT and SKIN are ignored.
                    info.add((String) entry.getValue());
                    drawables.add(getResources().getDrawable(R.drawable.user_brief_skin));
                }
            }
        }

        // Both lists go to the adapter together, so their sizes must stay equal.
        briefAdapter.setData(info, drawables);
    }

    @Override
    public void finish() {
        // The event is posted before the activity actually finishes, on every path that calls
        // finish, including the wrapper tap.
        EventBus.getDefault().post(new FinishEvent());
        super.finish();
        // An enter animation of 0 means no animation for the screen underneath, while this screen
        // leaves with slide_from_bottom.
        overridePendingTransition(0, R.anim.slide_from_bottom);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap anywhere on the outer wrapper dismisses the card.
            case R.id.rl_home_page_user_brief_wrapper:
                finish();
                break;
            default:
                break;
        }
    }
}
