/*
 * Turns a collector time-range bucket into a cube insertion model, choosing the builder path by
 * the bucket's concrete type.
 */
package app.kpi3;

import app.kpi3.CubeInsertionModel.CubeInsertionModelBuilder;

public class RequestBuilder {

    public CubeInsertionModel buildRequest(Collector.TimeRange bucket) {
        if (bucket instanceof VolumeBucket) {
            VolumeBucket b = (VolumeBucket)bucket;
            return new CubeInsertionModelBuilder(b.getSubscriberId()).fromReport(b).build();
        } else if (bucket instanceof ApplicationUsageBucket) {
            ApplicationUsageBucket b = (ApplicationUsageBucket)bucket;
            return new CubeInsertionModelBuilder(b.getSubscriberId()).fromRecord(b).build();
        }
        // Any other bucket type, and null, yields null.
        return null;
    }
}
