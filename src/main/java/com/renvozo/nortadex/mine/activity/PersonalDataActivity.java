/*
 * Shows and edits the signed-in user's profile. The presenter loads a UserInfo, bindUserInfo
 * renders each row from it, and each row's click opens a chooser, dialog or child activity. A
 * choice shows the loading overlay and calls a presenter update, and a successful update calls
 * onUserInfoUpdated, which rebinds. Avatar changes go through the take-photo base class: the
 * cropped, compressed image is uploaded by AvatarUploadPresenter, and the returned URL is then
 * saved through the presenter. Brand accounts see only the avatar, district and intro rows.
 */
package com.renvozo.nortadex.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.common.widget.ColumnView;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.message.widget.BottomDialog;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.renvozo.nortadex.mine.order.activity.MyAddressListActivity;
import com.renvozo.nortadex.mine.order.dialog.Area;
import com.renvozo.nortadex.mine.order.dialog.AreaChooseFragment;
import com.renvozo.nortadex.mine.order.dialog.City;
import com.renvozo.nortadex.mine.order.dialog.Province;
import com.renvozo.nortadex.mine.order.fragment.DatePickerFragment;
import com.renvozo.nortadex.mine.order.fragment.SingleItemChooseFragment;
import com.renvozo.nortadex.takephoto.activity.MpTakePhotoActivity;
import com.renvozo.nortadex.takephoto.model.TResult;

import files.FileUtils;

import upload.AvatarUploadPresenter;

import profile.PersonalDataPresenter;

import image.ImageLoader;

