/*
 * Data-free DisplayableItem that marks a separator row by its class alone.
 */
package com.renvozo.nortadex.mine.order.displayItem;

import com.renvozo.adapterdelegate.DisplayableItem;

public class SeparatorInfo implements DisplayableItem {

    public SeparatorInfo() {
        super();
    }
}
