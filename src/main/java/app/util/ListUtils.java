package app.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

/**
 * Static helpers for lists.
 */
public abstract class ListUtils {

   /**
    * Compares both lists element by element by reference. A position where both
    * elements are null counts as a mismatch.
    */
   public static final boolean sameElements(List first, List second) {
      boolean result = false;
      // Either list null or sizes differing gives false; two empty lists give true.
      if (first != null && second != null && first.size() == second.size()) {
         Iterator indices = CollectionsKt.getIndices((Collection)first).iterator();

         while(indices.hasNext()) {
            int index = ((IntIterator)indices).nextInt();
            Object left = first.get(index);
            Object right = second.get(index);
            if (left == null && right == null) {
               return false;
            }

            // Compares references, so equal but distinct objects count as a mismatch.
            if (left != right) {
               return false;
            }
         }

         result = true;
      }

      return result;
   }
}
