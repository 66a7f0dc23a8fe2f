package refresh;

/**
 * Asks the open web pages to reload (DirectWebViewConnection tells its page).
 */
public class PageRefreshEvent {
}
