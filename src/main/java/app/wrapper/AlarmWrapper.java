/*
 * Holds a SurveyManager given at construction and presents it as an Entity that always reports
 * itself available.
 */
package app.wrapper;

import app.kpi3.Availability;
import app.kpi3.SurveyManager;
import ticketing.Entity;

public class AlarmWrapper implements Entity, Availability {
    private SurveyManager delegate;
    
    public AlarmWrapper(SurveyManager delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