import photo.TempFileUtils;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PersonalDataActivity extends MpTakePhotoActivity
        implements View.OnClickListener, AvatarUploadPresenter.AvatarUploadListener,
        PersonalDataPresenter.PersonalDataView {
    /**
     * Date pattern used both to parse the server birthday and to format the picked date, so both
     * directions stay the same, e.g. "1995-03-08".
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Request codes that onActivityResult uses to tell the nickname editor's result from the
     * remark editor's; other codes go to the superclass.
     */
    private static final int REQUEST_NICK = 201;
    private static final int REQUEST_REMARK = 202;

    // 昵称
    @BindView(R.id.cv_mine_nickname)
    ColumnView cvMineNickname;

    @BindView(R.id.cv_mine_ID)
    ColumnView cvMineID;

    // 年龄
    @BindView(R.id.cv_mine_age)
    ColumnView cvMineAge;
    // 性别
    @BindView(R.id.cv_mine_sex)
    ColumnView cvMineSex;
    // 地区
    @BindView(R.id.cv_mine_district)
    ColumnView cvMineDistrict;
    // 简介or品牌介绍
    @BindView(R.id.cv_mine_intro)
    ColumnView cvMineIntro;
    // 地址
    @BindView(R.id.cv_mine_address)
    ColumnView cvMineAddress;

    // 肤质
    @BindView(R.id.cv_mine_skin)
    ColumnView cvMineSkin;
    // 身高
    @BindView(R.id.cv_mine_height)
    ColumnView cvMineHeight;
    // 体重
    @BindView(R.id.cv_mine_weight)
    ColumnView cvMineWeight;
    @BindView(R.id.rl_mine_avatar)
    LinearLayout rlMineAvatar;
    @BindView(R.id.tv_mine_avatar)
    ImageView ivMineAvatar;

    @BindView(R.id.iv_mine_arrow)
    ImageView ivMineArrow;

    @BindView(R.id.tv_mine_avatar_str)
    TextView tvMineAvatarStr;

    @BindView(R.id.personal_data_first_separator)
    View personalDataFirstSeparator;
    @BindView(R.id.personal_data_second_separator)
    View personalDataSecondSeparator;
    @BindView(R.id.personal_data_third_separator)
    View personalDataThirdSeparator;


    /**
     * Avatar source dialog, created on the first avatar tap and reused after that; dismissed in
     * onDestroy if it exists.
     */
    private BottomDialog bottomDialog;
    AvatarUploadPresenter avatarUploader;

    PersonalDataPresenter presenter;
    /**
     * Index positions match the sex value stored in UserInfo: 0, 1 or 2 picks the label here, and
     * the chooser's position is sent back as the new value.
     */
    String[] sexOptions = new String[]{"女", "男", "保密"};
    /**
     * The chosen label text itself is sent as the skin value, and showSkinChooser matches the
     * stored string against these labels to preselect a row.
     */
    String[] skinOptions = new String[]{"混合偏油", "混合偏干", "油性", "中性", "敏感性", "不确定"};

    /**
     * Set only by onUserInfoLoaded and onUserInfoUpdated; click handlers read it, so they assume
     * loading has finished.
     */
    UserInfo userInfo;
    // 出生日期
    private Date birthday;
    /**
     * Avatar URL from the last bind, starting as an empty string; bindUserInfo uses it to skip
     * reloading an unchanged picture.
     */
    private String lastHeadPic = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalDataActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_personal_data_activity);
        ButterKnife.bind(this);
        setupTopBar();
        loadData();
    }

    private void setupTopBar() {
        setTopBarTitle("个人资料");

    }

    /**
     * The layout loading overlay stays up until onUserInfoLoaded or onLoadFailed hides it. Only
     * the profile presenter is registered with addPresenter; the avatar uploader is not.
     */
    private void loadData() {
        presenter = new PersonalDataPresenter(this);
        addPresenter(presenter);
        avatarUploader = new AvatarUploadPresenter(this);
        showLayoutLoading();
        presenter.loadUserInfo();
    }

    @Override
    public void onDestroy() {
        if (null != bottomDialog) {
            bottomDialog.dismiss();
        }
        super.onDestroy();

    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        hideLayoutLoading();
        this.userInfo = userInfo;
        // For brand accounts the personal rows and their separators are hidden before binding, so
        // only the avatar, district and intro rows stay visible.
        if (userInfo.getType() == UserInfo.TYPE_BRAND) {
            cvMineNickname.setVisibility(View.GONE);
            cvMineSex.setVisibility(View.GONE);
            cvMineAge.setVisibility(View.GONE);
            cvMineAddress.setVisibility(View.GONE);
            cvMineAddress.setVisibility(View.GONE);
            cvMineHeight.setVisibility(View.GONE);
            cvMineWeight.setVisibility(View.GONE);
            cvMineSkin.setVisibility(View.GONE);
            cvMineID.setVisibility(View.GONE);
            personalDataFirstSeparator.setVisibility(View.GONE);
            personalDataSecondSeparator.setVisibility(View.GONE);
            personalDataThirdSeparator.setVisibility(View.GONE);
        }
        bindUserInfo();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Deletes the uncompressed original, records the compressed path so the upload callbacks can
     * delete it later, then uploads that one file with the overlay shown. Only the first image of
     * the result is used.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (null != result && !TextUtils.isEmpty(result.getImages().get(0).getOriginalPath())) {
            FileUtils.deleteFile(result.getImages().get(0).getOriginalPath());
        }
        if (null != result && !TextUtils.isEmpty(result.getImages().get(0).getCompressPath())) {
            AccountUtils.setTempPhotoPath(result.getImages().get(0).getCompressPath());
            List<String> list = new ArrayList<>();
            list.add(result.getImages().get(0).getCompressPath());
            if (list.size() > 0) {
                showLayoutLoading(true);
                avatarUploader.uploadImages(list);
            } else {
                Toast.makeText(this, "未选中图片", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Fills every row from userInfo. A null field shows the "unset" hint instead of a value, and
     * the avatar is reloaded only when its URL differs from lastHeadPic.
     */
    private void bindUserInfo() {

        // 头像
        if (TextUtils.isEmpty(userInfo.getHeadPic())) {
            ImageLoader.loadAvatar(ivMineAvatar, userInfo);
        } else if (!userInfo.getHeadPic().equals(lastHeadPic)) {
            if (TextUtils.isEmpty(lastHeadPic)) {
                ImageLoader.loadAvatar(ivMineAvatar, userInfo);
            } else {
                ImageLoader.loadImage(userInfo.getHeadPic(), ivMineAvatar);
            }
        }
        lastHeadPic = userInfo.getHeadPic();
        // 昵称
        if (userInfo.getUserNick() != null) {
            cvMineNickname.setValueText(userInfo.getUserNick());
        } else {
            cvMineNickname.setValueText(R.string.mine_person_data_unset);
        }

        // 年龄
        if (userInfo.getBirthday() != null) {
            DateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
            try {
                // With "yyyy-MM-dd", a value such as "1990-05-20" becomes a Date whose age
                // DateUtils computes. A parse failure clears birthday and shows the unset hint.
                birthday = format.parse(userInfo.getBirthday());
                cvMineAge.setValueText(DateUtils.getAge(birthday));
            } catch (ParseException e) {
                e.printStackTrace();
                birthday = null;
                cvMineAge.setValueHint(R.string.mine_person_data_unset);
            }
        } else {
            cvMineAge.setValueHint(R.string.mine_person_data_unset);
        }

        // 性别
        if (userInfo.getSex() != null) {
            // A sex value outside 0..2 leaves the row as it was, with neither text nor hint set.
            if (userInfo.getSex() >= 0 && userInfo.getSex() < sexOptions.length) {
                cvMineSex.setValueText(sexOptions[userInfo.getSex()]);
            }
        } else {
            cvMineSex.setValueHint(R.string.mine_person_data_unset);
        }
        // 肤质
        if (userInfo.getSkin() != null) {
            cvMineSkin.setValueText(userInfo.getSkin());
        } else {
            cvMineSkin.setValueHint(R.string.mine_person_data_unset);
        }

        // 地区
        if (null != userInfo.getProvince() && null != userInfo.getCity() && null != userInfo.getAreaCode()) {
            cvMineDistrict.setValueText(userInfo.getProvince() + " " + userInfo.getCity());
        } else {
            cvMineDistrict.setValueHint(R.string.mine_person_data_unset);
        }

        // 品牌介绍or简介

        if (userInfo.getType() == UserInfo.TYPE_BRAND) {
            cvMineIntro.setKeyText("品牌介绍");
        } else {
            cvMineIntro.setKeyText("简介");
        }
        if (!TextUtils.isEmpty(userInfo.getRemark())) {
            cvMineIntro.setValueText(userInfo.getRemark());
        } else {
            if (userInfo.getType() == UserInfo.TYPE_BRAND) {
                cvMineIntro.setValueHint(R.string.mine_personal_brand_intro);
            } else {
                cvMineIntro.setValueHint(R.string.mine_remark_default);
            }
        }

        // 身高
        if (null != userInfo.getHeight()) {
            // Zero or a negative height means the user chose to keep it private ("保密"); positive
            // values get a "cm" suffix, e.g. 172 becomes "172cm". Weight below follows the same
            // rule with "kg".
            if (userInfo.getHeight() <= 0) {
                cvMineHeight.setValueText("保密");
            } else {
                cvMineHeight.setValueText(userInfo.getHeight() + "cm");
            }
        } else {
            cvMineHeight.setValueHint(R.string.mine_person_data_unset);
        }

        // 体重
        if (null != userInfo.getWeight()) {
            if (userInfo.getWeight() <= 0) {
                cvMineWeight.setValueText("保密");
            } else {
                cvMineWeight.setValueText(userInfo.getWeight() + "kg");
            }
        } else {
            cvMineWeight.setValueHint(R.string.mine_person_data_unset);
        }
    }

    @Override
    public void onLoadFailed(RetrofitException e) {
        hideLayoutLoading();
        showError(e);
    }

    /**
     * Shared success path for every update (nick, sex, birthday, district, skin, height, weight,
     * remark, avatar). Rebinding from the returned UserInfo refreshes only what changed, and
     * lastHeadPic keeps the avatar from reloading needlessly.
     */
    @Override
    public void onUserInfoUpdated(UserInfo userInfo) {
        hideLayoutLoading();
        this.userInfo = userInfo;
        bindUserInfo();
    }

    @Override
    public void onUpdateFailed(RetrofitException e) {
        hideLayoutLoading();
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }


    /**
     * Butter Knife routes the profile rows here, and the avatar dialog's three buttons are wired
     * to this same method in the avatar case, so a single switch handles both sets of ids.
     */
    @OnClick({R.id.rl_mine_avatar,
            R.id.tv_mine_avatar,
            R.id.cv_mine_nickname,
            R.id.cv_mine_age,
            R.id.cv_mine_sex,
            R.id.cv_mine_district,
            R.id.cv_mine_intro,
            R.id.cv_mine_address,
            R.id.cv_mine_skin,
            R.id.cv_mine_height,
            R.id.cv_mine_weight,
            R.id.cv_mine_ID,
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismisses the dialog and prepares the base-class config. It then makes sure the temp
            // image's parent directory exists before capture, because the cropped photo is written
            // to that file.
            case R.id.tv_home_page_take_photo:
                if (null != bottomDialog) {
                    bottomDialog.dismiss();
                }
                AccountUtils.setTakePhotoType(502);
                initConfig();
                File file = new File(TempFileUtils.getTempImagePath());
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions());

                break;
            // Same as the camera case, except the image comes from the gallery; the crop result
            // still goes to the temp image path.
            case R.id.tv_home_page_select_photo:
                if (null != bottomDialog) {
                    bottomDialog.dismiss();
                }
                AccountUtils.setTakePhotoType(502);
                initConfig();
                File galleryFile = new File(TempFileUtils.getTempImagePath());
                if (!galleryFile.getParentFile().exists()) {
                    galleryFile.getParentFile().mkdirs();
                }
                Uri galleryImageUri = Uri.fromFile(galleryFile);
                getTakePhoto().onPickFromGalleryWithCrop(galleryImageUri, getCropOptions());
                break;
            case R.id.rl_mine_avatar:
            case R.id.tv_mine_avatar:
                // The dialog is inflated once and its buttons point back to this listener; later
                // taps only show it again.
                if (null == bottomDialog) {
                    View bottomView = View.inflate(this, R.layout.home_page_bottom_dialog, null);
                    bottomDialog = new BottomDialog(this, bottomView);
                    bottomView.findViewById(R.id.tv_home_page_take_photo).setOnClickListener(this);
                    bottomView.findViewById(R.id.tv_home_page_select_photo).setOnClickListener(this);
                    bottomView.findViewById(R.id.tv_home_page_cancel).setOnClickListener(this);
                }
                bottomDialog.show(true);
                break;
            case R.id.tv_home_page_cancel:
                if (null != bottomDialog) {
                    bottomDialog.dismiss();
                }
                break;
            case R.id.cv_mine_nickname:
                editNickname();
                break;
            case R.id.cv_mine_age:
                showBirthdayPicker();
                break;
            case R.id.cv_mine_sex:
                showSexChooser();
                break;
            case R.id.cv_mine_district:
                showDistrictChooser();
                break;
            // RemarkEditActivity is told which mode to use, 1 for brands and 2 for others, and the
            // result comes back under REQUEST_REMARK.
            case R.id.cv_mine_intro:
                if (userInfo.getType() == UserInfo.TYPE_BRAND) {
                    RemarkEditActivity.start(PersonalDataActivity.this, userInfo.getRemark(), 1, REQUEST_REMARK);
                } else {
                    RemarkEditActivity.start(PersonalDataActivity.this, userInfo.getRemark(), 2, REQUEST_REMARK);
                }
                break;
            case R.id.cv_mine_address:
                MyAddressListActivity.start(PersonalDataActivity.this);
                break;
            case R.id.cv_mine_skin:
                showSkinChooser();
                break;
            case R.id.cv_mine_height:
                showHeightChooser();
                break;
            case R.id.cv_mine_weight:
                showWeightChooser();
                break;
            case R.id.cv_mine_ID:
                CertificationActivity.start(PersonalDataActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the app's external cache directory when external storage is mounted or not removable,
     * and the internal cache directory otherwise.
     */
    public File resolveCacheDir(Context context) {
        File cacheDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = getCacheDir();
        }
        return cacheDir;
    }

    private void showSkinChooser() {
        // When the stored skin matches no label, or is null, the first option is preselected.
        int selected = 0;
        for (int i = 0; i < skinOptions.length; i++) {
            if ((skinOptions[i] + "").equals(userInfo.getSkin())) {
                selected = i;
            }
        }
        SingleItemChooseFragment.newInstance(new ArrayList<String>(Arrays.asList(skinOptions)),
                getSupportFragmentManager(), selected)
                .setListener(new SingleItemChooseFragment.OnItemChosenListener() {
                    @Override
                    public void onItemChosen(int position) {
                        showLayoutLoading(true);
                        presenter.updateSkin(skinOptions[position]);
                    }
                });
    }


    private void editNickname() {
        NickEditActivity.start(PersonalDataActivity.this, userInfo.getUserNick(), REQUEST_NICK);
    }

    private void showDistrictChooser() {
        // A null area code becomes an empty string, so the area chooser gets a non-null code.
        String code = (userInfo.getAreaCode() != null) ? userInfo.getAreaCode() : "";
        AreaChooseFragment.newAndShow(getSupportFragmentManager(), code, false)
                .setListener(new AreaChooseFragment.AreaSelectListener() {
                    @Override
                    public void onAreaSelected(Province province, City city, Area area, String code) {
                        showLayoutLoading(true);
                        presenter.updateDistrict(province.getName(), city.getName(), code);
                    }
                });
    }

    private void showSexChooser() {
        final ArrayList<String> data = new ArrayList<>(Arrays.asList(sexOptions));
        int selected = 0;
        // The stored sex value is used directly as the chooser's starting index.
        if (userInfo.getSex() != null) {
            selected = userInfo.getSex();
        }
        SingleItemChooseFragment.newInstance(data, getSupportFragmentManager(), selected)
                .setListener(new SingleItemChooseFragment.OnItemChosenListener() {
                    @Override
                    public void onItemChosen(int position) {
                        showLayoutLoading(true);
                        presenter.updateSex(position);
                    }
                });
    }

    private void showBirthdayPicker() {
        DatePickerFragment.show(getSupportFragmentManager(), birthday)
                .setListener(new DatePickerFragment.DateSelectedListener() {
                    @Override
                    public void onDateSelected(Calendar date) {
                        // Nothing is sent when the picked day matches the current birthday. The
                        // date is formatted with DATE_FORMAT, so a pick of 8 March 1995 sends
                        // "1995-03-08".
                        if (birthday == null || !isSameDay(date, birthday)) {
                            String dateStr = DateUtils.format(date.getTime(), DATE_FORMAT);
                            showLayoutLoading(true);
                            presenter.updateBirthday(dateStr);
                        }
                    }
                });
    }

    /**
     * Compares year, month and day of month only, using the default time zone's Calendar, so a
     * time-of-day difference still counts as the same day.
     */
    private boolean isSameDay(Calendar cal, Date date) {
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        return cal.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR)
                && cal.get(Calendar.MONTH) == dateCal.get(Calendar.MONTH)
                && cal.get(Calendar.DATE) == dateCal.get(Calendar.DATE);
    }

    /**
     * Whether the upload is cancelled or succeeds, the compressed temp file recorded in
     * takeSuccess is deleted and the stored path cleared, so no stale path stays behind.
     */
    @Override
    public void onUploadCancelled() {
        hideLayoutLoading();
        String s = AccountUtils.getTempPhotoPath();
        if (!TextUtils.isEmpty(s)) {
            FileUtils.deleteFile(s);
            AccountUtils.setTempPhotoPath(null);
        }
    }

    @Override
    public void onAvatarUploaded(List<String> imgUrls) {
        String s = AccountUtils.getTempPhotoPath();
        if (!TextUtils.isEmpty(s)) {
            FileUtils.deleteFile(s);
            AccountUtils.setTempPhotoPath(null);
        }
        // Expects at least one URL and saves the first as the new avatar; the presenter's update
        // callbacks then hide the overlay.
        presenter.updateHeadPic(imgUrls.get(0));
    }

    private void showHeightChooser() {
        // List index 0 is the private option and index i holds height 119+i. Unset or positive
        // heights first preselect 41, which is 160 cm, and a stored 0 or less keeps 0. The loop
        // then moves the selection to an exact match, e.g. 175 gives i=56.
        final ArrayList<DimenValue> heights = buildHeightValues();
        int selected = 0;
        if (userInfo.getHeight() == null) {
            selected = 41;
        }else if(userInfo.getHeight()>0){
            selected = 41;
        }

        for (int i = 1, j = 120; j <= 210; j++, i++) {

            if (userInfo.getHeight() != null) {
                if (userInfo.getHeight().intValue() == j) {
                    selected = i;
                }
            }
        }
        SingleItemChooseFragment.newInstance(heights, getSupportFragmentManager(), selected)
                .setListener(new SingleItemChooseFragment.OnItemChosenListener() {
                    @Override
                    public void onItemChosen(int position) {
                        showLayoutLoading(true);
                        presenter.updateHeight(heights.get(position).value);
                    }
                });
    }

    private void showWeightChooser() {
        // Same layout as heights: index 0 is private and index i is weight 34+i, covering 35..150.
        // The default index 11 is 45 kg, and a stored 60 selects index 26.
        final ArrayList<DimenValue> weights = new ArrayList<>();
        weights.add(new DimenValue(0));
        int selected = 0;
        if (userInfo.getWeight() == null) {
            selected = 11;
        }else if(userInfo.getWeight()>0){
            selected = 11;
        }
        for (int i = 1, j = 35; j <= 150; j++, i++) {
            if (userInfo.getWeight() != null) {
                if (userInfo.getWeight().intValue() == j) {
                    selected = i;
                }
            }
            weights.add(new DimenValue(j));
        }

        SingleItemChooseFragment.newInstance(weights, getSupportFragmentManager(), selected)
                .setListener(new SingleItemChooseFragment.OnItemChosenListener() {
                    @Override
                    public void onItemChosen(int position) {
                        showLayoutLoading(true);
                        presenter.updateWeight(weights.get(position).value);
                    }
                });
    }

    /**
     * Builds 92 entries: 0 for private, followed by 120..210 cm.
     */
    private ArrayList<DimenValue> buildHeightValues() {
        ArrayList<DimenValue> result = new ArrayList<>();
        result.add(new DimenValue(0));
        for (int i = 120; i <= 210; i++) {
            result.add(new DimenValue(i));
        }
        return result;
    }

    /**
     * Chooser item holding a height or weight. toString gives "保密" for 0 or below and the plain
     * number otherwise, and value is what gets sent to the presenter.
     */
    public static class DimenValue implements Serializable {
        int value;

        public DimenValue(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value <= 0 ? "保密" : String.valueOf(value);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_NICK:
                // The nickname editor sets RESULT_OK only when the name has changed, so an
                // unchanged name triggers no update. The remark case below follows the same
                // pattern with the "data" extra.
                if (resultCode == Activity.RESULT_OK) {
                    String nick = data.getStringExtra("data");
                    showLayoutLoading(true);
                    if (presenter != null) {
                        presenter.updateNick(nick);
                    }
                }
                break;
            case REQUEST_REMARK:
                if (resultCode == Activity.RESULT_OK) {
                    String remark = data.getStringExtra("data");
                    showLayoutLoading(true);
                    if (presenter != null) {
                        presenter.updateRemark(remark);
                    }
                }
                break;
            default:
                // Other request codes, such as those from the base activity's photo flow, go on to
                // the superclass.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


}
