/*
 * Marker type for displayable items; it adds only Serializable to its implementers.
 */
package com.renvozo.nortadex.core.bean;

import java.io.Serializable;

public interface DisplayableItem extends Serializable{

}
