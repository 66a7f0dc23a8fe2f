/*
 * Shows the images of one device album in a grid, lets the user tick up to MAX_SELECT_COUNT of
 * them, and carries the choice into the filter editor. The selection lives in three collections
 * that each add and remove path updates together: selectedImgsMap keyed by path, selectedPaths in
 * tap order, and filterImgs holding edit models. Setup waits in onStart for storage permission;
 * initView then loads any saved draft and adds AlbumFragment, whose onAlbumSelected callback loads
 * that album's images on an AsyncTask. @Subscribe handlers let other screens remove, restore or
 * add (camera) images. Completing runs CompressImgsTask, which writes cropped JPEGs and then opens
 * the editor.
 */
package com.renvozo.nortadex.publish.image.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.event.StorageStateEvent;
import com.renvozo.nortadex.common.utils.AccountUtils;
import com.renvozo.nortadex.common.utils.ActivityCallbacks;
import com.renvozo.nortadex.common.utils.ClickUtils;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.nortadex.common.utils.FragmentUtils;
import com.renvozo.nortadex.common.utils.MediaProvider.MediaModel;
import com.renvozo.nortadex.common.utils.MediaProvider.MediaStoreLoader;
import com.renvozo.nortadex.common.utils.UrlUtil;
import com.renvozo.nortadex.common.utils.location.GeoBean;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.publish.activity.CameraFilterActivity;
import com.renvozo.nortadex.publish.image.bean.FinalImgsBean;
import com.renvozo.nortadex.publish.image.bean.SelectImgsBean;
import com.renvozo.nortadex.publish.image.fragment.AlbumFragment;
import com.renvozo.nortadex.publish.model.ImgFilterEditModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import adapter.MediaAdapter;

import bitmaputil.BitmapUtils;

import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import decoration.GridSpacingItemDecoration;

import editor.EditDraftManager;
import app.graphics.ImageUtil;
import app.util.FileUtils;

import draft.DraftLimitConfig;
import draft.GoodsDraftUtils;

import com.renvozo.nortadex.permission.PermissionCallback;

import draft.DraftCache;
import publishutils.FilterPreference;
import publishutils.PreviewImageCache;
import video.VideoGeometry;

import recycler.BaseItemAdapter;

import statistics.EventTracker;

import photo.TempFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 选择图片列表activity
 */
public class SelectImgsActivity extends BaseActivity implements AlbumFragment.AlbumListener, PermissionCallback, BaseItemAdapter.OnItemClickListener {
    /**
     * Request code for ImgsPreviewActivity; onActivityResult reacts only to this code together
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE_PREVIEW = 100;
    /**
     * Every limit check is written as size() > MAX_SELECT_COUNT - 1, so with six images held a
     * seventh pick or a camera launch is refused.
     */
    public static final int MAX_SELECT_COUNT = 6;
    /**
     * Column count shared by the GridLayoutManager and the spacing decoration, so the two stay in
     * step.
     */
    public static final int GRID_SPAN_COUNT = 3;
    public static final int MIN_SELECT_COUNT = 1;

    /**
     * Read once in initView; when true, DraftCache is cleared and the draft limit count is reset
     * before the draft is loaded.
     */
    public static final String EXTRA_CLEAR_GLOBAL_DATA = "intent_clear_global_data";
    /**
     * When this extra is absent, initView falls back to 2002.
     */
    public static final String EXTRA_PUBLISH_EDIT_TYPE = "intent_publish_edit_type";
    //过滤小于240宽/高的图片
    public static final int MIN_IMG_SIZE = 240;
    // 解码图片时的最大边长，防止OOM
    public static final int MAX_DECODE_SIZE = 1280;
    /**
     * With editType 2002, closing or pressing back clears DraftCache only when this flag is set;
     * it is also passed on to the camera and editor screens.
     */
    public static final String EXTRA_IS_FROM_PUBLISH = "intent_publish_is_from_publish";
    private boolean clearGlobalData;
    private boolean isFromPublish;
    // 编辑类型：2002 新建发布，2003 编辑草稿
    private int editType;
    /**
     * ButterKnife.bind in onCreate fills these views, which is why they are package-visible rather
     * than private.
     */
    @BindView(R.id.tv_publish_album_name)
    TextView mTvAlbumName;
    @BindView(R.id.tv_publish_imgs_complete)
    TextView mTvComplete;
    @BindView(R.id.tv_publish_imgs_selected_num)
    TextView mTvSelectedImgsNum;
    @BindView(R.id.tv_publish_imgs_preview)
    TextView mTvPreview;
    @BindView(R.id.rl_publish_imgs)
    RecyclerView mRecycleView;
    @BindView(R.id.rl_empty_view)
    View mRlEmptyView;
    @BindView(R.id.rl_bottom_action)
    View mRlBottomActionView;
    /**
     * Floating camera button: its alpha follows the scroll distance, and onClick ignores it until
     * the alpha reaches 1.
     */
    @BindView(R.id.iv_start_camera_filter)
    View mViewCamera;

    /**
     * Created on the first refreshAdapter call, so it stays null until an album has finished
     * loading.
     */
    private MediaAdapter adapter;
    private AlbumFragment albumFragment;
    // 已选图片 key: path, value: MediaModel
    private HashMap<String, MediaModel> selectedImgsMap = new HashMap<>();
    // 要处理的数据源
    private List<MediaModel> mediaList = new ArrayList<>();
    // 已选图片顺序 path String
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * Replaced outright whenever a draft is read, so any code holding the old list does not see
     * later changes.
     */
    private List<ImgFilterEditModel> filterImgs = new ArrayList<>();
    private String description;
    private GeoBean geoBean;
    /**
     * Set at the end of initView; onStart runs on every return to this screen, and this flag stops
     * the grid setup and fragment add from being repeated.
     */
    private boolean initialized;
    // 是否正在压缩中
    private boolean isSaving;
    /**
     * Set by openCamera; onDestroy clears the account token only while this is false, then resets
     * it.
     */
    private boolean cameraPending;

