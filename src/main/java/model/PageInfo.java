package model;

/**
 * A Facebook page the user manages (me/accounts), with the page's own token to post with.
 */
public class PageInfo {
    public String accessToken;
    public String category;
    public String id;
    public String name;
}
