/*
 * Declares a package-private class holding one private static long constant, visible only inside
 * the class.
 */
package app.constants;

class ConstantsHolder {
  private static final long VERSION = 0x1L;
}
