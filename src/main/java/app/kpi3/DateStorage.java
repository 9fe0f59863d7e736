package app.kpi3;

import app.service.ServiceSchema;
import java.util.List;

/**
 * Saves and checks entries under the fixed "DATE" key of the schema.
 */
public class DateStorage {

    private final ServiceSchema storage;

    public DateStorage(ServiceSchema storage) {
        this.storage = storage;
    }

    public void saveDate(CubeInsertionModel date) {
        storage.save(date, "DATE");
    }

    public boolean containsDate(List date) {
        return storage.contains(date, "DATE");
    }
}
