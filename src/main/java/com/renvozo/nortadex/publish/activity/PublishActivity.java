/*
 * Hosts one of three publish editors (video, image or goods) on a single screen, picked by the
 * serialized PublishType extra, and routes back, send, locate and draft-dialog actions to
 * whichever fragment is current. The static start methods build the intent. onCreate or
 * onNewIntent then read the type, load the product bean through initProductFromIntent and attach
 * the fragment in initPublishFragment, which also sets currentFragment. Location results are
 * posted to a handler that holds the activity weakly; after a delay it hands a GeoBean to the
 * fragment and stores it through AccountUtils. Several EventBus draft and exit events close the
 * screen.
 */
package com.renvozo.nortadex.publish.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.bean.MPLocation;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.common.utils.FragmentUtils;
import com.renvozo.nortadex.common.utils.InputMethodUtils;
import com.renvozo.apputils.ui.KeyboardUtils;
import com.renvozo.nortadex.common.utils.location.GeoBean;
import com.renvozo.nortadex.common.utils.location.LocationCallback;
import com.renvozo.nortadex.common.utils.location.PatchLocation;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.component.utils.NetWorkUtil;
import com.renvozo.nortadex.publish.goods.bean.GoodsProductBean;
import com.renvozo.nortadex.publish.goods.fragment.GoodsPublishFragment;
import com.renvozo.nortadex.publish.image.fragment.ImagePublishFragment;
import com.renvozo.nortadex.publish.video.bean.VideoProductBean;
import com.renvozo.nortadex.publish.video.fragment.VideoPublishFragment;
import com.renvozo.nortadex.video.NetworkConfirmDialog;
import com.renvozo.nortadex.video.VideoManager2;

import statistics.EventTracker2;

import events.ClosePublishEvent;

import editor.DraftEvents;
import editor.EditDraftManager;
import outputpath.OutputPathProvider;
import publishing.ProgressController;

import geo.LocationPresenter;

import draft.DraftCache;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity passes itself as listener to each hosted fragment and to the LocationPresenter, so
 * their callbacks come back here.
 */
public class PublishActivity extends BaseActivity implements GoodsPublishFragment.PublishActionListener, ImagePublishFragment.PublishListener, VideoPublishFragment.VideoPublishCallback, LocationPresenter.LocationListener {

    /**
     * Intent extra keys written by the three static start methods and read back in onCreate,
     * onNewIntent and initProductFromIntent.
     */
    public static final String EXTRA_PUBLISH_TYPE = "extra_publish_type";
    public static final String EXTRA_SELECTED_VIDEO = "extra_selected_video";
    public static final String EXTRA_SELECTED_GOODS = "extra_selected_goods";
    /**
     * initProductFromIntent falls back to EDIT_TYPE_DRAFT when this extra is missing.
     * handleBackPress only acts on DRAFT and EDIT, so with EDIT_TYPE_NEW (2001) a back press that
     * finds no popup open does nothing further.
     */
    public static final String EXTRA_PUBLISH_EDIT_TYPE = "extra_publish_edit_type";      // 编辑类型
    public static final int EDIT_TYPE_NEW = 2001;
    public static final int EDIT_TYPE_DRAFT = 2002;
    public static final int EDIT_TYPE_EDIT = 2003;

    public static final int CODE_ALT_990 = 990;
    public static final int CODE_ALT_1000 = 1000;

    /**
     * DEFAULT matches no case in initProductFromIntent or initPublishFragment, so no fragment is
     * attached for it.
     */
    public enum PublishType {
        DEFAULT,
        VIDEO,
        IMAGE,
        GOODS
    }

    /**
     * Only the field for the active type gets assigned; every dispatch method tests
     * currentFragment with instanceof instead of these fields.
     */
    private VideoPublishFragment videoFragment;
    private ImagePublishFragment imageFragment;
    private GoodsPublishFragment goodsFragment;
    private Fragment currentFragment;

    /**
     * Static, so the value is shared by every instance of this activity and outlives it; each
     * onCreate and onNewIntent overwrites it from the intent.
     */
    private static PublishType publishType = PublishType.DEFAULT;
    private VideoProductBean videoProduct;
    private GoodsProductBean goodsProduct;
    /**
     * Static bean written by PublishHandler from each MSG_LOCATION_READY message; onLocationResult
     * sets its location name and reposts the same object.
     */
    private static GeoBean currentGeoBean;
    private LocationPresenter presenter;
    /**
     * Created lazily in initProductFromIntent and set to null in onDestroy, which is why callbacks
     * check it for null before posting.
     */
    private PublishHandler handler;
    private int editType;       // 编辑类型
    /**
     * Reported by isDraftSaveAllowed; only ClosePublishEvent sets it to false, just before
     * finishing.
     */
    private boolean exitAllowed = true;

