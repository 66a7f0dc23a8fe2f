package com.renvozo.nortadex.common.utils.MediaProvider;

/**
 * One folder of the device's videos: its path, its name, how many videos it holds and the newest one (its cover).
 */
public class BucketModel {

    private final String path;
    private final String name;
    private final String coverPath;
    private int count;

    public BucketModel(String path, String name, String coverPath) {
        this.path = path;
        this.name = name;
        this.coverPath = coverPath;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getCount() {
        return count;
    }

    void addOne() {
        count++;
    }
}
