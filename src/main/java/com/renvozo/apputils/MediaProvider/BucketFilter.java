/*
 * Contract for turning one list of BucketModel entries into another list of them.
 */
package com.renvozo.apputils.MediaProvider;

import java.util.List;

public interface BucketFilter {
    List<BucketModel> filterBuckets (List<BucketModel> list);
}
