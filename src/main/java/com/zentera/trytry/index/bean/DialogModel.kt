/*
 * Wraps a DialogShowBean under the name buttonObj, the only field this model carries.
 */
package com.zentera.trytry.index.bean

class DialogModel(
    val buttonObj: DialogShowBean
)
