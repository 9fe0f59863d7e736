/*
 * A ContextWrapper subclass with no overrides, so it delegates to its base context.
 */
package app.context;

import android.content.Context;
import android.content.ContextWrapper;

public final class WrappedContext extends ContextWrapper {
   public WrappedContext(Context base) {
      super(base);
   }
}
