/*
 * Maps a fetched SourceModel into a MappedResult. The result holds the primary access info and,
 * when present, the secondary latency. The source is then stored in the inherited data field.
 */
package websocket;

import model.SourceModel;
import results.AccessInfoModel;
import results.LatencyResult;
import results.MappedResult;

import app.keys.api.DataStore;
import app.keys.api.GatewayDataMapper;

public final class PayloadMapper extends GatewayDataMapper {

    @Override
    public final MappedResult map(DataStore container) {

        // Class.cast passes a null container through as null, which leaves an empty result. It
        // throws ClassCastException for any other type.
        SourceModel source = SourceModel.class.cast(container);

        MappedResult.Builder builder = new MappedResult.Builder();
        if (source != null) {
            AccessInfoModel.AccessInfoBuilder accessInfo = new AccessInfoModel.AccessInfoBuilder();
            accessInfo.setAccess(source.primary.info);

            LatencyResult.LatencyResultBuilder latencyInfo = new LatencyResult.LatencyResultBuilder();
            if (source.secondary != null) {
                latencyInfo.setLatency(source.secondary.latency);
            }

            builder.access(accessInfo.build())
                .latency(latencyInfo.build());
        }

        this.data = source;
        return builder.build();
    }
}
