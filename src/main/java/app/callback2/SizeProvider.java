/*
 * Supplies an int size on demand through a single no-argument getter.
 */
package app.callback2;

public interface SizeProvider {

    int getSize();
}
