/*
 * Base JobService whose final callbacks first initialize SafeModeManager with a fresh SdkConfig on
 * each start, then delegate to onStartJobProtected and onStopJobProtected, which subclasses
 * implement.
 */
package app.kpi3;

import android.app.job.JobParameters;
import android.app.job.JobService;

public abstract class SpoolerJobService extends JobService {

	@Override
	public final boolean onStartJob(final JobParameters params) {
		SdkConfig sdkConfig = new SdkConfig(getApplicationContext());
		SafeModeManager.init(getApplicationContext(),sdkConfig);
		return onStartJobProtected(params);
	};

	public abstract boolean onStartJobProtected(final JobParameters params);



	@Override
	public final boolean onStopJob(JobParameters params) {
		return onStopJobProtected(params);
	}

	public abstract boolean onStopJobProtected(final JobParameters params);

}
