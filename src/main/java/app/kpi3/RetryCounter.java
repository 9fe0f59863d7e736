/*
 * Mutable retry count that starts at 15 through the public constructor and can later be set to any
 * value.
 */
package app.kpi3;

public class RetryCounter {
   private int value;

   public RetryCounter() {
      this(15);
   }

   public int getValue() {
      return this.value;
   }

   public void setValue(int pRetryNumber) {
      this.value = pRetryNumber;
   }

   private RetryCounter(int retryNumber) {
      this.value = retryNumber;
   }
}
