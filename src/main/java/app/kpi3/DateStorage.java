/*
 * Routes DATE records into an ApplicationStatisticsCube. saveDate calls process with one model,
 * and containsDate calls insertAll with a list and returns its boolean.
 */
package app.kpi3;

import stats.metrics.ApplicationStatisticsCube;
import java.util.List;

public class DateStorage {

    private final ApplicationStatisticsCube storage;

    public DateStorage(ApplicationStatisticsCube storage) {
        this.storage = storage;
    }

    public void saveDate(CubeInsertionModel date) {
        storage.process(date, "DATE");
    }

    public boolean containsDate(List date) {
        return storage.insertAll(date, "DATE");
    }
}
