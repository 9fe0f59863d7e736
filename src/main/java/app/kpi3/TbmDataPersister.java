package app.kpi3;

import util.log.Log2;

import android.content.Context;

import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;

/**
 * Persists a TBM KPI to a file.
 *
 */
public class TbmDataPersister
{

    // The current context
    private final Context context;

    // The file name, built from the session id.
    private final String saveFileName;

    /**
     * Constructor
     */
    public TbmDataPersister(Context context, String sessionId)
    {
        this.context = context;
        // One file per session id, so the same id always maps to the same file.
        this.saveFileName = "com.acme.eqcore.tbm_provider_session_" + sessionId + ".save";
    }

    // Tries to load the current data and checks the file date
    // This method is blocking, should not be called byu an UI thread
    EQTbmKpi loadCurrentData2(long retentionWindow)
    {
        Log2.debug("TbmDataPersister", "loadCurrentData()");

        // A file that fails the window check is not deleted here; loadAnyData can still read it.
        if (ObjectCache.exists(context, saveFileName))
        {
            EQTbmKpi current = (EQTbmKpi) ObjectCache.load(context, saveFileName);

            if (isWithinWindow(current, System.currentTimeMillis(), retentionWindow))
            {
                return current;
            }
        }
        else
        {
            Log2.debug("TbmDataPersister", "Didn't find existing file");
        }

        return null;
    }

    public void deleteCurrentData()
    {
        Log2.debug("TbmDataPersister", "deleteCurrentData()");

        ObjectCache.delete(context, saveFileName);
    }

    public void saveCurrentData(EQTbmKpi kpi)
    {
        Log2.info("TbmDataPersister", "saveCurrentData(" + kpi + ")");

        ObjectCache.save(context, saveFileName, kpi, false);
    }

    boolean isWithinWindow(EQTbmKpi eqTbmKpi, long now, long retentionWindow)
    {
        boolean res = false;

        if (eqTbmKpi != null)
        {
            // The session id is used as a start time in milliseconds. For example, now 1,000,000
            // and id 400,000 give 600,000 ms elapsed.
            long sessionTime = now - eqTbmKpi.getSessionId();

            Log2.info("TbmDataPersister", "Time elapsed since last persisted event : " + sessionTime);

            // A KPI without a device information part never counts as within the window.
            if (eqTbmKpi.getDeviceInformationKpiPart() == null)
            {
                return false;
            }
            // Elapsed time must be positive and at most the window, so a session id later than now
            // fails.
            res = sessionTime > 0 && sessionTime <= retentionWindow;
        }

        return res;
    }

    // Tries to load the current data and checks the file date (48 hours window)
    // This method is blocking, should not be called byu an UI thread.
    public EQTbmKpi loadRecentData()
    {
        // 172800000 ms is 48 hours.
        return loadCurrentData2(172800000L);
    }

    EQTbmKpi loadAnyData()
    {
        if (ObjectCache.exists(context, saveFileName))
        {
            // Returns the stored KPI with no age or device-part check.
            return (EQTbmKpi) ObjectCache.load(context, saveFileName);
        }
        else
        {
            Log2.debug("TbmDataPersister", "Didn't find existing file");
        }

        return null;
    }

    EQTbmKpi loadUnbounded()
    {
        return loadCurrentData2(Long.MAX_VALUE);
    }

}
