/*
 * Maps a snapshot to the SCREEN_IS_TURNED_ON network state when its screen is on, otherwise to an
 * empty outcome.
 */
package app.kpi3;

public class ScreenOnCondition implements RequestMapper {
    @Override
    public Outcome mapRequest(KpiSnapshot snapshot) {
        if (snapshot.isScreenOn()) {
            return Outcome.of(we.connectivity.NetworkState.SCREEN_IS_TURNED_ON);
        } else return Outcome.empty();
    }
}
