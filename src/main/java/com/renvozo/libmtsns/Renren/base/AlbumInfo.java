package com.renvozo.libmtsns.Renren.base;

/**
 * One of the user's Renren albums (photos.getAlbums).
 */
public class AlbumInfo {
    public String aid;
    public String name;
    public int size;
}
