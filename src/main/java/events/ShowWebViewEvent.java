package events;

/** Posted by the account SDK's transparent page as it opens, before its web page is added. */
public class ShowWebViewEvent {
}
