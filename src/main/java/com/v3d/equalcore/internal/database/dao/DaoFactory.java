package com.v3d.equalcore.internal.database.dao;

import app.kpi3.DatabaseManager;
import app.kpi3.ServiceConfig;
import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.v3d.equalcore.external.manager.EQManagerInterface;
import com.v3d.equalcore.internal.provider.EQKpiEvents;

import util.log.Log2;

import java.util.ArrayList;

import core.BaseKpiService;
import core.TechnicalKpi;

/**
 * Gives access to the persisted technical KPIs.
 */
public class DaoFactory extends BaseKpiService implements EQManagerInterface {
    /**
     * Log tag
     */
    private static final String LOG_DATABASE_NAME = "V3D-EQ-DB";

    /**
     * Constructor.
     *
     * @param context generic Application context.
     */
    public DaoFactory(Context context, ServiceConfig config) {
        super(context, config);
        Log2.info(LOG_DATABASE_NAME, "Init DaoFactory");
    }

    /**
     * Get a Dao corresponding to the given class
     *
     * @param typeClazz class of the requested dao
     * @return the dao
     */
    private Dao getTechnicalDao(Class typeClazz) {
        // The DAO is looked up from the DatabaseManager singleton on every call, keyed by the
        // class passed in.
        Log2.error(LOG_DATABASE_NAME, "getTechnicalDao for kpiType : " + typeClazz);
        return DatabaseManager.getInstance().getHelper().getDaoManager().getDao(typeClazz);
    }

    /**
     * Delete the given Technical KPI from the database.
     *
     * @param kpi the Technical KPI to delete
     * @return true if the method succeed
     */

    public boolean deleteFromDataBase(TechnicalKpi kpi) throws Exception {
        Log2.info(LOG_DATABASE_NAME, "deleteTechnicalFromDataBase: " + kpi);
        // The runtime class is used, so each TechnicalKpi subclass gets its own DAO.
        Dao technicalDao = getTechnicalDao(kpi.getClass());

        try {
            Log2.debug(LOG_DATABASE_NAME, technicalDao.delete(kpi) + "");
            // This never returns false: any failure is logged and rethrown.
            return true;
        } catch (Exception e) {
            Log2.error(LOG_DATABASE_NAME, e.toString());
            throw e;
        }
    }

    /**
     * Get the whole list of Technical KPI of the given class stored in the database.
     *
     * @return Technical KPI list
     */

    public ArrayList<TechnicalKpi> getFromDataBase(Class<? extends TechnicalKpi> classKpi) throws Exception {
        Log2.info(LOG_DATABASE_NAME, "getTechnicalFromDataBase : " + classKpi);

        Dao dao = getTechnicalDao(classKpi);
        try {
            return (ArrayList<TechnicalKpi>) dao.queryForAll();
        } catch (Exception e) {
            Log2.error(LOG_DATABASE_NAME, "Failed to get Technical persisted List for type : " + classKpi + " for reason : " + e);
            throw e;
        }
    }

    /**
     * get from data base the first Technical kpi match with the given session Id
     *
     * @param sessionId the kpi session id
     * @return the Technical kpi that match the sessionId if exists
     */
    @SuppressWarnings("unchecked")
    public TechnicalKpi getTechnicalForId(Class<? extends TechnicalKpi> classKpi, Integer sessionId) throws Exception {

        Log2.info(LOG_DATABASE_NAME, "getSingleTechnicalForId : " + sessionId);
        Dao dao = getTechnicalDao(classKpi);

        try {
            QueryBuilder qb = dao.queryBuilder();
            // Matches rows on the "survey_info_id" column. queryForFirst gives null when no row
            // matches.
            qb.where().eq("survey_info_id", sessionId);
            return (TechnicalKpi) qb.queryForFirst();
        } catch (Exception e) {
            Log2.error(LOG_DATABASE_NAME, "Failed to get Technical persisted Kpi for type : " + classKpi + " for" + "reason : " + e);
            throw e;
        }

    }

    /**
     * Save or update in data base the given Technical KPI
     *
     * @param kpi the Technical KPI to persist
     */


    public void saveToDataBase(TechnicalKpi kpi) throws Exception {
        Log2.info(LOG_DATABASE_NAME, "saveSingleTechnicalToDataBase : " + kpi.toString());

        Dao technicalDao = getTechnicalDao(kpi.getClass());
        try {
            // Inserts the KPI or updates the existing row with the same id. Errors are logged and
            // rethrown to the caller.
            technicalDao.createOrUpdate(kpi);
        } catch (Exception e) {
            Log2.error(LOG_DATABASE_NAME, e.toString());
            throw e;
        }
    }

    /**
     * Get the Manager name
     *
     * @return Manager name
     */

    @Override
    public String getName() {
        return "DAO";
    }

    /**
     * No lifecycle work: each call fetches its DAO when needed.
     */
    @Override
    protected void start() {

    }

    @Override
    protected void stop(EQKpiEvents kpiEvents) {

    }

}
