/*
 * Chooses the task for a request by the type entry of its parameter map. shooter builds a
 * ShooterKpiServer from a full request, and scoring builds a ScoringKpiServer from a basic one.
 * Any other value, an empty one or none falls back to a KpiReporter around the waiter.
 */
package app.kpi3;

import request.RequestFactory;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import app.dispatch.AlarmScheduler;
import app.kpi2.ScoringKpiServer;
import app.kpi2.ShooterKpiServer;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;

final class TestTaskFactory implements RequestFactory {
	private final HttpRequestFactory requestFactory = new HttpRequestFactory();


	ResultListener6 createTask(Context context, ManagerRegistry managerRegistry, KpiProviderHost2 waiter, AlarmScheduler scheduler, List restrictions, Looper looper, AniteClientConfig aniteConfig, HashMap params) throws MalformedURLException {
		// The entry is cast to String, so a non-String value throws ClassCastException; matching
		// against the cases is exact and case-sensitive.
		String requestType = (String) params.get("type");

		if (!TextUtils.isEmpty(requestType)) {
			switch (requestType) {
				case "shooter":
					return new ShooterKpiServer(context, requestFactory.createRequest(aniteConfig, params), managerRegistry, waiter, scheduler, restrictions, looper);

				case "scoring":
					return new ScoringKpiServer(context, requestFactory.createBasicRequest(aniteConfig, params), managerRegistry, waiter, scheduler, restrictions, looper);
			}
		}
		return new KpiReporter(waiter);
	}
}
