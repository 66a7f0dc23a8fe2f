/*
 * Builds the picture picker's album list: a combined first entry whose count sums every album that
 * MediaStoreLoader finds, then those albums. Once the view exists it selects the combined entry,
 * or tells the host that there are no pictures. showAlbumList opens or closes the list and sets
 * the arrow to match. A tap closes the list and reports the tapped album. Each call to the host
 * casts getActivity() to AlbumListener, so the hosting activity must implement it.
 */
package com.renvozo.nortadex.publish.image.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.MediaProvider.MediaStoreLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The album list of the picture picker. It opens on the camera album (every picture); the host
 * (an AlbumListener) shows the chosen album's pictures and the title arrow, and asks for the
 * list with showAlbumList.
 */
public class AlbumFragment extends Fragment implements AdapterView.OnItemClickListener {

    public interface AlbumListener {
        void onAlbumSelected(String albumId, String albumName);

        void showAlbumArrowUp();

        void showAlbumArrowDown();

        void showEmptyView2();

        void showContentView();
    }

    private ListView listView;
    /**
     * Kept in the same order as the adapter's rows: index 0 is the combined entry and index i+1 is
     * the i-th loaded album, so onItemClick maps a row position straight to its album.
     */
    private final List<MediaStoreLoader.Album> albums = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.publish_album_fragment, container, false);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<MediaStoreLoader.Album> buckets = MediaStoreLoader.loadAlbums(getContext());
        MediaStoreLoader.Album all = new MediaStoreLoader.Album(MediaStoreLoader.ALL_BUCKET_ID,
                getString(R.string.common_album_camera));
        List<String> names = new ArrayList<>();
        albums.add(all);
        albums.addAll(buckets);
        for (MediaStoreLoader.Album album : buckets) {
            // The combined count is the sum over the loaded albums, e.g. albums of 12 and 3
            // pictures give 15; it is summed before the labels are built, so its row shows the
            // total.
            all.count += album.count;
        }
        for (MediaStoreLoader.Album album : albums) {
            // The label is the name with the count in brackets, e.g. an album "Trips" with 3
            // pictures shows "Trips (3)".
            names.add(album.name + " (" + album.count + ")");
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        AlbumListener listener = (AlbumListener) getActivity();
        listener.showAlbumArrowDown();
        // With zero pictures in total nothing is selected and the host shows its empty view;
        // otherwise the combined entry is selected first.
        if (all.count == 0) {
            listener.showEmptyView2();
        } else {
            listener.showContentView();
            listener.onAlbumSelected(all.id, all.name);
        }
    }

    /** Opens the list, or closes it when it is open. */
    public void showAlbumList() {
        boolean show = listView.getVisibility() != View.VISIBLE;
        listView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            ((AlbumListener) getActivity()).showAlbumArrowUp();
        } else {
            ((AlbumListener) getActivity()).showAlbumArrowDown();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps come from the visible list, so this toggle closes it and turns the arrow down
        // before the host loads the chosen album.
        showAlbumList();
        MediaStoreLoader.Album album = albums.get(position);
        ((AlbumListener) getActivity()).onAlbumSelected(album.id, album.name);
    }
}
