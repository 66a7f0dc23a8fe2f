/*
 * Declares an explicitly typed no-argument function value with an empty body.
 */
package app.product.adapter

val productDetailsEmptyHandler: () -> Unit = {}
