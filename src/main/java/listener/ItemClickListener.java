package listener;

/**
 * A tap on a list row: the row's view and the data it shows.
 */
public interface ItemClickListener<V, T> {
    void onItemClick(V view, T data);
}