    // 草稿id
    private long draftId;
    // 草稿日期
    private Date draftDate;

    /**
     * Same as startSelect with clearTask false.
     */
    public static void start(Context context, boolean clearGlobalData, int editType, boolean isFromPublish) {
        startSelect(context, clearGlobalData, editType, false, isFromPublish);
    }

    /**
     * With clearTask, FilterPreference is marked clear-pending and FLAG_ACTIVITY_CLEAR_TOP removes
     * the activities stacked above an existing instance of this screen.
     */
    public static void startSelect(Context context, boolean clearGlobalData, int editType, boolean clearTask, boolean isFromPublish) {
        Intent intent = new Intent(context, SelectImgsActivity.class);
        intent.putExtra(EXTRA_CLEAR_GLOBAL_DATA, clearGlobalData);
        intent.putExtra(EXTRA_PUBLISH_EDIT_TYPE, editType);
        intent.putExtra(EXTRA_IS_FROM_PUBLISH, isFromPublish);
        if (clearTask) {
            FilterPreference.setClearPending(true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Only inflates and binds views; data setup waits for initView, which runs once storage
     * permission is known.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_select_imgs_activity);
        useImmersiveMode(true);
        ButterKnife.bind(this);
        setTopBarvisible(false);
    }

    /**
     * Callback of the storage permission request: granted runs initView, denied closes the screen.
     * The result is then kept in permissionGranted for the album-name click and StorageStateEvent.
     */
    @Override
    public void onPermissionResult(int requestCode, boolean permission) {
        if(permission){
            initView();
        }else{
            finish();
        }
        permissionGranted = permission;
        Debug.log("onRequest",permission?"1":"0");
    }
    private boolean permissionGranted = false;
    /**
     * Checks WRITE_EXTERNAL_STORAGE on each start until setup has run, either initialising at once
     * or asking for the permission.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!initialized) {
            if (ContextCompat.checkSelfPermission(NortadexApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
                initView();
            }else{
                requestStoragePermissions(ActivityCallbacks.forActivity(this));
            }
        }
    }

    /**
     * Only the selection ticks are refreshed here. editType and the flags keep the values read by
     * the first initView, because initView does not run again once initialized is set.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 重置intent
        setIntent(intent);
        // 重置已选图片
        mRecycleView.post(new Runnable() {
            @Override
            public void run() {
                updateSelectedState(mediaList);
                refreshSelection();
            }
        });
    }

    /**
     * Order matters: the extras are read, DraftCache is optionally cleared, and the draft is
     * loaded before the fragment is added. That way selectedImgsMap is already filled when the
     * first album list is marked by updateSelectedState.
     */
    private void initView() {
        showLayoutLoading(true);
        ImageLoader.getInstance().clearMemoryCache();
        clearGlobalData = getIntent().getBooleanExtra(EXTRA_CLEAR_GLOBAL_DATA, false);
        isFromPublish = getIntent().getBooleanExtra(EXTRA_IS_FROM_PUBLISH, false);
        editType = getIntent().getIntExtra(EXTRA_PUBLISH_EDIT_TYPE, 2002);

        if (clearGlobalData) {
            DraftCache.clear();
            DraftLimitConfig.getInstance().resetCount(1);
        }
        loadDraftData();

        // The adapter itself is attached later by refreshAdapter, after the first album finishes
        // loading.
        GridLayoutManager layoutManager = new GridLayoutManager(this, GRID_SPAN_COUNT);
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(this, 1, GRID_SPAN_COUNT, false));
        mRecycleView.setLayoutManager(layoutManager);

        // 设置相册fragment
        albumFragment = new AlbumFragment();
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.fragmentContainer_select_album, albumFragment);
        initialized = true;

