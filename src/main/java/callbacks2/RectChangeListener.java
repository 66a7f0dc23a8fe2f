/*
 * Layout listener with one more library-internal callback that receives a changed float rectangle.
 */
package callbacks2;

import android.graphics.RectF;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface RectChangeListener extends LayoutListener {
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  void onRectChanged(RectF rectF);
}
