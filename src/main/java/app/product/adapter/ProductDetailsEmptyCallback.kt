/*
 * Holds a lambda of type () -> Unit that does nothing when invoked.
 */
package app.product.adapter

val productDetailsEmptyCallback = {}
