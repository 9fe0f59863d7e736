/*
 * Computes the last value an arithmetic progression actually reaches between start and end, in int
 * and long forms, built on remainder helpers that never return a negative result.
 */
package util.progression;

public abstract class ProgressionsKt {

   /**
    * Java's % keeps the sign of the dividend, so a negative remainder is shifted up by the
    * modulus: -7 mod 3 gives -1, then 2.
    */
   private static final int positiveMod(int value, int modulus) {
      value %= modulus;
      int result;
      if(value < 0) {
         result = value + modulus;
      } else {
         result = value;
      }

      return result;
   }

   private static final long positiveModLong(long value, long modulus) {
      value %= modulus;
      long result;
      if(value < 0L) {
         result = value + modulus;
      } else {
         result = value;
      }

      return result;
   }

   /**
    * Gives the difference of the two values modulo the modulus, always in the range 0 to modulus -
    * 1.
    */
   private static final int progressionDiff(int first, int second, int modulus) {
      return positiveMod(positiveMod(first, modulus) - positiveMod(second, modulus), modulus);
   }

   private static final long progressionDiffLong(long first, long second, long modulus) {
      return positiveModLong(positiveModLong(first, modulus) - positiveModLong(second, modulus), modulus);
   }

   /**
    * With step 4, start 1 and end 10, the diff is 1, so the result is 9, the last of 1, 5, 9. With
    * step -4, start 10 and end 1, end rises by 1 to 2, the last of 10, 6, 2. An empty range
    * returns end as given, and a zero step throws.
    */
   public static final int lastElement(int start, int end, int step) {
      if(step <= 0) {
         if(step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
         }

         if(start > end) {
            end += progressionDiff(start, end, -step);
         }

         return end;
      } else {
         if(start < end) {
            end -= progressionDiff(end, start, step);
         }

         return end;
      }
   }

   public static final long lastElementLong(long start, long end, long step) {
      if(step <= 0L) {
         if(step >= 0L) {
            throw new IllegalArgumentException("Step is zero.");
         }

         if(start > end) {
            end += progressionDiffLong(start, end, -step);
         }

         return end;
      } else {
         if(start < end) {
            end -= progressionDiffLong(end, start, step);
         }

         return end;
      }
   }
}
