package listeners;

/**
 * Receives the web pages' timing events. It declares no callbacks: nothing in this program sends any.
 */
public interface WebPageTimeEventListener {
}
