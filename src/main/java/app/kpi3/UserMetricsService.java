/*
 * Ties processor startup to the main database. onStart registers a listener on it; once the
 * provider reports ready, a ServiceFactory builds processor 0, which is kept both in the processor
 * field and in the processors list. onStop calls onFinished on every non-null processor in that
 * list, and getName returns the fixed label UserMetrics.
 */
package app.kpi3;

import scenario.BootCallback;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.Context;

import java.util.ArrayList;

import app.error.SurveyException;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import util.log.Log2;

public class UserMetricsService extends BaseManager
{

    private ArrayList<BootCallback> processors = new ArrayList<>();

    private final KpiProviderHost2 settings;

    private BootCallback processor;


    public UserMetricsService(Context context, FlagState flagState, KpiProviderHost2 settings)
    {
        super(context, flagState);
        this.settings = settings;
    }

    @Override
    protected void onStart()
    {
        Log2.verbose("UserMetricsService", "starting : UserMetrics");
        final CubeDatabase2 provider = DatabaseRegistry.getInstance().getMainDb();
        provider.addListener(new CubeProvider.CubeProviderListener()
        {
            @Override
            public void onProviderReady()
            {
                Log2.verbose("UserMetricsService", "DB ready : starting : UserMetrics");
                try
                {
                    ServiceFactory factory = new ServiceFactory(DatabaseRegistry.getInstance().getMainDb(), settings);
                    // If create throws SurveyException, nothing is added to the list and the
                    // service stops itself with a null reason.
                    processor = factory.create(0);
                    processors.add(processor);
                    // Each non-null processor in the list, including the one just added, receives
                    // onCancelled; a null returned by create stays in the list but is skipped.
                    for (BootCallback processor : processors)
                    {
                        if (processor != null)
                        {
                            processor.onCancelled();
                        }
                    }
                }
                catch (SurveyException ex)
                {
                    Log2.error("UserMetricsService", "Failed to create processors, stop the service");
                    onStop(null);
                }
            }

            @Override
            public void onDatabaseReady(SQLiteDatabase db)
            {
            }
        });
    }

    @Override
    protected void onStop(EQKpiEvents reason)
    {
        Log2.verbose("UserMetricsService", "stopping : UserMetrics");
        // Stopping before the database is ready finds the list empty and does nothing.
        for (BootCallback processor : processors)
        {
            if (processor != null)
            {
                processor.onFinished();
            }
        }
    }

    public BootCallback getProcessor()
    {
        return processor;
    }

    @Override
    public String getName()
    {
        return "UserMetrics";
    }

}
