/*
 * Registers itself with the agent's settings manager to rewrite the value of KPI code INF305, and
 * offers static helpers to check that registration and describe the client's status.
 * setKpiOverload does the registration on a non-null client. After that, overloadKpi maps INF305
 * values to the hash from encodeImei and passes every other code through unchanged.
 */
package fr.allano.ecm.android.ecm.modules.v3d;

import android.util.Log;

import com.v3d.equalcore.external.bootstrap.EQualOneApiClient;
import com.v3d.equalcore.external.manager.EQAgentSettingsManager;
import com.v3d.equalcore.external.manager.EQKpiOverloadInterface;

import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

public class KpiOverloadFactory implements EQKpiOverloadInterface {

    public static String TAG = "EQ-INFO";

    public static boolean isImeiOverloaded(EQualOneApiClient mCoreClient) {

        // A null client reports false without asking the settings manager.
        return mCoreClient !=null ? ((EQAgentSettingsManager) mCoreClient.getManager(400)).isOverloadedKpi("INF305") : false;
    }

    public static String getSatus(EQualOneApiClient mCoreClient) {
        String s = " ";
        if (mCoreClient != null) {
            // Only statuses 0 to 3 add a description; any other status, or a null client, returns
            // the single space that the string starts with.
            switch (mCoreClient.getStatus()) {
                case 0:
                    s = s + "EQCoreStatus.IDLE : the agent is neither running nor initialised. \n";
                    break;
                case 1:
                    s = s + "EQCoreStatus.DQA_ID_OK : the agent is initialised and has a DQA ID but is not started.\n";
                    break;
                case 2:
                    s = s + "EQCoreStatus.DQA_ID_MISSING : the agent is initialised but does not yet have a DQA ID.\n";
                    break;
                case 3:
                    s = s + "EQCoreStatus.RUNNING : the agent is running.\n";
                    break;
            }
        }
        return s;
    }

    @Override
    public String overloadKpi(String kpiCode, String kpiValue) {
        // kpiCode must not be null, since equals is called on it.
        if (kpiCode.equals("INF305")) {
            return encodeImei(kpiValue);
        }
        return kpiValue;
    }

    /**
     * Hashes the prefix, then the value, then a trailing "0". For "123" the input is
     * "fr.allano.agent.pushappsV2" + "123" + "0". Fifteen zeros yield null instead of a
     * hash.
     */
    private String encodeImei(String idfa) {

        return !"000000000000000".equals(idfa) ? UtilsMethod.getHashLogin("fr.allano.agent.pushappsV2".concat(idfa).concat("0")) : null;
    }

    public void setKpiOverload(EQualOneApiClient mCoreClient) {
        if (mCoreClient != null) {
            EQAgentSettingsManager settingsManager = (EQAgentSettingsManager) mCoreClient.getManager(400);
            Log.d(TAG, " Equal V3D onConnected status " + KpiOverloadFactory.getSatus(mCoreClient));
            // The status is logged before registration and the overload check after it, so the log
            // shows the state on either side of this call.
            settingsManager.overloadKpi("INF305", this, true);
            Log.d(TAG, " Equal V3D onConnected status isImeiOverloaded  " + KpiOverloadFactory.isImeiOverloaded(mCoreClient));
        }
    }

}
