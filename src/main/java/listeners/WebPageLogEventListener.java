package listeners;

/**
 * Receives the web pages' log events. It declares no callbacks: nothing in this program sends any.
 */
public interface WebPageLogEventListener {
}
