/*
 * Runs the identity-certification screen. A user who is not yet validated enters a name and an ID
 * number and picks a front and a back image. Submitting uploads both images through
 * uploadPresenter. Its upload callback builds an IdValidateBody from the returned paths and the
 * current inputs and passes it to validatePresenter, whose result either shows the masked
 * certified info or an error. A user already validated in the cached account info skips the form
 * and sees that info at once. The loading dialog spans upload and validation together and is
 * closed by whichever callback ends the flow.
 */
package com.renvozo.nortadex.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.utils.PhoneUtils;
import com.renvozo.nortadex.common.widget.dialog.DialogUtils;
import com.renvozo.nortadex.mine.bean.IdValidateBody;
import com.renvozo.nortadex.mine.bean.IdValidateResult;
import com.renvozo.nortadex.mine.bean.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import files.FileUtils;

import upload.AvatarUploadPresenter;

import presenter.IdentityValidatePresenter;

import account.AccountManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CertificationActivity extends BaseActivity implements AvatarUploadPresenter.AvatarUploadListener, IdentityValidatePresenter.IdentityValidateView {

    /**
     * The two request codes tag which side a pick is for: handleActivityResult accepts only these
     * two, and onImageSelected treats any code other than the front one as the back.
     */
    static final int REQUEST_CODE_IDENTITY_FRONT = 202;
    static final int REQUEST_CODE_IDENTITY_BACK = 201;

    @BindView(R.id.et_mine_cer_username)
    EditText mUserNameInput;
    @BindView(R.id.er_mine_cer_name)
    ErrorInfoEditLayout mUserNameLayout;

    @BindView(R.id.et_mine_cer_identity)
    EditText mIdentityInput;
    @BindView(R.id.er_mine_identity_name)
    ErrorInfoEditLayout mIdentityLayout;

    @BindView(R.id.ll_cer_identity_front_layout)
    LinearLayout llCerIdentityFront;
    @BindView(R.id.iv_cer_identity_front)
    ImageView ivCerIdentityFront;
    @BindView(R.id.ll_cer_identity_back_layout)
    LinearLayout llCerIdentityBack;
    @BindView(R.id.iv_cer_identity_back)
    ImageView ivCerIdentityBack;

    @BindView(R.id.mine_certification_apply_layout)
    LinearLayout mCertificationApplyLayout;

    @BindView(R.id.mine_certification_name)
    TextView mCertificationName;

    @BindView(R.id.mine_certification_id)
    TextView mCertificationId;

    @BindView(R.id.mine_certification_info_layout)
    LinearLayout mCertificationInfoLayout;

    @BindView(R.id.vp_mine_certification_commit)
    TextView mCommit;

    private IdentityValidatePresenter validatePresenter;
    /**
     * Shared by pickImage and handleActivityResult, and every pick replaces it, so only the most
     * recent pick's temp file is tracked or deleted.
     */
    private File tempFile;
    /**
     * Both image paths must be non-empty before commit is enabled and before submit starts an
     * upload.
     */
    private String frontImagePath;
    private String backImagePath;
    /**
     * Filled from user info when already validated, or from the inputs when the upload finishes;
     * showCertifiedInfo shows them and a successful validation saves them.
     */
    private String realName;
    private String idCard;

    /**
     * Decided once in onCreate; it picks the layout in initViews and whether uploadPresenter is
     * created.
     */
    private boolean isValidated;
    private AvatarUploadPresenter uploadPresenter;


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CertificationActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before setContentView and binding so that initViews already knows the state and
        // showCertifiedInfo has realName and idCard to show.
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        isValidated = userInfo != null && userInfo.hasValidated();
        if (isValidated) {
            realName = userInfo.getRealName();
            idCard = userInfo.getIdCart();
        }

        setContentView(R.layout.mine_certification_page);
        ButterKnife.bind(this);
        initViews();
        // The upload presenter is created only for unvalidated users, whose apply layout is the
        // one holding the commit button.
        if (!isValidated) {
            uploadPresenter = new AvatarUploadPresenter(this);
            addPresenter(uploadPresenter);
        }
        validatePresenter = new IdentityValidatePresenter(this);
        addPresenter(validatePresenter);
    }

    private void initViews() {
        setTopBarTitle(R.string.mine_certification_title);
        if (!isValidated) {
            mCertificationApplyLayout.setVisibility(View.VISIBLE);
            mCertificationInfoLayout.setVisibility(View.GONE);
        } else {
            showCertifiedInfo();
        }
    }

    /**
     * Uses the app's external cache when storage is mounted or built in and not removable, and the
     * internal cache directory otherwise.
     */
    public File getCacheFolder(Context context) {
        File cacheFolder;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cacheFolder = context.getExternalCacheDir();
        } else {
            cacheFolder = getCacheDir();
        }
        return cacheFolder;
    }

    void pickImage(int requestCode) {
        File cacheFolder = getCacheFolder(this);
        // Cleared first so a failed createTempFile does not leave the previous pick's file in
        // place; with no file the intent goes out without EXTRA_OUTPUT and the result has to carry
        // a Uri.
        tempFile = null;
        try {
            tempFile = File.createTempFile("avatar_temP", ".jpeg", cacheFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (tempFile != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == REQUEST_CODE_IDENTITY_BACK || requestCode == REQUEST_CODE_IDENTITY_FRONT) && resultCode == Activity.RESULT_OK) {
            String path = null;
            // A returned Uri wins: its resolved path is used, and the temp file is deleted unless
            // it is that same file. With no Uri the temp file's path is used. The path can stay
            // null, which onImageSelected stores and showImage ignores.
            Uri uri = data != null ? data.getData() : null;
            if (uri != null) {
                path = FileUtils.getFilePath(this, uri);
                if (tempFile != null && !tempFile.getAbsolutePath().equals(path)) {
                    tempFile.delete();
                }
            } else if (tempFile != null) {
                path = tempFile.getAbsolutePath();
            }
            // Cancelled picks or results that are not OK never reach here, so an earlier selection
            // stays.
            onImageSelected(path, requestCode);
        }
    }

    @OnClick({R.id.ll_cer_identity_back_wrapper, R.id.ll_cer_identity_front_wrapper, R.id.vp_mine_certification_commit})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_cer_identity_back_wrapper) {
            pickImage(REQUEST_CODE_IDENTITY_BACK);
        } else if (view.getId() == R.id.ll_cer_identity_front_wrapper) {
            pickImage(REQUEST_CODE_IDENTITY_FRONT);
        } else if (view.getId() == R.id.vp_mine_certification_commit) {
            submit();
        }
    }


    @OnTextChanged(value = {R.id.et_mine_cer_username, R.id.et_mine_cer_identity}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChange(Editable text) {
        updateCommitState();
    }

    private void updateCommitState() {
        // Only checks that the fields are present; the Chinese-only name rule is left to submit,
        // so an enabled button can still be refused there.
        boolean enable = !TextUtils.isEmpty(mUserNameInput.getText().toString())
                && !TextUtils.isEmpty(mIdentityInput.getText().toString())
                && !TextUtils.isEmpty(frontImagePath)
                && !TextUtils.isEmpty(backImagePath);
        mCommit.setEnabled(enable);
    }


    public void submit() {
        // Checks run in order, and only the first failing one shows a toast: an empty name with no
        // images shows just the name warning.
        if (TextUtils.isEmpty(mUserNameInput.getText().toString())) {
            DialogUtils.showToast(R.string.mine_cer_username_empty_warn);
        } else if (!PhoneUtils.isAllChinese(mUserNameInput.getText().toString())) {
            DialogUtils.showToast(R.string.mine_cer_username_chinese_only);
        } else if (TextUtils.isEmpty(mIdentityInput.getText().toString())) {
            DialogUtils.showToast(R.string.mine_cer_id_empty_warn);
        } else if (TextUtils.isEmpty(frontImagePath)) {
            DialogUtils.showToast(R.string.mine_cer_front_empty_warn);
        } else if (TextUtils.isEmpty(backImagePath)) {
            DialogUtils.showToast(R.string.mine_cer_back_empty_warn);
        } else {
            List<String> imagePaths = new ArrayList<>();
            imagePaths.add(frontImagePath);
            imagePaths.add(backImagePath);
            // The dialog stays up through upload and validation and is hidden by onUploadFailed,
            // onValidateResult or onError.
            showLoadingDialog();
            uploadPresenter.uploadImages(imagePaths);
        }
    }

    public void onImageSelected(String path, int requestCode) {
        // Any request code other than the front one is stored as the back image.
        if (requestCode == REQUEST_CODE_IDENTITY_FRONT) {
            this.frontImagePath = path;
            showImage(frontImagePath, ivCerIdentityFront, llCerIdentityFront);
        } else {
            backImagePath = path;
            showImage(backImagePath, ivCerIdentityBack, llCerIdentityBack);
        }
        updateCommitState();
    }

    private void showImage(String path, ImageView iv, View llContent) {
        // A null or empty path leaves the placeholder layout visible and the image hidden.
        if (!TextUtils.isEmpty(path)) {
            String uri = "file://" + path;
            ImageLoader.getInstance().displayImage(uri, iv);

            iv.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUploadFailed() {
        hideLoadingDialog();
        DialogUtils.showToast(R.string.common_upload_image_fail);
    }

    @Override
    public void onImagesUploaded(List<String> imagePaths) {
        // Name and ID are read again from the inputs when the upload completes, so edits made
        // during the upload are what gets sent and later saved.
        IdValidateBody body = new IdValidateBody();
        realName = mUserNameInput.getText().toString();
        idCard = mIdentityInput.getText().toString();
        body.setName(realName);
        body.setIdNo(idCard);
        body.setPicUrls(imagePaths);
        body.setType(1);
        validatePresenter.validate(body);
    }

    @Override
    public void onValidateResult(IdValidateResult result) {
        hideLoadingDialog();
        // err 为 -1 表示格式错误；validateResult 为 1 表示验证成功，2 表示名字或号码有误，3 表示无此号码
        int err = result.getErr();
        String vr = result.getValidateResult();
        // Success needs both err 0 and "1". Err -1 is checked before the result codes, so a format
        // error always goes to the ID field. Any other err with a result of "2" or "3" still shows
        // those toasts.
        if (err == 0 && "1".equals(vr)) {
            showCertifiedInfo();
            // Shown first, then the cached user info, if any, is updated and saved so later visits
            // open in the validated state.
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            if (userInfo != null) {
                userInfo.setRealName(realName);
                userInfo.setIdCart(idCard);
                AccountManager.getInstance().saveUserInfo(userInfo);
            }
        } else if (err == -1) {
            mIdentityLayout.setErrorMessage("不符合格式");
        } else if ("2".equals(vr)) {
            DialogUtils.showToast("名字或身份证号码有误");
        } else if ("3".equals(vr)) {
            DialogUtils.showToast("无此身份证号码");
        } else {
            DialogUtils.showToast("未知错误");
        }
    }

    private void showCertifiedInfo() {
        mCertificationApplyLayout.setVisibility(View.GONE);
        mCertificationInfoLayout.setVisibility(View.VISIBLE);
        // Keeps the first four characters and the last one and masks the rest: an 18-character
        // number gives 4 + 13 asterisks + 1 = 18 characters.
        if (!TextUtils.isEmpty(idCard)) {
            int length = idCard.length();
            StringBuilder idBuilder = new StringBuilder(idCard.substring(0, 4));
            for (int i = 0; i < length - 5; i++) {
                idBuilder.append("*");
            }
            idBuilder.append(idCard.substring(length - 1, length));
            mCertificationId.setText(getString(R.string.mine_cetification_id_format, idBuilder.toString()));
        }
        // The name line is set even when no ID is shown.
        mCertificationName.setText(getString(R.string.mine_cetification_name_format, realName));
    }

    @Override
    public void onError(String message) {
        // A presenter error also ends the loading started by submit.
        hideLoadingDialog();
        DialogUtils.showToast(message);
    }

}
