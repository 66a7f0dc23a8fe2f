/*
 * Defines a top-level parameterless lambda whose invocation has no effect.
 */
package app.product.adapter

val productDetailsEmptyTask = {}
