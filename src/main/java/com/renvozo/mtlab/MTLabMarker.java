/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.renvozo.mtlab;

public final class MTLabMarker {
}
