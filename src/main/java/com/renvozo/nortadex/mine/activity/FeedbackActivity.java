/*
 * Feedback form made of a type chosen from a server-loaded list, a free-text description, a
 * contact field and a four-column grid of picked images. The top bar's right text submits.
 * submitFeedback validates the form, then either sends it straight through FeedbackPresenter when
 * there are no images, or uploads the image paths through AvatarUploadPresenter, whose callback
 * onSubmitWithPictures sends it with the returned URLs. Picked images return in onActivityResult,
 * where pendingPicturePath decides between replacing a tapped image and appending a new one. The
 * last chosen type index is saved under LAST_TYPE_KEY and preselected next time.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.emoji.EmojiUtils;
import com.renvozo.nortadex.common.utils.AccountUtils;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.LimitTextWatcher;
import com.renvozo.nortadex.common.utils.UrlUtil;
import com.renvozo.nortadex.common.widget.ColumnView;
import com.renvozo.nortadex.common.widget.dialog.DialogUtils;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.adapter.FeedbackImageAdapter;
import com.renvozo.nortadex.mine.bean.FeedbackTypeVO;
import com.renvozo.nortadex.mine.order.fragment.SingleItemChooseFragment;
import com.renvozo.nortadex.startup.MainActivity;

import com.renvozo.apputils.ui.KeyboardUtils;

import upload.AvatarUploadPresenter;

import presenter.FeedbackPresenter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
        FeedbackImageAdapter.OnImageActionListener, AvatarUploadPresenter.AvatarUploadListener,
        FeedbackPresenter.FeedbackView {

    @BindView(R.id.cv_mine_feeback_type)
    ColumnView mCvMineFeebackType;
    @BindView(R.id.tv_mine_feedback_content)
    EditText mTvMineFeedbackContent;
    @BindView(R.id.tv_mine_feedback_content_cnt)
    TextView mTvMineFeedbackContentCnt;
    @BindView(R.id.ll_mine_feedback_content)
    LinearLayout mLlMineFeedbackContent;
    @BindView(R.id.et_gv_mine_feedback_contact)
    EditText mEtGvMineFeedbackContact;
    @BindView(R.id.rv_mine_feedback_pics)
    RecyclerView mRvMineFeedbackPics;

    /**
     * Preference key for the index of the last chosen type; it is read as the chooser's
     * preselected index and written on each choice.
     */
    static final String LAST_TYPE_KEY = "pref.key.last.type";

    private FeedbackPresenter feedbackPresenter;

    /**
     * Stays null until onTypesLoaded; onClick treats null as a reason to load again rather than
     * open the chooser.
     */
    private List<FeedbackTypeVO> feedbackTypes;

    private FeedbackImageAdapter imageAdapter;

    private AvatarUploadPresenter picturePresenter;

    /**
     * Path of the grid image to replace when the next pick returns, with null meaning append; set
     * by onImageClicked and cleared by onAddClicked.
     */
    String pendingPicturePath;

    public static void start(Context context) {
        Intent i = new Intent(context, FeedbackActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_feedback_activity);
        ButterKnife.bind(this);
        initViews();
        loadFeedbackTypes();
    }

    private void initViews() {
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.common_submit));
        // The colour span covers the whole submit label, from 0 to its length.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.reddishPink)), 0,
                ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        setTopBarTvRightText(ssb);
        setTopBarTitle(R.string.mine_settings_feedback);
        feedbackPresenter = new FeedbackPresenter(this);
        picturePresenter = new AvatarUploadPresenter(this);
        addPresenter(feedbackPresenter);
        addPresenter(picturePresenter);
        mCvMineFeebackType.setOnClickListener(this);
        // Text watcher given a limit of 300 and the counter TextView.
        mTvMineFeedbackContent.addTextChangedListener(new LimitTextWatcher(300,mTvMineFeedbackContentCnt));
        // Restricts the contact field to ASCII letters, digits, @, _, '.', ',' and space;
        // getInputType returns TYPE_CLASS_TEXT so a text keyboard is requested instead of the
        // numeric one DigitsKeyListener asks for by default.
        mEtGvMineFeedbackContact.setKeyListener(new DigitsKeyListener() {
            final String acceptedChars="qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890@_., ";
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }

            @Override
            protected char[] getAcceptedChars() {
                return acceptedChars.toCharArray();
            }
        });

        initPictureList();
    }

    private void initPictureList() {
        mRvMineFeedbackPics.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new FeedbackImageAdapter();
        imageAdapter.setListener(this);
        mRvMineFeedbackPics.setAdapter(imageAdapter);
    }

    private void loadFeedbackTypes() {
        showLoadingDialog();
        // Uses the same arguments as the retry in onClick; the chooser opens from onTypesLoaded
        // when the result arrives.
        feedbackPresenter.loadTypes(1, 20);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 1 expects a bitmap in the "data" extra and writes it as a JPEG at
                // quality 80 to dong/image/ on external storage, named by a 14-digit
                // yyyyMMddHHmmss stamp; nothing is written unless that storage is mounted, and
                // write errors are only printed.
                case 1: {
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    String timeStamp = timestampFormat.format(new Date());
                    String filePath = Environment.getExternalStorageDirectory().toString() +File.separator + "dong/image/" + timeStamp + ".jpg";
                    FileOutputStream fos = null;
                    BufferedOutputStream bos = null;
                    File file = new File(filePath);
                    try {
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            fos = new FileOutputStream(file);
                            bos = new BufferedOutputStream(fos);
                            photo.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                            bos.flush();
                            bos.close();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (bos != null) {
                            try {
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                }
                case 2: {
                    // Request 2 comes from pickImage; the Uri is turned into a file path, and an
                    // empty path leaves the grid unchanged.
                    String filePath = UrlUtil.getFilePathFromUri(this, data.getData());

                    if (!TextUtils.isEmpty(filePath)) {
                        // 最大文件大小为5M
                        final int MAX_SIZE = 5 * 1024 * 1024;
                        // 5 * 1024 * 1024 = 5,242,880 bytes; the check is >=, so a file of exactly
                        // that size is refused too.
                        if (new File(filePath).length() >= MAX_SIZE) {
                            DialogUtils.showToast(R.string.mine_feedback_picture_max_size);
                            break;
                        }

                        filePath = "file://" + filePath;
                        // A tapped image is swapped in place for the new pick; otherwise the pick
                        // is appended.
                        if (pendingPicturePath != null) {
                            imageAdapter.replaceImage(pendingPicturePath, filePath);
                        } else {
                            imageAdapter.addImage(filePath);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onTopbarRightTextClick() {
        submitFeedback();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_mine_feeback_type:
                // With types already loaded the chooser opens at once; otherwise a reload starts
                // and onTypesLoaded opens the chooser when it arrives.
                if (feedbackTypes != null) {
                    showTypeChooser(feedbackTypes);
                } else {
                    showLoadingDialog();
                    feedbackPresenter.loadTypes(1, 20);
                }
                break;
            case R.id.et_gv_mine_feedback_contact:
                KeyboardUtils.hideKeyboard(view);
                break;
            default:
                break;
        }
    }

    private void showTypeChooser(final List<FeedbackTypeVO> feedbackTypes) {
        // An empty list opens nothing.
        if (!CollectionUtils.isEmpty(feedbackTypes)) {
            // Defaults to 0, the first type, when nothing was saved.
            int which = AccountUtils.getInt(LAST_TYPE_KEY, 0);
            SingleItemChooseFragment.newInstance((ArrayList) feedbackTypes, getSupportFragmentManager(), which).setListener(new SingleItemChooseFragment.OnItemChosenListener() {
                @Override
                public void onItemChosen(int which) {
                    FeedbackTypeVO vo = feedbackTypes.get(which);
                    // Stored as a position in the list, so the next chooser preselects the same
                    // position.
                    AccountUtils.putInt(LAST_TYPE_KEY, which);
                    mCvMineFeebackType.getTvDes().setText(vo.getName());
                    // The chosen object is kept as a view tag keyed by the view's own id;
                    // submitFeedback and onSubmitWithPictures read it back with the same key, and
                    // null there means no type was picked.
                    mCvMineFeebackType.setTag(mCvMineFeebackType.getId(), vo);
                }
            });

        }
    }

    @Override
    public void onTypesLoaded(int page, List<FeedbackTypeVO> types) {
        hideLoadingDialog();
        feedbackTypes = types;
        // Also runs after the initial load from onCreate, so the chooser opens as soon as the
        // types arrive.
        showTypeChooser(types);
    }

    @Override
    public void onTypesLoadFailed(int page, RetrofitException e) {
        // feedbackTypes stays null, so the next tap on the type row tries loading again.
        hideLoadingDialog();
    }

    @Override
    public void onSubmitSuccess() {
        DialogUtils.showToast(R.string.mine_feedback_success_tip);
        hideLoadingDialog();
        // The activity is not finished here; navigation goes through MainActivity.startAtTab with
        // index 3.
        MainActivity.startAtTab(this, 3);
    }

    @Override
    public void onSubmitFailed(RetrofitException e) {
        // The toast shows the RetrofitException message as it is.
        DialogUtils.showToast(e.getMessage());
        hideLoadingDialog();
    }

    /**
     * Request code 2 routes the result to case 2 of onActivityResult.
     */
    private void pickImage() {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_PICK这个Action */
        intent.setAction(Intent.ACTION_PICK);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, 2);
    }

    @Override
    public void onImageDeleted(int pos) {
        imageAdapter.removeImage(pos);
        // Full refresh after the removal, because every image after pos moves up one place.
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onImageClicked(int pos) {
        // Remembered so the picked result replaces this image instead of adding another.
        pendingPicturePath = imageAdapter.getImage(pos);
        pickImage();
    }

    @Override
    public void onAddClicked() {
        pendingPicturePath = null;
        pickImage();
    }

    /**
     * Upload-side callback that only dismisses the loading dialog.
     */
    @Override
    public void onLoadingDismissed() {
        hideLoadingDialog();
    }

    /**
     * Runs after the pictures are uploaded. Type, text and contact are read again here, so edits
     * made during the upload are what gets sent; the text is trimmed and checked as in
     * submitFeedback.
     */
    @Override
    public void onSubmitWithPictures(List<String> urls) {
        // submitFeedback refused to start without a type, and the shown code never clears this
        // tag.
        FeedbackTypeVO vo = (FeedbackTypeVO) mCvMineFeebackType.getTag(mCvMineFeebackType.getId());
        String text = mTvMineFeedbackContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            hideLoadingDialog();
            DialogUtils.showToast(R.string.mine_feedback_please_disalllow_empty);
            return;
        }
        if (EmojiUtils.countChars(text) > 600) {
            // Each failure path here dismisses the dialog that submitFeedback opened, because no
            // presenter callback will follow.
            hideLoadingDialog();
            DialogUtils.showToast(R.string.mine_feedback_text_limit);
            return;
        }
        String contact = mEtGvMineFeedbackContact.getText().toString();
        // The contact is sent as typed, without trimming.
        feedbackPresenter.submit(vo.getId(), vo.getName(), text, urls, contact);
    }

    /**
     * Checks run in order: a type, then non-empty trimmed text (so "   " is refused), then the 600
     * limit counted by EmojiUtils.countChars. The loading dialog appears only after all of them
     * pass.
     */
    private void submitFeedback() {
        FeedbackTypeVO vo = (FeedbackTypeVO) mCvMineFeebackType.getTag(mCvMineFeebackType.getId());
        if (vo == null) {
            DialogUtils.showToast(R.string.mine_feedback_please_select_type);
            return;
        }

        String text = mTvMineFeedbackContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            DialogUtils.showToast(R.string.mine_feedback_please_disalllow_empty);
            return;
        }

        if (EmojiUtils.countChars(text) > 600) {
            DialogUtils.showToast(R.string.mine_feedback_text_limit);
            return;
        }

        String contact = mEtGvMineFeedbackContact.getText().toString();
        List<String> urls = imageAdapter.getImages();
        showLoadingDialog(getString(R.string.mine_feedback_submiting));
        // With no images the form is submitted at once, with null for the URL list.
        if (CollectionUtils.isEmpty(urls)) {
            feedbackPresenter.submit(vo.getId(), vo.getName(), text, null, contact);
        } else {
            if (!CollectionUtils.isEmpty(urls)) {
                final List<String> uploadPaths = new ArrayList<>();
                for (String path : urls) {
                    uploadPaths.add(Uri.parse(path).getPath());
                }
                // The loading dialog stays up; the flow continues in onSubmitWithPictures once the
                // uploads return URLs.
                picturePresenter.uploadPictures(uploadPaths);
            }
        }
    }
}