    /**
     * Message codes handled by PublishHandler.handleMessage.
     */
    private static final int MSG_SHOW_LOADING = 1001;
    private static final int MSG_LOCATION_READY = 1002;
    private static final int MSG_HIDE_LOADING = 1003;
    private static final int MSG_IMMERSIVE = 1004;


    /**
     * Receives the presenter's reverse-geocode result. It writes "province city" into the static
     * currentGeoBean and reposts that bean as MSG_LOCATION_READY after 1500 ms, so the handler
     * checks isValidLocation again on the new name. A null result only hides the loading dialog.
     */
    @Override
    public void onLocationResult(MPLocation location) {
        if (location != null) {
            Debug.log("9527++", "mplocation province and city is:" + location.getProvince() + " * " + location.getCity());
            if (handler != null) {
                // For example, province "A" and city "B" give the name "A B".
                currentGeoBean.setMpLocation(location.getProvince() + " " + location.getCity());
                Message msg = new Message();
                msg.what = MSG_LOCATION_READY;
                msg.obj = currentGeoBean;
                handler.sendMessageDelayed(msg, 1500);
            }
        } else {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_HIDE_LOADING);
            }
        }
    }

    @Override
    public void onLocationFailed(String err) {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_HIDE_LOADING);
        }
    }


    /**
     * 启动视频发布界面
     *
     * @param editType  编辑状态
     * @param type      发布类型
     */
    public static void startVideoPublish(Context ctx, VideoProductBean videoBean, int editType, PublishType type) {
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward, and that instance
        // gets the intent in onNewIntent instead of onCreate.
        Intent intent = new Intent(ctx, PublishActivity.class);
        intent.putExtra(EXTRA_PUBLISH_TYPE, type);
        intent.putExtra(EXTRA_SELECTED_VIDEO, videoBean);
        intent.putExtra(EXTRA_PUBLISH_EDIT_TYPE, editType);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ctx.startActivity(intent);

        // 记录发布入口
        EventTracker2.event("all_visit_send").put("type", "video").send();
    }

    /**
     * 启动图片发布界面
     */
    public static void startImagePublish(Context ctx, int editType, PublishType type) {
        Intent intent = new Intent(ctx, PublishActivity.class);
        intent.putExtra(EXTRA_PUBLISH_EDIT_TYPE, editType);
        intent.putExtra(EXTRA_PUBLISH_TYPE, type);
        // Posted before starting the activity. A subscribed PublishActivity sets exitAllowed to
        // false and finishes, so the image screen opens in a fresh instance; this intent also
        // carries no reorder flag.
        EventBus.getDefault().post(new ClosePublishEvent());
        ctx.startActivity(intent);

        // 记录发布入口
        EventTracker2.event("all_visit_send").put("type", "image").send();
    }

    /**
     * 启动商品发布界面
     */
    public static void startGoodsPublish(Context ctx, GoodsProductBean goodsBean, int editType, PublishType type) {
        // Same flow as startVideoPublish, with a GoodsProductBean under EXTRA_SELECTED_GOODS.
        Intent intent = new Intent(ctx, PublishActivity.class);
        intent.putExtra(EXTRA_SELECTED_GOODS, goodsBean);
        intent.putExtra(EXTRA_PUBLISH_EDIT_TYPE, editType);
        intent.putExtra(EXTRA_PUBLISH_TYPE, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ctx.startActivity(intent);

        // 记录发布入口
        EventTracker2.event("all_visit_send").put("type", "goods").send();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: publishType must be read before initProductFromIntent and
        // initPublishFragment, because both switch on it. initProductFromIntent creates the
        // handler that setupImmersiveListener later posts to.
        super.onCreate(savedInstanceState);
        // Keeps the display awake while editing; MSG_IMMERSIVE sets the same flag again after
        // keyboard changes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        useImmersiveMode(true);

        setContentView(R.layout.publish_main_activity);

        setTopBarvisible(false);
        ButterKnife.bind(this);
        publishType = (PublishType) getIntent().getSerializableExtra(EXTRA_PUBLISH_TYPE);

        // The presenter gets this activity as its LocationListener, so onLocationResult and
        // onLocationFailed receive its results.
        presenter = new LocationPresenter(this);
        addPresenter(presenter);
        initProductFromIntent();

        setupImmersiveListener();

        initPublishFragment();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras. An image fragment reloads its
        // draft for a new image publish; otherwise the fragment is replaced for the new type and bean.
        setIntent(intent);
        // Takes the type from the new intent; the setIntent call above makes initProductFromIntent
        // read the new extras.
        publishType = (PublishType) intent.getSerializableExtra(EXTRA_PUBLISH_TYPE);
        // When an image fragment is already showing for an image publish, only its draft is
        // reloaded; editType and the beans keep their earlier values.
        if (publishType == PublishType.IMAGE && currentFragment instanceof ImagePublishFragment) {
            ((ImagePublishFragment) currentFragment).loadDraftData();
            return;
        }
        initProductFromIntent();
        if (currentFragment != null) {
            // The remove is committed and executed at once, so findFragmentByTag in
            // initPublishFragment no longer returns the old fragment and a new one is built from
            // the new bean.
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
        initPublishFragment();
    }

    @Override
    public boolean isDraftSaveAllowed() {
        return exitAllowed;
    }

    @Subscribe
    public void onEvent(ClosePublishEvent event) {
        // Cleared before finish so isDraftSaveAllowed already reports false while the activity
        // closes.
        exitAllowed = false;
        finish();
    }

    @Subscribe
    public void onEvent(EditDraftManager.DraftSaveEvent event) {
        InputMethodUtils.hideSoftInput(this);
        finish();
        overridePendingTransition(0, R.anim.slide_from_bottom);
    }

    @Subscribe
    public void onEvent(EditDraftManager.DraftClearEvent event) {
        InputMethodUtils.hideSoftInput(this);
        finish();
    }

    @Subscribe
    public void onEvent(OutputPathProvider.DraftSavedEvent event) {
        InputMethodUtils.hideSoftInput(this);
        finish();
        overridePendingTransition(0, R.anim.slide_from_bottom);
    }

    @Subscribe
    public void onEvent(OutputPathProvider.PublishExitEvent event) {
        InputMethodUtils.hideSoftInput(this);
        finish();
        overridePendingTransition(0, R.anim.slide_from_bottom);
    }

    @Subscribe
    public void onEvent(OutputPathProvider.DraftAbandonedEvent event) {
        InputMethodUtils.hideSoftInput(this);
        finish();
    }

    @Subscribe
    public void onEvent(DraftEvents.DraftSaveEvent event) {
        InputMethodUtils.hideSoftInput(this);
        finish();
        overridePendingTransition(0, R.anim.slide_from_bottom);
    }

    @Subscribe
    public void onEvent(DraftEvents.DraftAbandonEvent event) {
        InputMethodUtils.hideSoftInput(this);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only calls super. On recreation the fragment manager restores the fragment, and
        // initPublishFragment finds it again by tag.
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads the bean and editType for the current type. Video and goods finish and return early
     * when their bean is missing; image reads no bean. A missing edit type defaults to
     * EDIT_TYPE_DRAFT.
     */
    private void initProductFromIntent() {
        switch (publishType) {
            case VIDEO:
                videoProduct = (VideoProductBean) getIntent().getSerializableExtra(EXTRA_SELECTED_VIDEO);
                editType = getIntent().getIntExtra(EXTRA_PUBLISH_EDIT_TYPE, EDIT_TYPE_DRAFT);
                if (videoProduct == null) {
                    finish();
                    return;
                }
                break;
            case IMAGE:
                editType = getIntent().getIntExtra(EXTRA_PUBLISH_EDIT_TYPE, EDIT_TYPE_DRAFT);
                break;
            case GOODS:
                goodsProduct = (GoodsProductBean) getIntent().getSerializableExtra(EXTRA_SELECTED_GOODS);
                editType = getIntent().getIntExtra(EXTRA_PUBLISH_EDIT_TYPE, EDIT_TYPE_DRAFT);
                if (goodsProduct == null) {
                    finish();
                    return;
                }
                break;
        }

        // The handler is created once and reused across later onNewIntent calls.
        if (handler == null) {
            handler = new PublishHandler(this);
        }
    }

    /**
     * Each keyboard show or hide posts MSG_IMMERSIVE 10 ms later, and the handler then reapplies
     * keep-screen-on and immersive mode.
     */
    private void setupImmersiveListener() {
        KeyboardUtils.addKeyboardListener(this, new KeyboardUtils.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                handler.sendEmptyMessageDelayed(MSG_IMMERSIVE, 10);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                handler.sendEmptyMessageDelayed(MSG_IMMERSIVE, 10);
            }
        });
    }

    /**
     * Reuses a fragment found under its class simple name tag, for example one restored after
     * recreation. newInstance runs only when none is found, so a restored fragment keeps its own
     * arguments rather than the current bean. The listener is set again each time, because a
     * restored instance no longer holds a reference to this activity.
     */
    private void initPublishFragment() {
        switch (publishType) {
            case VIDEO:
                videoFragment = (VideoPublishFragment) getSupportFragmentManager().findFragmentByTag(VideoPublishFragment.class.getSimpleName());
                if (videoFragment == null) {
                    videoFragment = VideoPublishFragment.newInstance(videoProduct, editType);
                }
                currentFragment = videoFragment;
                videoFragment.setListener(this);
                FragmentUtils.showFragment(getSupportFragmentManager(), R.id.ll_publish_main, videoFragment, VideoPublishFragment.class.getSimpleName());
                break;
            case IMAGE:
                imageFragment = (ImagePublishFragment) getSupportFragmentManager().findFragmentByTag(ImagePublishFragment.class.getSimpleName());
                if (imageFragment == null) {
                    imageFragment = ImagePublishFragment.newInstance(editType);
                }
                currentFragment = imageFragment;
                imageFragment.setPublishListener(this);
                FragmentUtils.showFragment(getSupportFragmentManager(), R.id.ll_publish_main, imageFragment, ImagePublishFragment.class.getSimpleName());
                break;
            case GOODS:
                goodsFragment = (GoodsPublishFragment) getSupportFragmentManager().findFragmentByTag(GoodsPublishFragment.class.getSimpleName());
                if (goodsFragment == null) {
                    goodsFragment = GoodsPublishFragment.newInstance(goodsProduct, editType);
                }
                currentFragment = goodsFragment;
                goodsFragment.setPublishActionListener(this);
                FragmentUtils.showFragment(getSupportFragmentManager(), R.id.ll_publish_main, goodsFragment, GoodsPublishFragment.class.getSimpleName());
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard and loading dialog, then drops the queued show-loading and location
        // messages. Setting handler to null makes later location callbacks skip posting.
        InputMethodUtils.hideSoftInput(this);
        hideLoadingDialog();
        if (handler != null) {
            handler.removeMessages(MSG_SHOW_LOADING);
            handler.removeMessages(MSG_LOCATION_READY);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Static handler that reaches the activity through a WeakReference, so delayed messages queued
     * for 1500 ms do not keep the activity alive.
     */
    private static class PublishHandler extends Handler {

        private final WeakReference<PublishActivity> activityRef;

        public PublishHandler(PublishActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns once the activity has been collected, since every case dereferences it.
            if (activityRef.get() == null) return;

            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    activityRef.get().showLoadingDialog();
                    break;
                case MSG_LOCATION_READY:
                    // Overwrites the static bean with the message payload, which comes from either
                    // onLocate or onLocationResult.
                    currentGeoBean = (GeoBean) msg.obj;
                    if (currentGeoBean != null) {
                        // A valid name hides the loading dialog, passes the bean to the current
                        // fragment and persists latitude, longitude and name as strings.
                        if (currentGeoBean.isValidLocation(currentGeoBean.getMpLocation())) {
                            activityRef.get().hideLoadingDialog();
                            // 通知fragment处理定位回调
                            if (activityRef.get().currentFragment instanceof ImagePublishFragment) {
                                ((ImagePublishFragment) activityRef.get().currentFragment).onLocationReceived(currentGeoBean);
                            } else if (activityRef.get().currentFragment instanceof VideoPublishFragment) {
                                ((VideoPublishFragment) activityRef.get().currentFragment).setLocation(currentGeoBean);
                            } else if (activityRef.get().currentFragment instanceof GoodsPublishFragment) {
                                ((GoodsPublishFragment) activityRef.get().currentFragment).onLocationFetched(currentGeoBean);
                            }

                            AccountUtils.saveLatitude(String.valueOf(currentGeoBean.getLatitude()));
                            AccountUtils.saveLongitude(String.valueOf(currentGeoBean.getLongitude()));
                            AccountUtils.saveLocationName(currentGeoBean.getMpLocation());
                        } else {
                            // With an invalid name, a bean built from PatchLocation's province,
                            // city and address goes to the fragment when available; it is not
                            // saved through AccountUtils.
                            if (PatchLocation.isAvailable()) {
                                activityRef.get().hideLoadingDialog();
                                if (activityRef.get().currentFragment instanceof ImagePublishFragment) {
                                    ((ImagePublishFragment) activityRef.get().currentFragment).onLocationReceived(GeoBean.patchGeoBean(PatchLocation.getProvince(), PatchLocation.getCity(), PatchLocation.getAddress()));
                                } else if (activityRef.get().currentFragment instanceof VideoPublishFragment) {
                                    ((VideoPublishFragment) activityRef.get().currentFragment).setLocation(GeoBean.patchGeoBean(PatchLocation.getProvince(), PatchLocation.getCity(), PatchLocation.getAddress()));
                                } else if (activityRef.get().currentFragment instanceof GoodsPublishFragment) {
                                    ((GoodsPublishFragment) activityRef.get().currentFragment).onLocationFetched(GeoBean.patchGeoBean(PatchLocation.getProvince(), PatchLocation.getCity(), PatchLocation.getAddress()));
                                }
                            } else {
                                // Otherwise it asks the presenter to resolve the coordinates. The
                                // result returns through onLocationResult, which fills in the name
                                // and reposts MSG_LOCATION_READY, or hides loading on null or
                                // failure.
                                activityRef.get().presenter.resolveLocation(currentGeoBean.getLatitude(), currentGeoBean.getLongitude());
                            }
                        }
                    } else {
                        // A message without a bean only hides the loading dialog.
                        activityRef.get().hideLoadingDialog();
                    }

                    break;
                case MSG_HIDE_LOADING:
                    activityRef.get().hideLoadingDialog();
                    break;
                case MSG_IMMERSIVE:
                    // Reapplied after keyboard changes, as posted by setupImmersiveListener.
                    activityRef.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    activityRef.get().useImmersiveMode(true);
                    break;
            }
        }
    }


    @Override
    public void onCancel() {
        handleBackPress();
    }

    /**
     * First closes whichever popup the current fragment reports as open. Only if none is open does
     * it act on editType: DRAFT shows the save dialog and EDIT hands over to the fragment's own
     * exit check.
     */
    private void handleBackPress() {
        if (currentFragment instanceof ImagePublishFragment) {
            if (((ImagePublishFragment) currentFragment).isPopupShowing()) {
                ((ImagePublishFragment) currentFragment).dismissPopup();
                return;
            }
        } else if (currentFragment instanceof VideoPublishFragment) {
            if (((VideoPublishFragment) currentFragment).isTopicPopupShowing()) {
                ((VideoPublishFragment) currentFragment).dismissTopicPopup();
                return;
            }
        } else if (currentFragment instanceof GoodsPublishFragment) {
            if (((GoodsPublishFragment) currentFragment).isPopupShowing()) {
                ((GoodsPublishFragment) currentFragment).dismissPopup();
                return;
            }
        }

        // The constant is compared first. With editType 2002 the save-draft dialog appears; with
        // 2003 the fragment decides.
        if (EDIT_TYPE_DRAFT == editType) {
            showSaveDraftDialog();

        } else if (EDIT_TYPE_EDIT == editType) {
            if (currentFragment instanceof VideoPublishFragment) {
                ((VideoPublishFragment) currentFragment).onBackPressedCheck();
            } else if (currentFragment instanceof GoodsPublishFragment) {
                ((GoodsPublishFragment) currentFragment).handleExit();
            } else if (currentFragment instanceof ImagePublishFragment) {
                ((ImagePublishFragment) currentFragment).confirmExit();
            }
        }
    }

    /**
     * The positive button asks the current fragment to save its draft. The negative button clears
     * DraftCache and posts a type-specific clear or abandon event, which this activity handles by
     * hiding the keyboard and finishing.
     */
    public void showSaveDraftDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage(R.string.publish_save_draft_remind);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setTitleVisible(false);
        builder.setCenterMessage(true);
        builder.setPositiveButton(R.string.publish_draft_str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 保存到草稿
                if (currentFragment instanceof ImagePublishFragment) {

                    ((ImagePublishFragment) currentFragment).saveDraft();

                } else if (currentFragment instanceof VideoPublishFragment) {

                    ((VideoPublishFragment) currentFragment).saveDraft();

                } else if (currentFragment instanceof GoodsPublishFragment) {

                    ((GoodsPublishFragment) currentFragment).saveDraft();

                }

            }
        });

        builder.setNegativeButton(R.string.abandon, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 不保存到草稿

                if (currentFragment instanceof ImagePublishFragment) {
                    // Image drafts post EditDraftManager.DraftClearEvent, whose handler finishes
                    // with the default transition.
                    DraftCache.clear();
                    EventBus.getDefault().post(new EditDraftManager.DraftClearEvent());
                } else if (currentFragment instanceof VideoPublishFragment) {
                    DraftCache.clear();
                    EventBus.getDefault().post(new OutputPathProvider.DraftAbandonedEvent());
                } else if (currentFragment instanceof GoodsPublishFragment) {
                    DraftCache.clear();
                    EventBus.getDefault().post(new DraftEvents.DraftAbandonEvent());
                }
            }
        });

        CommonDialog dialog = builder.create();
        // The dialog has only just been created, so this check lets show run each time the method
        // is called.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onLocate() {
        // Passes when either check reports a connection. The callback then posts MSG_SHOW_LOADING
        // at once and the result as MSG_LOCATION_READY after 1500 ms.
        if (NetWorkUtil.isWifi(this) || NetWorkUtil.isConnected(this)) {
            requestLocation(new LocationCallback() {
                @Override
                public void onLocated(GeoBean locResult) {
                    // Skipped after onDestroy has cleared the handler.
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_SHOW_LOADING);
                        Message msg = new Message();
                        msg.what = MSG_LOCATION_READY;
                        msg.obj = locResult;
                        handler.sendMessageDelayed(msg, 1500);
                    }
                }
            });
        } else {
            // Without a connection, no location is requested and only a toast is shown.
            Toast.makeText(this, getString(R.string.locate_error_network), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onSend() {

        // Sending needs a connection. checkNetworkForPublish returns true on Wi-Fi; on mobile data
        // it returns what checkMobileNetwork returns.
        if (NetWorkUtil.isConnected(this)) {
            if (checkNetworkForPublish()) {
                submitPublish();
            }
        } else {
            Toast.makeText(this, getString(R.string.message_net_error_remind), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查发布视频网络情况
     */
    private boolean checkNetworkForPublish() {
        // Mobile-only case. When the user confirms upload in the network dialog, its listener
        // calls submitPublish itself.
        if (!NetWorkUtil.isWifi(this) && NetWorkUtil.isConnected(this)) {
            return VideoManager2.getInstance().checkMobileNetwork(this, new NetworkConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean isToUpload) {
                    if (isToUpload) {
                        submitPublish();
                    }
                }
            });
        }
        return true;
    }


    private void submitPublish() {
        // While ProgressController reports a publish in progress, a dialog offers to save this
        // item as a draft instead. Otherwise the current fragment's publish method runs.
        if (ProgressController.getInstance().isPublishing()) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle(R.string.publish_draft_is_publishing_tip);
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(true);
            builder.setTitleVisible(false);
            builder.setPositiveButton(R.string.publish_draft_str, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 保存到草稿
                    if (currentFragment instanceof ImagePublishFragment) {

                        ((ImagePublishFragment) currentFragment).saveDraft();

                    } else if (currentFragment instanceof VideoPublishFragment) {

                        ((VideoPublishFragment) currentFragment).saveDraft();

                    } else if (currentFragment instanceof GoodsPublishFragment) {

                        ((GoodsPublishFragment) currentFragment).saveDraft();

                    }

                }
            });

            // The "later" button's listener does nothing.
            builder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            CommonDialog dialog = builder.create();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            // Each fragment type exposes its own publish entry point, picked here by instanceof.
            if (currentFragment instanceof ImagePublishFragment) {
                ((ImagePublishFragment) currentFragment).onPublishClicked();

            } else if (currentFragment instanceof VideoPublishFragment) {
                ((VideoPublishFragment) currentFragment).publish();

            } else if (currentFragment instanceof GoodsPublishFragment) {
                ((GoodsPublishFragment) currentFragment).publish();

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and returns true, so the default back handling never runs and only
        // handleBackPress decides whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        // Keys other than back are passed to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
