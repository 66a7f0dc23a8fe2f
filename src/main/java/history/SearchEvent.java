package history;

import com.renvozo.nortadex.search.bean.FinalSearchHistroyBean;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * The search keyword and history events of the search screens: post(keyword) tells every open
 * result page (and the search screen, which records it) of a new keyword; save(history) stores the
 * history and tells the search home to show it again.
 */
public class SearchEvent {

    private static final SearchEvent INSTANCE = new SearchEvent();

    public static SearchEvent getInstance() {
        return INSTANCE;
    }

    public void post(String keyword) {
        EventBus.getDefault().post(new SearchKeywordEvent(keyword));
    }

    public void save(FinalSearchHistroyBean history) {
        try {
            SearchHistoryStore.write(history);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        EventBus.getDefault().post(new HistoryChangedEvent());
    }

    public static class SearchKeywordEvent {
        private final String keyword;

        public SearchKeywordEvent(String keyword) {
            this.keyword = keyword;
        }

        public String getKeyword() {
            return keyword;
        }
    }

    public static class HistoryChangedEvent {
    }
}
