package event;

/**
 * Posted when the account SDK opens its transparent web page screen, before the page loads.
 */
public class WebViewTransActivityEvent {
}
