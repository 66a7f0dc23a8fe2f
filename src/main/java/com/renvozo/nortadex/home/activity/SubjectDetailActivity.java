/*
 * Shows a subject page in a web view, with its own top bar for favouriting, sharing and going
 * back. onCreate loads the page at the base url plus /subject/ and the id, and asks
 * SubjectCollectPresenter for the subject. onSubjectLoaded then sets the title and the favourite
 * state, and only after that starts AboutUrlPresenter, whose callbacks build the share info from
 * the subject and an optional share url. collected is the shared favourite state: it is set from
 * the subject, updated by onCollectState, and read when the button is toggled.
 */
package com.renvozo.nortadex.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.share.ShareInfoFactory;
import com.renvozo.nortadex.common.webview.WebviewActivity;
import com.renvozo.nortadex.common.widget.dialog.DialogUtils;
import com.renvozo.nortadex.data.http.ApiEnvironment;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.SubjectVO;
import com.renvozo.nortadex.core.bean.app.AboutNortadexTypeVO;

import account.AccountManager;
import statistics.EventTracker2;
import homepresenter.SubjectCollectPresenter;
import presenter.AboutUrlPresenter;

public class SubjectDetailActivity extends WebviewActivity implements
    SubjectCollectPresenter.SubjectCollectView
    {
    private SubjectVO subject;
    String subjectId;
    SubjectCollectPresenter presenter;
    private final static String INTENT_KEY_ID = "SubjectDetailActivity.INTENT_KEY_ID";

    private AboutUrlPresenter aboutLoader;

    /**
     * Stays null unless the about types load and contain entry 19.
     */
    private String shareUrl;

    @BindView(R.id.iv_subject_collection)
    ImageView ivSubjectCollection;
    @BindView(R.id.iv_subject_share)
    ImageView ivSubjectShare;
    private boolean collected;

    public static void start(Context context, String id, String title){
        Intent intent = new Intent(context, SubjectDetailActivity.class);
        intent.putExtra("intent.key.title", title);
        // The title goes under a plain key that this class does not read itself.
        intent.putExtra(INTENT_KEY_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subjectId = getIntent().getStringExtra(INTENT_KEY_ID);
        presenter = new SubjectCollectPresenter(this);
        addPresenter(presenter);
        presenter.loadSubject(subjectId);
        readIntentExtras();
        aboutLoader = new AboutUrlPresenter(new AboutUrlPresenter.AboutUrlView() {
            @Override
            public void onAboutTypesLoaded(SparseArray<AboutNortadexTypeVO> aboutVOs) {
                AboutNortadexTypeVO vo = aboutVOs.get(19);
                if (vo != null) {
                    shareUrl = vo.getUrl();
                }
                // initViews reads subject, which is non-null here because loadAboutTypes is called
                // only after a subject with content has been stored.
                initViews();
            }

            @Override
            public void onAboutTypesLoadFailed() {
                // A failed load still builds the share info, with shareUrl left as it was.
                initViews();
            }
        });
        addPresenter(aboutLoader);
    }

    private void initViews() {
        setShareInfo(ShareInfoFactory.createSubjectShareInfo(this, subject.getShareBean(), shareUrl));
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventTracker2.track("all_visit_featuredetail").send();
    }

    @Override
    protected View onCreateCustomTopView(FrameLayout container) {
        View view = LayoutInflater.from(this).inflate(R.layout.mine_subject_deatil_topbar, container, false);
        // The views are looked up in the inflated bar and assigned to the bound fields, so those
        // fields point at this custom top bar.
        ivSubjectShare = (ImageView) view.findViewById(R.id.iv_subject_share);
        ivSubjectCollection = (ImageView) view.findViewById(R.id.iv_subject_collection);
        View back = view.findViewById(R.id.iv_brand_kol_topbar_left);
        // Applies the favourite state known when the bar is built; later changes go through
        // updateCollectView.
        ivSubjectCollection.setSelected(collected);
        ivSubjectCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initWebClient toggles the favourite, or asks for login first.
                initWebClient();
            }
        });
        ivSubjectShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker2.track("features_click_share").send();
                showShareDialog(false);
            }
        });

        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return view;
    }

    private void initWebClient() {
        // When logged out, login is requested with code 3001 and onLogin calls back here. When
        // logged in, the opposite of collected is sent for this subject.
        if(!AccountManager.getInstance().isLogin()){
            requestLogin(LOGIN_REQUEST_CODE);
        }else{
            presenter.setCollect(!collected, subjectId);
        }
    }

    private static final int LOGIN_REQUEST_CODE = 3001;

    @Override
    protected void onLogin(int requestCode) {
        if(requestCode == LOGIN_REQUEST_CODE){
            initWebClient();
        }else{
            // Other request codes are left to the parent class.
            super.onLogin(requestCode);
        }
    }

    @Override
    protected void updateShareButton(boolean enable) {
        if (enable) {
            ivSubjectShare.setVisibility(View.VISIBLE);
        }else{
            ivSubjectShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCollectState(boolean isCollect) {
        collected = isCollect;
        updateCollectView(isCollect);
        // Only a new favourite is tracked, but both outcomes show a toast.
        if (isCollect) {
            EventTracker2.track("featuredetail_click_collect").send();
            DialogUtils.showToast("已收藏");
        } else {
            DialogUtils.showToast("取消收藏");
        }
    }

    private void updateCollectView(boolean isCollect) {
        collected = isCollect;
        AccountManager.getInstance();
        // A logged-in user with isHideCollect set gets no favourite button. Otherwise the button
        // is shown, with its selected state matching collected.
        if (AccountManager.getInstance().isLogin() && AccountManager.isHideCollect()) {
            ivSubjectCollection.setVisibility(View.GONE);
        } else {
            ivSubjectCollection.setVisibility(View.VISIBLE);
            ivSubjectCollection.setSelected(collected);
        }
    }

    @Override
    public void showError2(RetrofitException exception) {
        DialogUtils.showToast(exception.getMessage());
    }

    @Override
    public void onSilentError(RetrofitException exception) {

    }

    @Override
    public void onSubjectLoaded(SubjectVO vo) {
        this.subject = vo;

        // A missing subject, or one without content, shows the empty view and never starts the
        // share setup.
        if(vo == null || vo.getSubjectContentVO() == null){
            showEmptyView();
        }else {
            updateCollectView(vo.isCollect());
            setPageTitle(vo.getConverTitle());
            aboutLoader.loadAboutTypes();
        }
    }

    private void readIntentExtras() {
        StringBuilder builder = new StringBuilder();
        // The page url is the environment's base url followed by /subject/ and the id. A missing
        // id extra puts the text null into the url.
        builder.append(ApiEnvironment.getBaseUrl(this));
        builder.append("/subject/");
        builder.append(subjectId);
        loadUrl(builder.toString());
    }


}
