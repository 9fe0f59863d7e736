/*
 * Background job that reconnects to the SDK client and retries the connection request. onStartJob
 * builds a client with this service as its callback and connects. onConnected then runs
 * tryReconnect when the status is 2. Every outcome ends the job through jobFinished, which asks
 * for a reschedule only on the request's report path.
 */
package com.v3d.equalcore.external.bootstrap;

import android.app.job.JobParameters;
import android.app.job.JobService;

import cell.CellData;

import app.provider2.EventReporter;

public class EQRetryJobService extends JobService implements EQConnectionCallbacks {

    private JobParameters jobParameters;
    private EQualOneApiClient bootstrap;


    private void tryReconnect() {
        int state = bootstrap!=null? bootstrap.getStatus():-1;
        if(bootstrap!=null && state == 2) {
            // mustRetry is false, so the client schedules no retry job of its own; the report path
            // instead asks the system to reschedule this job through jobFinished with true.
            bootstrap.requestConnection(new EventReporter() {
                @Override
                public void flush() {
                    jobFinished(jobParameters, false);
                }

                @Override
                public void report(CellData cellData) {
                    jobFinished(jobParameters, true);
                }
            }, false);
        } else {
            jobFinished(jobParameters, false);
        }
    }

    @Override
    public void onConnected() {
        int state = bootstrap!=null? bootstrap.getStatus() : -1;
        if (bootstrap!=null && state == 2) {
            tryReconnect();
        } else {
            jobFinished(jobParameters, false);
        }
    }

    @Override
    public void onDisconnected(int newState) {
        jobFinished(jobParameters, false);
    }



    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        this.jobParameters = jobParameters;
        this.bootstrap = new EQualOneApiClient.Builder(getApplicationContext())
                .addCallback(this).build();
        bootstrap.connect();
        // Returning true keeps the job alive until one of the callbacks calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the system to reschedule the job if it is stopped early.
        return true;
    }
}
