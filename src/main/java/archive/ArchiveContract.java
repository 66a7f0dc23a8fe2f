package archive;

/**
 * The skin archive's request: the user is asked for what the archive lacks and told the outcome.
 */
public interface ArchiveContract {

    interface ArchiveListener {
        void onResult(boolean success);
    }
}
