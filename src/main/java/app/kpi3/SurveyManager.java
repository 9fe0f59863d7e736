/*
 * Binds the survey service under the name SURVEY_MANAGER and keeps its interface; losing the
 * service triggers no action.
 */
package app.kpi3;

import android.content.Context;
import android.os.IBinder;

public class SurveyManager extends ServiceBinding
{
    public SurveyManager(Context context, ScheduleKeys scheduleKeys, ListenerAdapter listenerAdapter)
    {
        super(context, scheduleKeys, listenerAdapter);
    }

    @Override
    public String getName()
    {
        return "SURVEY_MANAGER";
    }

    @Override
    public void bindService(IBinder service) 
    {
        // Converts the raw binder into the service interface through the generated stub.
        surveyService = SurveyManagerApi.Stub.asInterface(service);
    }

    @Override
    protected void onServiceLost()
    {
    }

    private SurveyManagerApi surveyService;
}
