/*
 * ScheduledTaskConfig subtype that passes a date list and PairMatcher criteria straight to its
 * parent.
 */
package app.kpi3;

import java.util.List;

public class ListHolder extends ScheduledTaskConfig {

    public ListHolder(List dates, PairMatcher criteria) {
        super(dates, criteria);
    }

}
