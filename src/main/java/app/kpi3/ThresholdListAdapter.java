/*
 * Concrete ScheduledTaskConfig that passes its two lists and matcher straight to super.
 */
package app.kpi3;

import java.util.List;

public class ThresholdListAdapter extends ScheduledTaskConfig {
   public ThresholdListAdapter(List a, List b, PairMatcher matcher) {
      super(a, b, matcher);
   }
}
