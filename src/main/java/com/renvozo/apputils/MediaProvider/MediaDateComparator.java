package com.renvozo.apputils.MediaProvider;

import java.util.Comparator;

/**
 * 图片按创建时间排序
 */

class MediaDateComparator implements Comparator {
    private boolean ascending; //升降序


    MediaDateComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByDateTaken((LocalMediaModel) o1, (LocalMediaModel) o2);
    }

    public int compareByDateTaken(LocalMediaModel o1, LocalMediaModel o2) {
        long date1 = o1.getDateTaken();
        long date2 = o2.getDateTaken();
        // Dates 1000 and 3000 give a negative result when ascending and a positive one when
        // descending. The long values are compared directly.
        return ascending ? Long.compare(date1, date2) : Long.compare(date2, date1);
    }
}