        setupScrollListener();
    }

    /**
     * Sum of the vertical scroll deltas since the last album load; onAlbumLoaded sets it back to
     * 0.
     */
    private int scrollY;
    private float cameraAlpha;

    /**
     * Fades the camera button in with scrolling. alpha = scrollY / SCROLL_ALPHA_DISTANCE, capped
     * at 1. If that distance were 300, a scrollY of 150 gives 0.5, and 450 gives 1. The alpha is
     * applied only when the distance is non-zero.
     */
    private void setupScrollListener() {
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy != 0) {
                    scrollY += dy;
                    Debug.log("mRecycleView onScrolled", scrollY + "");
                    // 相机按钮随滚动距离逐渐显示
                    float alpha = (1.0f * scrollY) / (1.0f * MediaAdapter.SCROLL_ALPHA_DISTANCE);
                    if (alpha >= 1) {
                        alpha = 1.0f;
                    }
                    if(MediaAdapter.SCROLL_ALPHA_DISTANCE != 0 && cameraAlpha <= 1){
                        cameraAlpha = alpha;
                        mViewCamera.setAlpha(alpha);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the selection from the two stored beans. When both exist, the final draft wins: map
     * and order are rebuilt from its filterImgs and saved back. With only the selection bean,
     * filterImgs is built in selectedPaths order, skipping paths missing from the map. With only
     * the final draft, the selection is rebuilt from it. With neither, the collections stay empty
     * and draftId becomes the current time in milliseconds. A read error keeps whatever was
     * assigned before it.
     */
    private void loadDraftData() {

        try {
            SelectImgsBean selectImgsBean = GoodsDraftUtils.loadSelectBean();
            FinalImgsBean finalImgsBean = GoodsDraftUtils.readDraft();
            if (finalImgsBean != null) {
                filterImgs = finalImgsBean.getFilterImgs();
                description = finalImgsBean.getDescription();
                geoBean = finalImgsBean.getGeoBean();
                draftDate = finalImgsBean.getDraftDate();
                draftId = finalImgsBean.getDraftId();
            } else {
                draftDate = new Date();
                draftId = draftDate.getTime();
            }
            if (selectImgsBean != null) {
                selectedImgsMap = selectImgsBean.getmHashMapSelectedImgs();
                selectedPaths = selectImgsBean.getmImgsSelectedStringList();
                if (finalImgsBean != null) {
                    selectedImgsMap = SelectImgsBean.patchSelectImgsBean(filterImgs).getmHashMapSelectedImgs();
                    selectedPaths = SelectImgsBean.patchSelectImgsBean(filterImgs).getmImgsSelectedStringList();
                    EditDraftManager.getInstance().saveSelectedImages(SelectImgsBean.patchSelectImgsBean(selectedImgsMap, selectedPaths));
                } else {
                    // Appends to the field's starting empty list; in this branch no draft has
                    // replaced filterImgs.
                    for (String path : selectedPaths) {
                        if (selectedImgsMap.get(path) != null) {
                            filterImgs.add(ImgFilterEditModel.patchFilterEditModel(selectedImgsMap.get(path)));
                        }
                    }
                }
            } else if (finalImgsBean != null) {
                selectedImgsMap = SelectImgsBean.patchSelectImgsBean(filterImgs).getmHashMapSelectedImgs();
                selectedPaths = SelectImgsBean.patchSelectImgsBean(filterImgs).getmImgsSelectedStringList();
                EditDraftManager.getInstance().saveSelectedImages(SelectImgsBean.patchSelectImgsBean(selectedImgsMap, selectedPaths));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a read failure, so the count label always matches the map.
        updateSelectedCount(selectedImgsMap.size());
    }

    /**
     * Clears the account token unless a camera launch is pending, then empties the collections and
     * the image loader's memory cache before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (!TextUtils.isEmpty(AccountUtils.getToken()) && !cameraPending) {
            AccountUtils.setToken(null);
        }
        if (cameraPending) {
            cameraPending = false;
        }
        clearList(mediaList, selectedPaths);
        if (selectedImgsMap != null) {
            selectedImgsMap.clear();
        }
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }


    /**
     * While compression runs, back returns false without calling super, so the base back handling
     * is skipped. For 2002 and 2003 back closes the screen here, with 2002 plus isFromPublish also
     * clearing DraftCache. Other edit types fall through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //新增状态拦截
            if (isSaving) {
                return false;
            }
            if (2002 == editType) {
                if (isFromPublish) {
                    DraftCache.clear();
                }
                finish();
                return consumed;
            } else if (2003 == editType) {
                finish();
                return consumed;
            }
        }
        consumed = super.onKeyDown(keyCode, event);
        return consumed;
    }

    /**
     * Saving, clearing or starting a draft elsewhere all close this screen.
     */
    @Subscribe
    public void onEvent(EditDraftManager.DraftSaveEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(EditDraftManager.DraftClearEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(EditDraftManager.DraftInitEvent event) {
        finish();
    }
    /**
     * Another screen dropped an image from the draft, so it is removed from the map, the order and
     * filterImgs. The grid is then refreshed on the UI queue. The stored selection is not re-saved
     * here.
     */
    @Subscribe
    public void onEvent(EditDraftManager.DraftImageRemovedEvent event) {
        selectedImgsMap.get(event.getModel().getPath()).setChecked(false);
        selectedImgsMap.remove(event.getModel().getPath());
        selectedPaths.remove(event.getModel().getPath());
        if (this.filterImgs != null && filterImgs.size() > 0) {
            for (Iterator<ImgFilterEditModel> iterator = this.filterImgs.iterator(); iterator.hasNext(); ) {
                ImgFilterEditModel value = iterator.next();
                if (value.getPath().equals(event.getModel().getPath())) {
                    iterator.remove();
                }
            }
        }
        // 将被删图片状态重置
        mRecycleView.post(new Runnable() {
            @Override
            public void run() {
                updateSelectedState(mediaList);
                refreshSelection();
            }
        });
    }

    /**
     * Picks up only the edit models, description and location from the stored draft;
     * selectedImgsMap and selectedPaths are left as they are.
     */
    @Subscribe
    public void onEvent(EditDraftManager.DraftMetaUpdateEvent event) {
        FinalImgsBean finalImgsBean = null;
        try {
            finalImgsBean = GoodsDraftUtils.readDraft();
            if (finalImgsBean != null) {
                filterImgs = finalImgsBean.getFilterImgs();
                description = finalImgsBean.getDescription();
                geoBean = finalImgsBean.getGeoBean();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as the meta-update handler: re-reads filterImgs, description and location from
     * the stored draft.
     */
    @Subscribe
    public void onEvent(EditDraftManager.DraftMetaRefreshEvent event) {
        FinalImgsBean finalImgsBean = null;
        try {
            finalImgsBean = GoodsDraftUtils.readDraft();
            if (finalImgsBean != null) {
                filterImgs = finalImgsBean.getFilterImgs();
                description = finalImgsBean.getDescription();
                geoBean = finalImgsBean.getGeoBean();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the loadDraftData case analysis. In the selection-only case it starts filterImgs as
     * a new list, so models are not appended to a stale one. The ticks are then refreshed on the
     * UI queue.
     */
    @Subscribe
    public void onEvent(EditDraftManager.DraftRestoreEvent event) {
        try {
            SelectImgsBean selectImgsBean = GoodsDraftUtils.loadSelectBean();
            FinalImgsBean finalImgsBean = GoodsDraftUtils.readDraft();
            if (finalImgsBean != null) {
                filterImgs = finalImgsBean.getFilterImgs();
                description = finalImgsBean.getDescription();
                geoBean = finalImgsBean.getGeoBean();
                draftDate = finalImgsBean.getDraftDate();
                draftId = finalImgsBean.getDraftId();
            } else {
                draftDate = new Date();
                draftId = draftDate.getTime();
            }
            if (selectImgsBean != null) {
                selectedImgsMap = selectImgsBean.getmHashMapSelectedImgs();
                selectedPaths = selectImgsBean.getmImgsSelectedStringList();
                if (finalImgsBean != null) {
                    selectedImgsMap = SelectImgsBean.patchSelectImgsBean(filterImgs).getmHashMapSelectedImgs();
                    selectedPaths = SelectImgsBean.patchSelectImgsBean(filterImgs).getmImgsSelectedStringList();
                    EditDraftManager.getInstance().saveSelectedImages(SelectImgsBean.patchSelectImgsBean(selectedImgsMap, selectedPaths));
                } else {
                    filterImgs = new ArrayList<>();
                    for (String path : selectedPaths) {
                        if (selectedImgsMap.get(path) != null) {
                            filterImgs.add(ImgFilterEditModel.patchFilterEditModel(selectedImgsMap.get(path)));
                        }
                    }
                }
            } else if (finalImgsBean != null) {
                selectedImgsMap = SelectImgsBean.patchSelectImgsBean(filterImgs).getmHashMapSelectedImgs();
                selectedPaths = SelectImgsBean.patchSelectImgsBean(filterImgs).getmImgsSelectedStringList();
                EditDraftManager.getInstance().saveSelectedImages(SelectImgsBean.patchSelectImgsBean(selectedImgsMap, selectedPaths));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 刷新已选图片状态
        mRecycleView.post(new Runnable() {
            @Override
            public void run() {
                updateSelectedState(mediaList);
                refreshSelection();
            }
        });
    }

    /**
     * Adds a photo taken by the camera screen. It is ticked and saved only while fewer than
     * MAX_SELECT_COUNT images are held. For either edit type the chain is saveSelectedImages, then
     * the draft save, then commit, and each step runs only if the one before it succeeded.
     */
    @Subscribe
    public void onEvent(EditDraftManager.ImageCapturedEvent event) {
        // 照片被添加到草稿盒中，选图页面刷新选图页，添加到选图结合中，刷新Adapter，保存草稿
        mRecycleView.post(new Runnable() {
            @Override
            public void run() {
                // A null model or empty path makes the whole update a no-op.
                if(event.getModel() == null || TextUtils.isEmpty(event.getModel().getPath())){
                    return;
                }
                String strCamera = BaseApplication.getApplication().getString(R.string.common_album_camera);
                MediaModel model = new MediaModel();
                // The model's height slot gets the capture's width and its orientation slot the
                // height, matching how onItemClick fills these two slots from decoded bounds.
                model.setPath(event.getModel().getPath());
                model.setHeight(event.getModel().getWidth());
                model.setOrientation(event.getModel().getHeight());
                if(selectedImgsMap.size() < MAX_SELECT_COUNT){
                    model.setChecked(true);
                    selectedImgsMap.put(model.getPath(), model);
                    selectedPaths.add(model.getPath());
                    filterImgs.add(event.getModel());
                    if (2002 == editType) {
                        if (EditDraftManager.getInstance().saveSelectedImages(SelectImgsBean.patchSelectImgsBean(selectedImgsMap, selectedPaths))) {
                            if (EditDraftManager.getInstance().saveFilterDraft(filterImgs, description, geoBean)) {
                                EditDraftManager.getInstance().commit();
                            }
                        }
                    } else if (2003 == editType) {
                        if (EditDraftManager.getInstance().saveSelectedImages(SelectImgsBean.patchSelectImgsBean(selectedImgsMap, selectedPaths))) {
                            if (EditDraftManager.getInstance().saveDraft(draftDate, draftId, filterImgs, description, geoBean)) {
                                EditDraftManager.getInstance().commit();
                            }
                        }
                    }
                    updateSelectedCount(selectedImgsMap.size());
                }
                // Inserted at the head of the grid only while the camera album is showing. This
                // happens even when the limit blocked the selection, in which case the image
                // appears unticked.
                if(strCamera.equals(albumName)){
                    mediaList.add(0, model);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * ClickUtils.isFastClick drops rapid repeat taps. Both the complete button and the count badge
     * start compression when at least one image is picked and no compression is running.
     */
    @OnClick({R.id.tv_publish_imgs_complete, R.id.iv_publish_select_imgs_close, R.id.tv_publish_album_name, R.id.iv_start_camera_filter, R.id.tv_publish_imgs_preview, R.id.tv_take_picture, R.id.tv_publish_imgs_selected_num})
    public void onClick(View v) {
        if(ClickUtils.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.tv_publish_imgs_complete:
            case R.id.tv_publish_imgs_selected_num:
                if (!isSaving && selectedImgsMap.size() >= 1) {
                    compressAndSave();
                }
                break;
            case R.id.iv_publish_select_imgs_close:
                //新增已经点击图片保存，正在生成filter边缓存文件动作时进行拦截
                if (!isSaving) {
                    if (2002 == editType) {
                        if (isFromPublish) {
                            DraftCache.clear();
                        }
                        finish();
                    } else if (2003 == editType) {
                        finish();
                    }
                }
                break;
            case R.id.tv_publish_album_name:
                // 显示相册列表
                if(permissionGranted){
                    albumFragment.showAlbumList();
                }else{
                    requestStoragePermissions(ActivityCallbacks.forActivity(this));
                }
                break;
            case R.id.iv_start_camera_filter:
                // 相机按钮完全显示后才响应点击
                if(!(cameraAlpha < 1)){
                    openCamera();
                }
                break;
            case R.id.tv_publish_imgs_preview:
                openPreview();
                break;
            // The text button opens the camera whatever the scroll state is.
            case R.id.tv_take_picture:
                openCamera();
                break;
        }
    }

    /**
     * Refused once MAX_SELECT_COUNT images are picked. The 2002 path passes a bean without a draft
     * date or id and logs a tracking event; 2003 passes draftDate and draftId. cameraPending is
     * set before the editType check, so any other type sets it without launching anything.
     */
    private void openCamera() {
        if (selectedImgsMap.size() > MAX_SELECT_COUNT - 1) {
            Toast.makeText(NortadexApplication.getInstance(), NortadexApplication.getInstance().getString(R.string
                    .publish_max_img_selected_imgs, MAX_SELECT_COUNT), Toast.LENGTH_SHORT).show();
        } else {
            cameraPending = true;
            if (2002 == editType) {
                EventTracker.create("publish_click_camera").commit();
                CameraFilterActivity.launch(this, isFromPublish, editType, FinalImgsBean.patchFinalImgsBean(filterImgs, description,
                        geoBean));
            } else if (2003 == editType) {
                CameraFilterActivity.launch(this, isFromPublish, editType, FinalImgsBean.patchFinalImgsBean(draftDate, draftId, filterImgs, description,
                        geoBean));
            }

        }
    }

    /**
     * With no stored draft it just finishes. The dialog appears only when a model has edits, a
     * valid location is set, or the description is non-empty; otherwise it finishes. Saving checks
     * the draft-count limit only for 2002. The DraftSaveEvent posted after a successful save is
     * also handled by this screen's own subscriber, which calls finish.
     */
    private void showSaveDraftDialog() {
        FinalImgsBean finalImgsBean = null;
        try {
            finalImgsBean = GoodsDraftUtils.readDraft();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (finalImgsBean == null) {
            finish();
        } else if (hasUnsavedEdits(finalImgsBean) || GeoBean.isValidGeo(finalImgsBean.getGeoBean()) || !TextUtils.isEmpty(finalImgsBean.getDescription())) {
            final CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setMessage(NortadexApplication.getInstance().getString(R.string.publish_save_draft_remind));
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(true);
            builder.setTitleVisible(false);
            builder.setPositiveButton(R.string.publish_draft_str, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!DraftLimitConfig.getInstance().canSaveDraft() && 2002 == editType) {
                        Toast.makeText(SelectImgsActivity.this, R.string.save_draft_count_limt, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (saveDraft()) {
                        DraftCache.clear();
                        EventBus.getDefault().post(new EditDraftManager.DraftSaveEvent());
                        Toast.makeText(SelectImgsActivity.this, "保存草稿成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(SelectImgsActivity.this, "保存草稿失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder.setNegativeButton(R.string.abandon, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventTracker.create("publish_album_click_cancel").commit();
                    DraftCache.clear();
                    EventBus.getDefault().post(new EditDraftManager.DraftClearEvent());
                    finish();
                }
            });
            CommonDialog commonDialog = builder.create();
            if (!commonDialog.isShowing()) {
                commonDialog.show();
            }
        } else {
            finish();
        }
    }

    /**
     * 用于判断是否有修改过但没保存到草稿箱的filterImg
     *
     * @param imgsBean
     * @return 有滤镜缓存、滤镜选择或标签的Model都会被判断为有编辑操作
     */
    private boolean hasUnsavedEdits(FinalImgsBean imgsBean) {
        // Returns at the first model that has a filtered cache path, a filter id or page position
        // above 0, or any labels.
        if (CollectionUtils.isEmpty(imgsBean.getFilterImgs())) {
            return false;
        }
        for (ImgFilterEditModel imgFilterEditModel : imgsBean.getFilterImgs()) {
            if (!TextUtils.isEmpty(imgFilterEditModel.getImgFilteredCachePath()) || imgFilterEditModel.getFilteredId() > 0 || imgFilterEditModel.getCurrenPageFilterPosition() > 0) {
                return true;
            }

            if (!CollectionUtils.isEmpty(imgFilterEditModel.getLabelDataList())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Re-reads the stored draft and writes it back stamped with a new Date, using that time in
     * milliseconds as its id, so the saved draft does not keep draftId. For 2003 the old draft's
     * DraftCache status is set to 1 first. A null description is stored as an empty string.
     * Returns false when no draft exists or the write throws.
     */
    private boolean saveDraft() {
        FinalImgsBean finalImgsBean = null;
        try {
            finalImgsBean = GoodsDraftUtils.readDraft();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (finalImgsBean != null) {
            filterImgs = finalImgsBean.getFilterImgs();
            description = finalImgsBean.getDescription();
            geoBean = finalImgsBean.getGeoBean();
            if (2003 == editType) {
                DraftCache.updateStatus(finalImgsBean.getDraftId(), 1);
            }
            Date draftDate = new Date();
            finalImgsBean = FinalImgsBean.patchFinalImgsBean(draftDate, draftDate.getTime(), filterImgs, TextUtils.isEmpty(description) ? "" : description, geoBean == null ? null : geoBean);
            boolean isSuccess = false;
            try {
                isSuccess = GoodsDraftUtils.saveDraft(finalImgsBean);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return isSuccess;
        }
        return false;
    }

    /**
     * Sends the picks to the preview screen in selectedPaths order, marking each as checked and
     * used in PreviewImageCache. Nothing is launched when none is picked.
     */
    private synchronized void openPreview() {
        ImageLoader.getInstance().clearMemoryCache();
        if (selectedImgsMap.size() > 0) {
            ArrayList<MediaModel> list = new ArrayList<>();
            for (String key : selectedPaths) {
                MediaModel model = selectedImgsMap.get(key);
                model.setChecked(true);
                list.add(model);
                //防清除
                PreviewImageCache.markUsed(key);
            }
            Intent intent = new Intent(SelectImgsActivity.this, ImgsPreviewActivity.class);
            intent.putExtra("extra_selected_imgs", list);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

    /**
     * Runs on the UI thread after compression. It clears isSaving, then saves the draft and opens
     * the editor only if that save succeeded. For 2002 the editor gets a null bean, since the
     * draft went through saveFilterDraft; for 2003 it gets the full bean with draft date and id.
     */
    private void goToFilterEdit() {
        isSaving = false;
        if (filterImgs != null && filterImgs.size() > 0) {
            hideLayoutLoading();
            if (2002 == editType) {
                if (EditDraftManager.getInstance().saveFilterDraft(filterImgs, description, geoBean)) {
                    ImgsFilterEditActivity.startEditor(SelectImgsActivity.this, false, isFromPublish, editType,null);
                }
            } else if (2003 == editType) {
                if (EditDraftManager.getInstance().saveDraft(draftDate, draftId, filterImgs, description, geoBean)) {
                    ImgsFilterEditActivity.startEditor(SelectImgsActivity.this, false, isFromPublish, editType, FinalImgsBean.patchFinalImgsBean(draftDate, draftId, filterImgs, description, geoBean));
                }
            }
        }
    }

    /**
     * Position 0 is the camera cell, so grid position p maps to mediaList[p - 1]. Size is checked
     * only when ticking; unticking always goes through. The collections are updated from the old
     * checked state before the flag is flipped, and the order is saved after every toggle.
     */
    @Override
    public void onItemClick(int position) {
        if (0 == position) {//相机
            openCamera();
        } else { //相册图片
            MediaModel mediaModel = mediaList.get(position - 1);
            // Reads only the bounds (inJustDecodeBounds) when either dimension is unknown. For
            // example, a 200x800 file fails the 240 minimum on its first side and is refused with
            // a toast.
            if(mediaModel.getHeight() == 0 || mediaModel.getOrientation() == 0){
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(mediaModel.getPath(), options);
                mediaModel.setHeight(options.outWidth);
                mediaModel.setOrientation(options.outHeight);
            }
            if (!mediaModel.isChecked() &&
                    (mediaModel.getHeight() < MIN_IMG_SIZE || mediaModel.getOrientation() < MIN_IMG_SIZE)) {
                showSizeTooSmallToast();
                mediaModel.setChecked(false);
            } else if (!mediaModel.isChecked() && selectedImgsMap.size() > MAX_SELECT_COUNT - 1) {
                Toast.makeText(NortadexApplication.getInstance(), NortadexApplication.getInstance().getString(R.string
                        .publish_max_img_selected_imgs, MAX_SELECT_COUNT), Toast.LENGTH_SHORT).show();
            } else {
                if (mediaModel.isChecked()) {
                    selectedImgsMap.remove(mediaModel.getPath());
                    selectedPaths.remove(mediaModel.getPath());
                    if (this.filterImgs != null && filterImgs.size() > 0) {
                        for (Iterator<ImgFilterEditModel> iterator = this.filterImgs.iterator(); iterator.hasNext(); ) {
                            ImgFilterEditModel value = iterator.next();
                            if (value.getPath().equals(mediaModel.getPath())) {
                                iterator.remove();
                            }
                        }
                    }
                } else {
                    selectedImgsMap.put(mediaModel.getPath(), mediaModel);
                    selectedPaths.add(mediaModel.getPath());
                    this.filterImgs.add(ImgFilterEditModel.patchFilterEditModel(mediaModel));
                }
                EditDraftManager.getInstance().saveSelectedImages(SelectImgsBean.patchSelectImgsBean(selectedImgsMap, selectedPaths));
                updateSelectedCount(selectedImgsMap.size());
                // Flipped after the collections change, because the branch above depends on the
                // old value.
                mediaModel.setChecked(!mediaModel.isChecked());
                // The "notifySelected" payload lets the adapter rebind only the tick state of that
                // one cell.
                adapter.notifyItemChanged(position, "notifySelected");
            }
        }
    }


    /**
     * Marks each model checked exactly when its path is in selectedImgsMap; with an empty map
     * every model is unchecked.
     */
    private void updateSelectedState(List<MediaModel> list) {
        if (selectedImgsMap.size() > 0) {
            for (MediaModel model : list) {
                if (selectedImgsMap.containsKey(model.getPath())) {
                    model.setChecked(true);
                } else {
                    model.setChecked(false);
                }
            }
        } else {
            for (MediaModel model : list) {
                model.setChecked(false);
            }
        }
    }

    /**
     * The adapter keeps the mediaList reference, which is why loading clears and refills that list
     * in place instead of replacing it.
     */
    public void refreshAdapter() {
        if (adapter == null) {
            adapter = new MediaAdapter(mediaList);
            adapter.setOnItemClickListener(ActivityCallbacks.forActivity(this));
            mRecycleView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Name of the album on show; the camera handler compares it with the camera album label.
     */
    private String albumName;

    /**
     * The album id goes to LoadAlbumTask; this screen shows the loading indicator until the task's
     * onAlbumLoaded hides it.
     */
    @Override
    public void onAlbumSelected(String albumId, String albumName) {
        this.albumName = albumName;
        mTvAlbumName.setText(albumName);
        showLayoutLoading(true);
        ImageLoader.getInstance().clearMemoryCache();
        putAsyncTask(new LoadAlbumTask(albumId), true);
    }

    @Override
    public void showAlbumArrowUp() {
        mTvAlbumName.setCompoundDrawablesWithIntrinsicBounds(null, null, NortadexApplication.getApp().getResources()
                .getDrawable(R.drawable.publish_camera_up_ic), null);
    }

    @Override
    public void showAlbumArrowDown() {
        mTvAlbumName.setCompoundDrawablesWithIntrinsicBounds(null, null, NortadexApplication.getApp().getResources()
                .getDrawable(R.drawable.publish_camera_down_ic), null);
    }

    /**
     * An empty album also hides the bottom bar, so there is no complete or preview action.
     */
    @Override
    public void showEmptyView2() {
        hideLayoutLoading();
        mRlEmptyView.setVisibility(View.VISIBLE);
        mRlBottomActionView.setVisibility(View.GONE);
    }

    /**
     * The camera button is shown at alpha 0, matching the scroll state reset done after each load.
     */
    @Override
    public void showContentView() {
        mRlEmptyView.setVisibility(View.GONE);
        mRlBottomActionView.setVisibility(View.VISIBLE);
        mViewCamera.setAlpha(0);
        mViewCamera.setVisibility(View.VISIBLE);
    }

    /**
     * Queries MediaStoreLoader on a background thread with the id stored in albumName and hands
     * the list to onAlbumLoaded on the UI thread.
     */
    private class LoadAlbumTask extends AsyncTask<Void, Void, List<MediaModel>> {
        private String albumName;

        public LoadAlbumTask(String albumName) {
            this.albumName = albumName;
        }

        @Override
        protected List<MediaModel> doInBackground(Void... voids) {
            return loadAlbumImgs(voids);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<MediaModel> mediaModelList) {
            onAlbumLoaded(mediaModelList);
        }

        protected List<MediaModel> loadAlbumImgs(Void... voids) {
            return MediaStoreLoader.loadMediaByBucket(NortadexApplication.getInstance(), albumName);
        }

        /**
         * A null result leaves the grid and loading indicator untouched; an empty result clears
         * the grid. Loaded models are ticked from the current selection before being added. The
         * scroll total and camera alpha restart at 0.
         */
        protected void onAlbumLoaded(List<MediaModel> mediaModelList) {
            super.onPostExecute(mediaModelList);
            if (mediaModelList != null) {
                mediaList.clear();
                if(mediaModelList != null && mediaModelList.size() > 0){
                    updateSelectedState(mediaModelList);
                    mediaList.addAll(mediaModelList);
                }
                refreshAdapter();
                hideLayoutLoading();
                scrollY = 0;
                cameraAlpha = 0;
                mViewCamera.setAlpha(0);
            }
        }
    }

    /**
     * Drops the images deleted in preview, then goes on to compression unless the preview reported
     * a go-back ("result_is_goback_imgs") or nothing is left.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PREVIEW && resultCode == RESULT_OK) {
            // 移除要删除的图片
            removeDeletedImgs((ArrayList<String>) data.getSerializableExtra("result_deleted_imgs"));
            boolean isGoback = data.getBooleanExtra("result_is_goback_imgs", false);
            if (!isSaving && selectedImgsMap.size() >= 1 && !isGoback) {
                //进入编辑页面
                compressAndSave();
            }
        }
    }

    /**
     * isSaving is set before the task starts, which blocks back, close and a second complete until
     * goToFilterEdit clears it. When the SD card is unavailable, only a toast is shown.
     */
    public void compressAndSave() {
        if(!DensityUtils.isSdcardAvailable()){
            //sdcard 不可写，不能继续
            Toast.makeText(NortadexApplication.getInstance(), NortadexApplication.getInstance().getString(R.string.publish_imgs_edit_sdcard_tips), Toast.LENGTH_SHORT).show();
        } else{
            isSaving = true;
            showLayoutLoading(true);
            putAsyncTask(new CompressImgsTask(), true);
        }
    }


    /**
     * Each deleted path leaves the map, the order and filterImgs, and then a single grid refresh
     * is posted for the whole batch.
     */
    public void removeDeletedImgs(ArrayList<String> deletedImgs) {
        if (deletedImgs != null && deletedImgs.size() > 0) {
            for (String delKey : deletedImgs) {
                selectedImgsMap.get(delKey).setChecked(false);
                selectedImgsMap.remove(delKey);
                selectedPaths.remove(delKey);
                if (this.filterImgs != null && filterImgs.size() > 0) {
                    for (Iterator<ImgFilterEditModel> iterator = this.filterImgs.iterator(); iterator.hasNext(); ) {
                        ImgFilterEditModel value = iterator.next();
                        if (value.getPath().equals(delKey)) {
                            iterator.remove();
                        }
                    }
                }
            }
            mRecycleView.post(new Runnable() {
                @Override
                public void run() {
                    updateSelectedState(mediaList);
                    refreshSelection();
                }
            });
        }
    }

    public void refreshSelection() {
        updateSelectedCount(selectedImgsMap.size());
        refreshAdapter();
    }

    /**
     * For a count of 0 the badge becomes INVISIBLE, keeping its layout space, and the preview text
     * turns grey; any count above 0 shows it and darkens the text.
     */
    public void updateSelectedCount(int count) {
        if (count > 0) {
            mTvSelectedImgsNum.setVisibility(View.VISIBLE);
            mTvPreview.setTextColor(ContextCompat.getColor(NortadexApplication.getInstance(), R.color
                    .color_111111_100));
        } else {
            mTvSelectedImgsNum.setVisibility(View.INVISIBLE);
            mTvPreview.setTextColor(ContextCompat.getColor(NortadexApplication.getInstance(), R.color
                    .color_e4e4e4_100));
        }
        mTvSelectedImgsNum.setText(count + "");
    }

    /**
     * Closes the screen only when storage permission was never granted and the event reports
     * storage unavailable.
     */
    @Subscribe
    public void onEvent(StorageStateEvent event) {
        if (!permissionGranted && !event.available) {
            finish();
        }
    }

    /**
     * 图片质量过滤后给用户toast
     */
    public void showSizeTooSmallToast() {
        // Posted through mRecycleView so the toast is shown on the UI thread.
        mRecycleView.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NortadexApplication.getInstance(), NortadexApplication.getInstance().getString(R.string.publish_support_size_img), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * For each edit model it decodes the source bounded by MAX_DECODE_SIZE, crops it to
     * VideoGeometry.computeSize, and writes a quality-80 JPEG. The compressed path and real size
     * are stored, along with a display size that fits the screen. onCompressed then clears the
     * memory cache and calls goToFilterEdit on the UI thread.
     */
    private class CompressImgsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return compressImgs(voids);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onCompressed(aVoid);
        }

        protected Void compressImgs(Void... voids) {
            //防止再次进入oom
            ImageLoader.getInstance().clearMemoryCache();
            // All outputs share the temp directory and one timestamp prefix P; image index i is
            // written to P + i + ".jpg", so the third model gets P2.jpg.
            String prefixFilePath = new File(TempFileUtils.getTempImagePath()).getParent() + File.separator + new Date().getTime();
            if (filterImgs != null && filterImgs.size() > 0) {
                int i = 0;
                Point fitSize = DensityUtils.getScreenSize(NortadexApplication.getInstance());
                for (ImgFilterEditModel model : filterImgs) {
                    try {
                        String fileName = prefixFilePath + i + ".jpg";
                        NativeBitmap bitmap = NativeBitmap.createBitmap(model.getPath(), MAX_DECODE_SIZE);
                        // A failed decode or file creation skips the model and still advances i,
                        // leaving its compress path unchanged.
                        if (bitmap == null ||
                                !FileUtils.createFileIfNeeded(fileName)) {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            //图片压缩失败跳过
                            i++;
                            continue;
                        }
                        //对最终美图图片进行剪裁
                        Point size = VideoGeometry.computeSize(bitmap.getWidth(), bitmap.getHeight());
                        Bitmap tmp = bitmap.getBitmapBGRX();
                        if (BitmapUtils.isAvailable(tmp)) {
                            Bitmap crop = BitmapUtils.crop(tmp, 0, 0, size.x, size.y,
                                    true);
                            boolean success = BitmapUtils.saveBitmap(crop, fileName,
                                    Bitmap.CompressFormat.JPEG, 80);
                            if (success) {
                                model.setCompressPath(fileName);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                // Reads the real pixel size of the file just written, which can
                                // differ from the source after decoding and cropping.
                                BitmapFactory.decodeFile(model.getCompressPath(), options);
                                model.setWidth(options.outWidth);
                                model.setHeight(options.outHeight);
                                // The display box is the screen size minus the title and bottom
                                // action bar heights; computeFitSize returns the width and height
                                // to show within it.
                                int otherHeight = NortadexApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.publish_edit_bottom_action_height) + NortadexApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.publish_title_height);
                                int[] showSizeModel = ImageUtil.computeFitSize(fitSize.x, fitSize.y - otherHeight, model.getWidth(), model.getHeight());
                                model.setShowWidth(showSizeModel[0]);
                                model.setShowHeight(showSizeModel[1]);
                                model.initRatio();
                                if (!crop.isRecycled()) {
                                    crop.recycle();
                                }
                            }
                        }
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        i++;
                    } catch (Exception e) {
                        e.getMessage();
                        // 压缩失败时清空压缩路径并清除该图片的缓存
                        model.setCompressPath("");
                        DiskCacheUtils.removeFromCache(UrlUtil.addScheme(UrlUtil.SrcType.FILE, model.getPath()), ImageLoader.getInstance().getDiskCache());
                        MemoryCacheUtils.removeFromCache(UrlUtil.addScheme(UrlUtil.SrcType.FILE, model.getPath()), ImageLoader.getInstance().getMemoryCache());
                    }
                }
            }
            return null;
        }

        protected void onCompressed(Void aVoid) {
            super.onPostExecute(aVoid);
            ImageLoader.getInstance().clearMemoryCache();
            SelectImgsActivity.this.goToFilterEdit();
        }
    }


}
