/*
 * Converts a KPI event into a cube insertion record, choosing the path by runtime type. Volume
 * events go through the builder's fromSession path and usage events through fromSnapshot, and each
 * builder is seeded with the event's subscriber id. Any other event, including null (which fails
 * both instanceof tests), raises IllegalArgumentException.
 */
package app.kpi3;

import app.event.VolumePerApplicationEvent;
import app.event.UsagePerApplicationEvent;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

public class KpiEventMapper {
    private CubeInsertionModel toRecordFromUsage(UsagePerApplicationEvent usagePerApplicationEvent) {
        return new CubeInsertionModel.CubeInsertionModelBuilder(usagePerApplicationEvent.getSubscriberId()).fromSnapshot(usagePerApplicationEvent).build();
    }

    private CubeInsertionModel toRecordFromVolume(VolumePerApplicationEvent volumePerApplicationEvent) {
        return new CubeInsertionModel.CubeInsertionModelBuilder(volumePerApplicationEvent.getSubscriberId()).fromSession(volumePerApplicationEvent).build();
    }

    public CubeInsertionModel map(EQKpiEventInterface eQKpiEventInterface) {
        // Volume is tested first, so an event that is an instance of both types is mapped as a
        // volume session.
        if (eQKpiEventInterface instanceof VolumePerApplicationEvent) {
            return toRecordFromVolume((VolumePerApplicationEvent) eQKpiEventInterface);
        }
        if (eQKpiEventInterface instanceof UsagePerApplicationEvent) {
            return toRecordFromUsage((UsagePerApplicationEvent) eQKpiEventInterface);
        }
        throw new IllegalArgumentException("Receive an unsupported event (" + eQKpiEventInterface + ")");
    }
}
