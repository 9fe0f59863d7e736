package agent.info;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.faults.Faults;
import app.kpi3.AgreementPrefs;
import app.kpi3.ClusterIdGenerator;
import app.kpi3.LicenceConfigLoader;
import app.kpi3.PermissionChecker2;
import app.kpi3.SdkKernel;
import callbacks2.ErrorReporter;
import device.identity.AndroidIdProvider;
import multiapp.MultiAppMode;

/**
 * The agent's identity: its cluster id (for the multi-app modes that need one), the DQA id of its
 * licence and the operator of its SIM.
 */
public class AgentInfoSource {

    private String mAgentId;

    private final Context context;
    private final MultiAppMode multiAppMode;
    private final ClusterIdGenerator generator;
    private final LicenceConfigLoader licenceLoader;
    private final AgreementPrefs agreementPrefs;
    private final SdkKernel kernel;
    private final Identity identity = new Identity();

    public AgentInfoSource(Context context, MultiAppMode multiAppMode, PermissionChecker2 permissionChecker,
                           LicenceConfigLoader licenceLoader, AgreementPrefs agreementPrefs, SdkKernel kernel) {
        this.context = context;
        this.multiAppMode = multiAppMode;
        this.generator = new ClusterIdGenerator(context, permissionChecker);
        this.licenceLoader = licenceLoader;
        this.agreementPrefs = agreementPrefs;
        this.kernel = kernel;
        refresh();
    }

    public String getAgentId() {
        return mAgentId;
    }

    /**
     * The stored cluster id, or a new one when forced or none is stored; a new one is saved.
     */
    public String load(boolean force) throws ClusterIdGenerator.InvalidImeiException,
            ClusterIdGenerator.MissingPermissionException, ErrorReporter.ReportException,
            AndroidIdProvider.AndroidIdException {
        String stored = licenceLoader.buildLicence().getClusterId();
        if (!force && stored != null) {
            mAgentId = stored;
            return stored;
        }
        mAgentId = generator.generate(multiAppMode);
        if (mAgentId != null) {
            agreementPrefs.saveClusterId(mAgentId);
        }
        return mAgentId;
    }

    /**
     * Checks the cluster id where the mode needs one; a changed id asks the kernel for a refresh.
     */
    public void validate(boolean force) throws Faults.FaultException, Faults.TimeoutException,
            ErrorReporter.ReportException, AndroidIdProvider.AndroidIdException {
        if (!multiAppMode.requiresClusterId()) {
            return;
        }
        String previous = licenceLoader.buildLicence().getClusterId();
        String current = load(force);
        if (previous != null && !previous.equals(current)) {
            kernel.requestRefresh();
        }
    }

    /**
     * Reads the DQA id and the stored cluster id again from the licence.
     */
    public void refresh() {
        identity.uid = licenceLoader.buildLicence().getDqaId();
        mAgentId = licenceLoader.buildLicence().getClusterId();
    }

    public String getOperatorCode() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null ? telephonyManager.getSimOperator() : null;
    }

    public void setDqaId(String dqaId) {
        identity.uid = dqaId;
    }

    public Identity getIdentity() {
        return identity;
    }

    public static class Identity {
        private String uid;

        public String getUid() {
            return uid;
        }
    }

}
