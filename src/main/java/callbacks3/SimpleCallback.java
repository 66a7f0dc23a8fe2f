/*
 * Base callback with empty finish, index-change and reset hooks for subclasses to override.
 */
package callbacks3;

public class SimpleCallback {

  public void onFinish() {
  }

  public void onIndexChanged(int index) {
  }

  public void onReset() {
  }
}
