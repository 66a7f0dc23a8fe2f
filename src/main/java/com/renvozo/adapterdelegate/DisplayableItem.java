/*
 * An empty marker interface whose only contract is that implementors are Java-serializable.
 */
package com.renvozo.adapterdelegate;

import java.io.Serializable;

public interface DisplayableItem extends Serializable {

}
