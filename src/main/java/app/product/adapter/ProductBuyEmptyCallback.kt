/*
 * Exposes a no-argument lambda, inferred as () -> Unit, that performs no work.
 */
package app.product.adapter

val productBuyEmptyCallback = { }
