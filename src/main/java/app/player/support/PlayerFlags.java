/*
 * Compile-time player switches: texture rendering on, overlay and debug output off.
 */
package app.player.support;

public class PlayerFlags {
  public static final boolean textureEnabled = true;
  public static final boolean overlayEnabled = false;
  public static final boolean debugEnabled = false;
}
