package app.entry;

import com.v3d.android.library.radio.radio.model.NetworkStatus;

import app.sim.KpiKey;

/**
 * The radio network status of one SIM at a moment.
 */
public interface NetstatEntry {

    NetworkStatus getStatus();

    KpiKey getSimIdentifier();
}
