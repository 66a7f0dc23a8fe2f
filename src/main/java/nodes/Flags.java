/*
 * Bit flag constants, plus a test that every bit of otherFlags is set in flags.
 */
package nodes;

public class Flags {
  public static final int FLAG_0 = 0;
  public static final int FLAG_1 = 1;
  public static final int FLAG_2 = 2;

  public static boolean hasFlags(int flags, int otherFlags) {
    return ((flags & otherFlags) == otherFlags);
  }
}
