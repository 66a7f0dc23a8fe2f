package dresserevent;

/**
 * Asks the skin-care home page to reload its steward and dresser sections (GaldeRelFragment,
 * GaldeRelFragmentV2 subscribe to it).
 */
public class DresserRefreshEvent {
}
