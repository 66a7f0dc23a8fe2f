/*
 * Lists the device's media folders once storage permission is granted, and opens
 * SelectVideoActivity for the tapped folder. onStart checks WRITE_EXTERNAL_STORAGE and either
 * loads at once or asks for the permission; onPermissionResult finishes the screen on denial.
 * Loading runs in LoadBucketsTask, which fills buckets and switches between the list and an empty
 * view. catalogLoaded stops later onStart calls from reloading, and onDestroy posts a
 * CatalogRefreshEvent for other subscribers.
 */
package com.renvozo.nortadex.publish.video.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.event.StorageStateEvent;
import com.renvozo.nortadex.common.utils.ActivityCallbacks;
import com.renvozo.nortadex.common.utils.MediaProvider.BucketModel;
import com.renvozo.nortadex.common.utils.MediaProvider.MediaLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.renvozo.nortadex.permission.PermissionCallback;

import recycler.BaseItemAdapter.OnItemClickListener;

import outputpath.OutputPathProvider.DraftAbandonedEvent;
import outputpath.OutputPathProvider.DraftSavedEvent;
import outputpath.OutputPathProvider.PublishExitEvent;
import outputpath.OutputPathProvider.FinishEvent;

import events.CatalogRefreshEvent;

import videoadapter.BucketAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoCatalogActivity extends BaseActivity implements PermissionCallback, OnItemClickListener {
    @BindView(R.id.rcy_publish_import_video)
    RecyclerView mRecycleView;
    @BindView(R.id.rl_empty_view)
    View mEmptyView;
    private List<BucketModel> buckets;
    private BucketAdapter bucketAdapter;
    /**
     * Set in loadCatalogs, so a return from SelectVideoActivity, which runs onStart again, does
     * not reload the folders.
     */
    private boolean catalogLoaded;
    /**
     * Also gates the StorageStateEvent handler: once this is true, storage events no longer close
     * the screen.
     */
    private boolean permissionGranted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_video_catalog_activity);
        useImmersiveMode(true);
        ButterKnife.bind(this);
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void onPermissionResult(int requestCode, boolean granted) {
        if (granted) {
            loadCatalogs();
        } else {
            finish();
        }
        // Stored after the branch, so on denial the flag stays false while the activity is
        // finishing.
        permissionGranted = granted;
        Debug.a("onRequest", granted ? "1" : "0");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Until the folders are loaded, the permission is checked again on every start of the
        // activity.
        if (!catalogLoaded) {
            int statusCode = ContextCompat.checkSelfPermission(NortadexApplication.getInstance(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (statusCode == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
                loadCatalogs();
            } else {
                // The result arrives in onPermissionResult through the wrapper built by
                // ActivityCallbacks.of.
                requestStoragePermissions(ActivityCallbacks.of(this));
            }
        }
    }

    private void loadCatalogs() {
        ImageLoader.getInstance().clearMemoryCache();
        // Marked before the task finishes, so a load that returns no folders is not retried by
        // onStart.
        catalogLoaded = true;
        LinearLayoutManager layoutManager = new LinearLayoutManager(NortadexApplication.getInstance());
        mRecycleView.setLayoutManager(layoutManager);
        setTopBarTitle(R.string.publish_select_video);
        showLayoutLoading();
        LoadBucketsTask bucketsTask = new LoadBucketsTask();
        putAsyncTask(bucketsTask, true);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, VideoCatalogActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses a running instance and closes the activities above it,
        // such as an open SelectVideoActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void refreshAdapter() {
        if (bucketAdapter == null) {
            bucketAdapter = new BucketAdapter(buckets);
            bucketAdapter.setOnItemClickListener(ActivityCallbacks.of(this));
            mRecycleView.setAdapter(bucketAdapter);
        } else {
            bucketAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The bucket path becomes the catalog extra that SelectVideoActivity requires; buckets is
        // non-null here because the adapter exists only after a non-empty load.
        SelectVideoActivity.start(this, buckets.get(position).getPath());
    }

    private class LoadBucketsTask extends AsyncTask<Void, Void, List<BucketModel>> {


        @Override
        protected List<BucketModel> doInBackground(Void... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<BucketModel> models) {
            onBucketsLoaded(models);
        }


        protected List<BucketModel> loadInBackground(Void... params) {
            return MediaLoader.loadBuckets(NortadexApplication.getInstance());
        }


        protected void onBucketsLoaded(List<BucketModel> list) {
            super.onPostExecute(list);
            // Null and empty results both show the empty view and keep any earlier buckets; the
            // loading layout is hidden in either case.
            if (list != null && list.size() > 0) {
                buckets = list;
                refreshAdapter();
                mEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            hideLayoutLoading();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearList(buckets);
        ImageLoader.getInstance().clearMemoryCache();
        // Posted on every destroy, whether or not any folder was loaded.
        EventBus.getDefault().post(new CatalogRefreshEvent());
    }

    @Subscribe
    public void onEvent(FinishEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(PublishExitEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(StorageStateEvent event) {
        // Once permission is granted, storage state changes are ignored; otherwise the screen
        // closes as soon as storage is reported unavailable.
        if (permissionGranted) {
            return;
        }
        if (!event.available) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(DraftAbandonedEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(DraftSavedEvent event) {
        finish();
    }
}
