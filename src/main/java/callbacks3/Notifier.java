/*
 * Generic change-notification hooks that all do nothing; subclasses override the ones they need.
 */
package callbacks3;

@SuppressWarnings("unused")
public class Notifier<T> {

  public void notifyChanged() {
  }

  public void notifyItem(boolean forward, T index) {
  }

  public void notifyRange(boolean forward, T indexStart, T indexEnd) {
  }
}
