/*
 * Sorts an AccessPolicy, checked against a task context, into one of four status codes, or 0 when
 * nothing applies. The concrete type of the policy picks the branch. Only a ServerConfiguration is
 * compared field by field with the context.
 */
package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;

public class ConfigurationMatcher {
    static final int CONFIGURATION_KEEP_AS_IS = 4;
    static final int CONFIGURATION_APPLY_ERROR = 3;
    static final int CONFIGURATION_APPLY_BLOCKED = 2;
    static final int CONFIGURATION_APPLIED = 1;

    /**
     * Type checks run in order, so an object that is both an AccessFilter and a ConsentManager is
     * reported as blocked. A ConsentManager that is not suspended keeps the current configuration,
     * and a suspended one maps to the error code.
     */
    int matchConfiguration(TaskContext aContext, AccessPolicy aPolicy) {
        if (aPolicy instanceof AccessFilter == true) {
            return CONFIGURATION_APPLY_BLOCKED;
        } else if (aPolicy instanceof ConsentManager) {
            if (((ConsentManager) aPolicy).isSuspended() == false) {
                return CONFIGURATION_KEEP_AS_IS;
            } else {
                return CONFIGURATION_APPLY_ERROR;
            }
        } else {
            if (aPolicy instanceof ServerConfiguration) {
                ServerConfiguration serverConfiguration = (ServerConfiguration) aPolicy;

                // Counts as applied only when all of these agree: licence state with the enabled
                // flag, version with timestamp, and campaign id with batch size. The version must
                // also differ from the fixed excluded value. For example, version 5 with timestamp
                // 5 but batch size 2 against campaign 3 falls through to 0.
                if (serverConfiguration.getConfiguration().getLicense().isLicenseActive() == aContext.isEnabled()
                        && aContext.getTimestamp() == serverConfiguration.getConfiguration().getVersion()
                        && aContext.getBatchSize() == serverConfiguration.getConfiguration().getCampaignid()
                        && 909020003 != serverConfiguration.getConfiguration().getVersion()

                        ) {
                    return CONFIGURATION_APPLIED;
                }
            }
        }

        return 0;
    }
}
