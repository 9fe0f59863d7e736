package app.filter2;

import java.util.ArrayList;
import java.util.List;

import app.kpi3.StringMatcher;

/**
 * Filter to exclude blocked names
 *
 */
public final class BlockedNameFilter extends StringMatcher {

   /**
    * List of names to be rejected by this filter
    */
   static final List blockedNames = new ArrayList() {
   };

   /**
    * Check for a blocked name
    * @param name Name to check
    * @return True if name is not contained in the blacklist
    */
   @Override
   public boolean matches(final String name) {
      // The result is inverted, so true means the name is allowed. The list starts empty, so every
      // name matches until entries are added.
      return !blockedNames.contains(name);
   }
}
