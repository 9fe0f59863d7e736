package app.entry;

import com.v3d.android.library.radio.radio.model.NetworkStatus;

import app.kpi3.SubscriptionInfo2;

/**
 * The radio network status of one SIM at a moment.
 */
public interface NetstatEntry {

    NetworkStatus getStatus();

    SubscriptionInfo2 getSimIdentifier();
}
