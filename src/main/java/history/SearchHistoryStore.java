/*
 * Stores the search history as one JSON object whose searchList array holds each entry's name in
 * list order. write() turns a FinalSearchHistroyBean into that array and overwrites the file.
 * read() parses the file back, wrapping each name in a SearchHistroyBean, and load() is the same
 * call. clear() deletes the file, after which reads give null again.
 */
package history;

import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.search.bean.FinalSearchHistroyBean;
import com.renvozo.nortadex.search.bean.SearchHistroyBean;

import app.util.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The search history, newest first, kept as JSON in the app's files folder. read() and load()
 * give null while nothing is stored.
 */
public class SearchHistoryStore {

    private static final String FILE_NAME = "search_history.json";

    /**
     * Built anew on every call; reads, writes and clear all go through this one path.
     */
    private static File file() {
        return new File(NortadexApplication.getAppContext().getFilesDir(), FILE_NAME);
    }

    public static FinalSearchHistroyBean load() throws IOException, JSONException {
        return read();
    }

    public static FinalSearchHistroyBean read() throws IOException, JSONException {
        File file = file();
        if (!file.exists()) {
            return null;
        }
        // A null from the reader counts as a read failure, while a missing file above simply means
        // no history.
        String json = FileUtils.readFileToString(file);
        if (json == null) {
            throw new IOException("can't read " + file);
        }
        // Only names are stored, so each entry is rebuilt from its name alone.
        JSONArray names = new JSONObject(json).getJSONArray("searchList");
        List<SearchHistroyBean> list = new ArrayList<>();
        for (int i = 0; i < names.length(); i++) {
            list.add(SearchHistroyBean.patchSearchHistroyBean(names.getString(i)));
        }
        return FinalSearchHistroyBean.patchSearchHistroyBean(list);
    }

    public static void write(FinalSearchHistroyBean history) throws IOException {
        JSONArray names = new JSONArray();
        for (SearchHistroyBean bean : history.getSearchList()) {
            names.put(bean.getHistroyName());
        }
        String json;
        // The JSONException is rethrown as an IOException so that callers handle one checked
        // exception.
        try {
            json = new JSONObject().put("searchList", names).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        // FileOutputStream truncates the file, so each write replaces the whole history; the
        // finally closes the stream even when writing fails.
        OutputStream out = new FileOutputStream(file());
        try {
            out.write(json.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    public static void clear() {
        file().delete();
    }
}
