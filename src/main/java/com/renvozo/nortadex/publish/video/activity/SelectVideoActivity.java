/*
 * Lists the videos of one media folder, passed in as a catalog path, in a four-column grid, and
 * opens VideoCropActivity for a tapped video that is at least MIN_DURATION_SECONDS long.
 * MediaLoader reads the folder inside LoadMediaTask off the main thread. The result is stored in
 * mediaList, and only then is the adapter created, so both the span lookup and the click handler
 * can index mediaList. Any of four publish-flow events from the EventBus closes the screen.
 */
package com.renvozo.nortadex.publish.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.utils.ActivityCallbacks;
import com.renvozo.nortadex.common.utils.MediaProvider.MediaLoader;
import com.renvozo.nortadex.common.utils.MediaProvider.MediaModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import outputpath.OutputPathProvider.DraftAbandonedEvent;
import outputpath.OutputPathProvider.DraftSavedEvent;
import outputpath.OutputPathProvider.PublishExitEvent;
import outputpath.OutputPathProvider.FinishEvent;

import recycler.BaseItemAdapter.OnItemClickListener;

import decoration.SpacingItemDecoration;

import videoadapter.VideoAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SelectVideoActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.rcy_publish_select_video)
    RecyclerView mRecycleView;

    public static final int SPAN_COUNT = 4;
    public static final String EXTRA_VIDEO_CATALOG = "extra_vodeo_catalog";
    public static final int MIN_DURATION_SECONDS = 10; // 最小时长10秒


    private List<MediaModel> mediaList;
    private VideoAdapter adapter;

    private String catalog;

    /**
     * A model whose position field equals MediaModel.defaultMode fills a whole row of 4 spans;
     * every other item takes one cell.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Reads mediaList without a null check; this holds because the adapter, and with it
            // any layout pass over items, exists only after onMediaLoaded has set the list.
            return mediaList.get(position).position == MediaModel.defaultMode ? SPAN_COUNT : 1;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_select_video_activity);
        useImmersiveMode(true);
        ButterKnife.bind(this);
        catalog = getIntent().getStringExtra(EXTRA_VIDEO_CATALOG);
        // Without a catalog there is nothing to list, so the activity finishes before setupList
        // and starts no task.
        if (TextUtils.isEmpty(catalog)) {
            finish();
            return;
        }
        setupList();

    }

    private void setupList() {
        // Frees Universal Image Loader's in-memory image cache before the grid starts loading its
        // own thumbnails.
        ImageLoader.getInstance().clearMemoryCache();
        mRecycleView.addItemDecoration(new SpacingItemDecoration(this, 2));
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        mRecycleView.setLayoutManager(layoutManager);
        setTopBarTitle(R.string.publish_select_detail_video);
        showLayoutLoading();
        LoadMediaTask mediaTask = new LoadMediaTask(catalog);
        // The task is handed to the base activity through putAsyncTask; the loading layout stays
        // up until onMediaLoaded hides it.
        putAsyncTask(mediaTask, true);
    }

    public void refreshAdapter() {
        if (adapter == null) {
            // The first call wraps the list in a VideoAdapter and routes item clicks back to this
            // activity through ActivityCallbacks.of; later calls only notify the existing adapter.
            adapter = new VideoAdapter(mediaList);
            adapter.setOnItemClickListener(ActivityCallbacks.of(this));
            mRecycleView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        ImageLoader.getInstance().clearMemoryCache();
        // getEditTime is divided by 1000 and compared in whole seconds: 9500 gives 9 and is
        // rejected, while 10000 gives 10 and is accepted.
        if (mediaList.get(position).getEditTime() / 1000 < MIN_DURATION_SECONDS) {// 视频时长小于10s 给出提示
            // The toast and its text come from the application context, and the text takes the
            // limit as its format argument.
            Toast.makeText(NortadexApplication.getInstance(),
                    NortadexApplication.getInstance().getString(R.string.publish_video_error_too_short, MIN_DURATION_SECONDS), Toast.LENGTH_SHORT)
                    .show();
        } else {
            ImageLoader.getInstance().clearMemoryCache();
            VideoCropActivity.start(this, mediaList.get(position).getPath());
        }
    }

    /**
     * catagory is the folder path stored under EXTRA_VIDEO_CATALOG; onCreate finishes at once if
     * it is empty.
     */
    public static void start(Context context, String catagory) {
        Intent intent = new Intent(context, SelectVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_CATALOG, catagory);
        context.startActivity(intent);
    }

    private class LoadMediaTask extends AsyncTask<Void, Void, List<MediaModel>> {
        private String catalog;

        public LoadMediaTask(String catalog) {
            this.catalog = catalog;
        }

        @Override
        protected List<MediaModel> doInBackground(Void... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<MediaModel> models) {
            onMediaLoaded(models);
        }

        protected List<MediaModel> loadInBackground(Void... params) {
            // Runs on the worker thread and uses the catalog captured by the task's constructor,
            // not the activity's field.
            return MediaLoader.loadMedia(NortadexApplication.getInstance(), catalog, true);
        }

        protected void onMediaLoaded(List<MediaModel> list) {
            super.onPostExecute(list);
            // A null result leaves mediaList and the loading layout as they were.
            if (list != null) {
                mediaList = list;
                refreshAdapter();
                hideLayoutLoading();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mediaList is handed to the base activity's clearList; it is still null if loading never
        // finished.
        clearList(mediaList);
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * Each of these four handlers closes the screen when its publish-flow event is delivered.
     */
    @Subscribe
    public void onEvent(FinishEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(PublishExitEvent event) {
        finish();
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
