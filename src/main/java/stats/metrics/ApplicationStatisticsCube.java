/*
 * Defines the per-application statistics cube from eight dimension columns and a set of metric
 * columns drawn from the TrafficMetrics, UsageMetrics and VolumeMetrics sources. Both lists are
 * built in the constructor and handed to DataCube together in a single addColumns call. The
 * sources themselves are static objects shared across the package, not created per cube.
 */
package stats.metrics;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import app.kpi3.AbstractDataSource;
import app.kpi3.DataCube;
import app.kpi3.FormattedSource;

public class ApplicationStatisticsCube extends DataCube {

    /**
     * Uses ApplicationStatisticsCube as the cube name; subclasses can pass their own name through
     * the protected constructor.
     */
    public ApplicationStatisticsCube(final SQLiteDatabase database) {
        this("ApplicationStatisticsCube", database);
    }

    /**
     * Dimensions keep the order added here: hour-truncated date, package name, version, app name,
     * bearer, roaming, subscriber id and subscription id.
     */
    private List<AbstractDataSource> buildMetrics() {
        return new ArrayList<AbstractDataSource>(8) {{
                add(SessionDimensions.hourDate);
                add(SessionDimensions.PACKAGE_NAME);
                add(SessionDimensions.PACKAGE_VERSION);
                add(SessionDimensions.APP_NAME);
                add(SessionDimensions.AGGREGATE_BEARER);
                add(SessionDimensions.ROAMING);
                add(SessionDimensions.SUBSCRIBER_ID);
                add(SessionDimensions.SUBSCRIPTION_ID);
            }};
    }

    protected ApplicationStatisticsCube(final String name, final SQLiteDatabase database) {
        super(database, name, 30L);

        List<AbstractDataSource> dimensions = buildMetrics();

        // Ends with 42 metric columns: 6 traffic, 2 usage plus 6 usage percentiles, and 8 volume
        // plus 10 download and 10 upload percentiles; the capacity of 3 is only a starting size
        // and the list grows as entries are added.
        final List<FormattedSource> metrics = new ArrayList<FormattedSource>(3);

        metrics.add(TrafficMetrics.FOREGROUND_UPLOAD_VOLUME);
        metrics.add(TrafficMetrics.FOREGROUND_DOWNLOAD_VOLUME);
        metrics.add(TrafficMetrics.BACKGROUND_UPLOAD_VOLUME);
        metrics.add(TrafficMetrics.BACKGROUND_DOWNLOAD_VOLUME);
        metrics.add(TrafficMetrics.MEASURE_TIME);
        metrics.add(TrafficMetrics.PARSING_METHOD);

        metrics.add(UsageMetrics.DURATION);
        metrics.add(UsageMetrics.LAUNCHES);
        metrics.addAll(UsageMetrics.USAGE_PERCENTILES);

        metrics.add(VolumeMetrics.SCREEN_ON_DOWNLOAD_VOLUME);
        metrics.add(VolumeMetrics.SCREEN_ON_UPLOAD_VOLUME);
        metrics.add(VolumeMetrics.DOWNLOAD_VOLUME);
        metrics.add(VolumeMetrics.MAX_DOWNLOAD_THROUGHPUT);
        metrics.add(VolumeMetrics.UPLOAD_VOLUME);
        metrics.add(VolumeMetrics.MAX_UPLOAD_THROUGHPUT);
        metrics.add(VolumeMetrics.DOWNLOAD_ACTIVITY_TIME);
        metrics.add(VolumeMetrics.UPLOAD_ACTIVITY_TIME);
        metrics.addAll(VolumeMetrics.PERCENTILE_DOWNLOAD_METRICS);
        metrics.addAll(VolumeMetrics.PERCENTILE_UPLOAD_METRICS);

        // Registers both lists only once they are complete; a source added to either list after
        // this line would not be part of the call.
        addColumns(dimensions, metrics);
    }
}
