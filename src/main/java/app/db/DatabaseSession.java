package app.db;

import android.content.Context;

import com.v3d.equalcore.internal.provider.EQKpiEvents;

import java.sql.SQLException;

import app.kpi3.BaseManager;
import app.kpi3.DatabaseRegistry;
import app.kpi3.KpiPlaceholder;

/**
 * The "dao_manager": reads, saves and deletes the SDK's stored objects (surveys...) through the
 * main database's DAOs.
 */
public class DatabaseSession extends BaseManager {

    public DatabaseSession(Context context, KpiPlaceholder config) {
        super(context, config);
    }

    public Object findById(Class cls, Object id) throws SQLException {
        return DatabaseRegistry.getInstance().getPrefs().getPrimaryStore().getDao(cls).queryForId(id);
    }

    public void save(Object object) throws SQLException {
        DatabaseRegistry.getInstance().getPrefs().getPrimaryStore().getDao(object.getClass()).createOrUpdate(object);
    }

    public void delete(Object object) throws SQLException {
        DatabaseRegistry.getInstance().getPrefs().getPrimaryStore().getDao(object.getClass()).delete(object);
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop(EQKpiEvents stopType) {
    }

    @Override
    public String getName() {
        return "DaoManager";
    }
}
