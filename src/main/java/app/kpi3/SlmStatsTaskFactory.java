/*
 * Builds two application statistics scenario steps from the server configuration: a
 * ScheduleCriteria2 derived from the SLM settings and a default ConfigState. createTasks passes
 * the inherited configuration and phoneState fields into createSlmTask. When the settings it needs
 * are absent, createSlmTask falls back to a no-argument ScheduleCriteria2.
 */
package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.configuration.server.model.slm.SlmApplicationStatistics;

import java.util.ArrayList;

public class SlmStatsTaskFactory extends ScenarioStepFactory {
    private final SdkConfig statsFactory;

    public SlmStatsTaskFactory(SdkConfig statsFactory, ServerConfiguration configuration, ConsentManager consentManager) {
        super(configuration, consentManager);
        this.statsFactory = statsFactory;
    }

    /**
     * The list always holds two entries, the SLM criteria first and the ConfigState second.
     */
    public ArrayList createTasks(boolean detailsEnabled) {
        ArrayList tasks = new ArrayList();
        tasks.add(createSlmTask(this.configuration, this.phoneState, this.statsFactory, detailsEnabled));
        tasks.add(createDefaultTask(this.configuration, this.phoneState, this.statsFactory));
        return tasks;
    }

    // -1 without throughput settings, 2 when the screen flag is 1, else 1
    private int getThroughputMode(SlmApplicationStatistics slmApplicationStatistics) {
        if (slmApplicationStatistics.getApplicationStatisticsServices() == null || slmApplicationStatistics.getApplicationStatisticsServices().getApplicationStatisticsThroughput() == null) {
            return -1;
        }
        // A screen value of 1 gives mode 2; 0 or any other value gives 1.
        if (slmApplicationStatistics.getApplicationStatisticsServices().getApplicationStatisticsThroughput().getScreen() == 1) {
            return 2;
        }
        return 1;
    }

    /**
     * Ignores all its arguments and returns a new default ConfigState.
     */
    private ConfigState createDefaultTask(ServerConfiguration configuration, ConsentManager consentManager, SdkConfig sdkConfigurationExtra) {
        return new ConfigState();
    }

    private ScheduleCriteria2 createSlmTask(ServerConfiguration configuration, ConsentManager consentManager, SdkConfig sdkConfigurationExtra, boolean detailsEnabled) {
        // The checks short-circuit left to right, so each getter runs only after its receiver was
        // found non-null. A false isSuspended() on the second argument also selects the default
        // criteria.
        if (configuration == null || !consentManager.isSuspended() || configuration.getConfiguration().getApplicationStatistics() == null || configuration.getConfiguration().getApplicationStatistics().getSlm() == null || configuration.getConfiguration().getApplicationStatistics().getSlm().getApplicationStatisticsParameters() == null) {
            return new ScheduleCriteria2();
        }
        // Technology detail is on only when the caller asks for it and technologyDetail is 0;
        // detailsEnabled true with technologyDetail 1 gives false.
        return new ScheduleCriteria2(false, sdkConfigurationExtra.isUserInterfaceCube(), detailsEnabled && configuration.getConfiguration().getApplicationStatistics().getSlm().getApplicationStatisticsParameters().getTechnologyDetail() == 0, getThroughputMode(configuration.getConfiguration().getApplicationStatistics().getSlm()));
    }
}
