package fr.allano.ecm.android.ecm.modules.v3d;

import com.v3d.equalcore.external.bootstrap.EQualOneApiClient;
import com.v3d.equalcore.external.manager.EQAgentSettingsManager;
import com.v3d.equalcore.external.manager.EQKpiOverloadInterface;

import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

/**
 * Replaces the IMEI KPI ("INF305") with a salted hash before the library reports it.
 */
public class EQualOneFactory implements EQKpiOverloadInterface {

    /**
     * Methode qui renvoie la valeur encodée de l'imei, sauf pour la valeur 000000000000000
     * @param imei l'imei original
     * @return l'imei encodé, ou null
     */
    private String encodeImei(String imei){
        // Pas d'encodage si l'IMEI vaut 000000000000000
        String result = null;
        if(!("000000000000000".equals(imei))){
            // Salt, then the IMEI, then "0", hashed together.
            final String pw =  "imei-hash-salt-placeholder".concat(imei).concat("0");
            result = UtilsMethod.getHashLogin(pw);
        }
        return result;
    }

    /**
     * Etat de la librairie
     * @param eqclient
     * @return String de status
     */
    public static String getSatus(EQualOneApiClient eqclient) {

        // Stays " " for a null client or a status other than 0 to 3.
        String debug = " ";
        if (eqclient != null) {
            // Statuts EQCoreStatus : 0 IDLE, 1 DQA_ID_OK, 2 DQA_ID_MISSING, 3 RUNNING
            int status = eqclient.getStatus();
            switch (status) {
                case 0:
                    debug = " " + "EQCoreStatus.IDLE : the agent is neither running nor initialised. \n";
                    break;
                case 2:
                    debug = " " + "EQCoreStatus.DQA_ID_MISSING : the agent is initialised but does not yet have a DQA ID.\n";
                    break;
                case 1:
                    debug = " " + "EQCoreStatus.DQA_ID_OK : the agent is initialised and has a DQA ID but is not started.\n";
                    break;
                case 3:
                    debug = " " + "EQCoreStatus.RUNNING : the agent is running.\n";
            }
        }
        return debug;
    }

    public static boolean isImeiOverloaded(EQualOneApiClient eqclient){
        boolean isOverload = false;
        if(eqclient != null){
            // On vérifie si la valeur de l'imei est surchargée
            EQAgentSettingsManager agentSettingsManager = (EQAgentSettingsManager)eqclient.getManager(400);
            // The code must match the one used in overloadKpi and setKpiOverload.
            isOverload = agentSettingsManager.isOverloadedKpi("INF305");
        }
        return isOverload;
    }

    @Override
    public String overloadKpi(final String mKpiCode,
                              final String mKpiValue) {
        String pseudo = mKpiValue;
        // Every other KPI passes through unchanged. For the all-zero IMEI, the returned value is
        // null.
        if(mKpiCode.equals("INF305")) {
            final String encoded = encodeImei(mKpiValue);
            pseudo = encoded;
        }
        return pseudo;
    }

    public void setKpiOverload(EQualOneApiClient eqclient){
        if(eqclient != null){
            // On applique le pseudo sur la valeur de l'imei
            EQAgentSettingsManager mgr =
                    (EQAgentSettingsManager) eqclient.getManager(400);
            // Registers this object as the overloader for the IMEI KPI.
            mgr.overloadKpi("INF305", this,true);
        }
    }
}
