package cache;

import history.SearchHistoryStore;

/**
 * Locally kept user data that the user may wipe: the search history.
 */
public class DraftCache {

    public static void clearSearchHistory() {
        SearchHistoryStore.clear();
    }
}
