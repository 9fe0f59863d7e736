/*
 * Turns the inherited server configuration and a ResultMap of survey data into a
 * TicketConfiguration, and buildServerConfig wraps that into a TicketManager2. buildTicket passes
 * a chain of checks, then buildSurvey starts a mutual recursion of findPeriod, toPeriod and
 * buildQuestions over one NetworkStateSnapshot. Any failed check or missing survey entry gives
 * null rather than an exception.
 */
package app.config.build;

import com.v3d.equalcore.internal.utils.safemode.SafeModeState;
import com.v3d.android.library.ticket.TicketManager;
import com.v3d.android.library.ticket.configuration.Answer2;
import com.v3d.android.library.ticket.configuration.Question2;
import com.v3d.android.library.ticket.configuration.Questionnaire2;
import com.v3d.android.library.ticket.configuration.TicketConfiguration;
import com.v3d.equalcore.internal.configuration.server.model.Configuration;
import com.v3d.equalcore.internal.configuration.server.model.ServerConfiguration;
import com.v3d.equalcore.internal.configuration.server.model.SurveyTest;
import com.v3d.equalcore.internal.configuration.server.model.Ticket;
import com.v3d.equalcore.internal.configuration.server.model.ticket.TicketParams;

import java.util.ArrayList;
import java.util.List;

import app.kpi3.AccessFilter;
import app.kpi3.ConsentManager;
import app.kpi3.Fingerprint;
import app.kpi3.LicenseInfo;
import app.kpi3.NetworkStateSnapshot;
import app.kpi3.ResultMap;
import app.kpi3.SignalRecord;
import app.kpi3.TicketManager2;

public class TicketConfigFactory extends BaseTbmFactory {

    private final LicenseInfo provider;

    public TicketConfigFactory(
        ServerConfiguration serverConfig,
        ConsentManager monitor,
        LicenseInfo provider) {
        super(serverConfig, monitor);
        this.provider = provider;
    }

    /**
     * Returns null when the id has no Fingerprint in the snapshot, which is what stops the
     * recursion through buildQuestions.
     */
    private Question2 findPeriod(int periodId, NetworkStateSnapshot networkState) {
        Fingerprint network = networkState.getEntry(periodId);

        if (network != null) {
            return toPeriod(network, networkState);
        }

        return null;
    }

    /**
     * Each fingerprint entry becomes an Answer2 that may point to a further Question2 in the same
     * snapshot.
     */
    private Question2 toPeriod(Fingerprint network, NetworkStateSnapshot networkState) {
        return new Question2(
            network.getId(),
            network.getLabel(),
            buildQuestions(network.getEntries(), networkState)
        );
    }

    /**
     * The snapshot's priority is used as the id of the root Question2; for example, survey 5 with
     * no map entry, or a priority of 7 with no fingerprint 7, returns null.
     */
    private Questionnaire2 buildSurvey(int surveyId, ResultMap networkTemplate) {
        NetworkStateSnapshot networkState = networkTemplate.getEntry(surveyId);
        if (networkState != null) {
            Question2 period = findPeriod(networkState.getPriority(), networkState);
            if (period != null) {
                return new Questionnaire2(networkState.getKind(), period);
            }
        }
        return null;
    }

    private List<Answer2> buildQuestions(List<SignalRecord> networks,
        NetworkStateSnapshot networkState) {
        List<Answer2> questions = new ArrayList<>();
        for (SignalRecord networkPref : networks) {
            // A null address becomes an empty string, so Answer2 never receives null here.
            String address = "";
            if (networkPref.getAddress() != null) {
                address = networkPref.getAddress();
            }
            // The last argument is the follow-up Question2 found by the record's level; it is null
            // when that level has no fingerprint, which leaves the answer as a leaf.
            questions.add(new Answer2(
                networkPref.getNetworkId(),
                networkPref.getLabel(),
                networkPref.isActive(),
                address,
                findPeriod(networkPref.getLevel(), networkState)));
        }
        return questions;
    }

    public TicketConfiguration buildTicket(final AccessFilter accessFilter, SafeModeState permit,
        ResultMap config) {
        // A ticket is built only when a configuration is loaded and the safe-mode state equals
        // DISABLED.
        if (super.configuration == null || !permit.equals(SafeModeState.DISABLED)) {
            return null;
        }

        Configuration serverConfig = super.configuration.getConfiguration();
        Ticket ticket = serverConfig.getTicket();
        SurveyTest st = ticket.getSurveyTest();

        if (!ticket.isEnable() || st == null) {
            return null;
        }

        // A ticket is built only while the inherited monitor reports isSuspended as true.
        if (!super.monitor.isSuspended()) {
            return null;
        }

        // A null filter allows the ticket, and only a filter that rejects the TicketManager
        // component blocks it.
        if (accessFilter != null && !accessFilter.isComponentAllowed(TicketManager.class)) {
            return null;
        }

        Questionnaire2 survey = buildSurvey(st.getId(), config);
        if (survey == null) {
            return null;
        }

        TicketParams params = ticket.getTicketParams();

        return new TicketConfiguration(
            survey,

            params.isTwoways(),
            params.isShowstatus(),
            params.getPurge(),
            buildGps(ticket.getGps()),

            serverConfig.getCampaignid(),
            serverConfig.getVersion().intValue(),
            provider.getDqaId());
    }

    /**
     * Returns null whenever buildTicket does; otherwise adds the server interval, the monitor's
     * closed flag and the data-collect roaming mode.
     */
    public TicketManager2 buildServerConfig(AccessFilter permit, SafeModeState mode,
        ResultMap config) {
        TicketConfiguration ticketConfig = buildTicket(permit, mode, config);
        if (ticketConfig == null || super.configuration == null) {
            return null;
        }

        Configuration serverConfig = super.configuration.getConfiguration();

        return new TicketManager2(
            ticketConfig,

            serverConfig.getInterval(),
            super.monitor.isClosed(),
            serverConfig.getDataCollect().getRoamingMode());
    }

}
