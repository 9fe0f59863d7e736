package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;
import com.v3d.android.library.ticket.configuration.TicketConfiguration;

import java.util.Objects;

/**
 * Settings of the "ticket_manager": the ticket library's configuration, the campaign's interval, the
 * Wi-Fi-only mode and the roaming mode. Two settings match, and are equal, when all four are.
 */
public class TicketManager2 implements Matchable2 {

    private final TicketConfiguration mConfiguration;
    private final Integer interval;
    private final boolean wifiMode;
    private final RoamingMode roamingMode;

    public TicketManager2(TicketConfiguration configuration, Integer interval, boolean wifiMode, RoamingMode roamingMode) {
        this.mConfiguration = configuration;
        this.interval = interval;
        this.wifiMode = wifiMode;
        this.roamingMode = roamingMode;
    }

    public TicketConfiguration getConfiguration() {
        return mConfiguration;
    }

    @Override
    public boolean matches(Matchable2 other) {
        return equals(other);
    }

    /**
     * Built only for an enabled ticket service, so always ready.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TicketManager2)) {
            return false;
        }
        TicketManager2 settings = (TicketManager2) other;
        return wifiMode == settings.wifiMode && roamingMode == settings.roamingMode
                && Objects.equals(interval, settings.interval) && Objects.equals(mConfiguration, settings.mConfiguration);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mConfiguration, interval, wifiMode, roamingMode);
    }
}
