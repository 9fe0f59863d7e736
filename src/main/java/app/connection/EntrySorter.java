/*
 * Copies a set of map entries into a new list and sorts that list in ascending order of each
 * value's session id; every entry value must be a PdpConnectionTracker or the cast throws
 * ClassCastException.
 */
package app.connection;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class EntrySorter {

   List sortByValue(Set entries) {
      LinkedList sorted = new LinkedList(entries);
      Collections.sort(sorted, new Comparator() {
         public int compareEntries(Map.Entry first, Map.Entry second) {
            long left = ((PdpConnectionTracker)first.getValue()).getSessionId();
            long right = ((PdpConnectionTracker)second.getValue()).getSessionId();
            byte result;
            // A three-way comparison is used instead of subtracting the two longs, so large or
            // negative session ids cannot wrap when narrowed to an int result.
            if(left < right) {
               result = -1;
            } else if(left > right) {
               result = 1;
            } else {
               result = 0;
            }

            return result;
         }

         @Override
         public int compare(Object first, Object second) {
            return this.compareEntries((Map.Entry)first, (Map.Entry)second);
         }
      });
      return sorted;
   }
}
