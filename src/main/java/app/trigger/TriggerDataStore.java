/*
 * Keeps the latest TriggerData per SIM id in a shared ConcurrentHashMap and turns change callbacks
 * into pairs of old and new snapshots for the listener. Each per-SIM handler reads the current
 * snapshot through getTriggerData, builds a copy stamped with the current time and the one changed
 * value, notifies the listener, then stores the copy. refresh, onPause and onResume forward to the
 * observers that the provider creates for this store at construction.
 */
package app.trigger;

import app.kpi3.SubscriptionInfo2;
import app.kpi3.Lifecycle;
import app.kpi3.ListProvider;
import app.kpi3.ListSource;
import app.kpi3.OptionalValue;
import app.kpi3.Refreshable;
import app.kpi3.BaseProvider;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Provides in-memory storage for TriggerData and notifies the listener of changes.
 */
public class TriggerDataStore implements ListSource, Refreshable {
    /**
     * Passed in by the caller and written in place, so anyone holding the same map sees each
     * update.
     */
    private final ConcurrentHashMap<Integer, TriggerData> triggerDataById;
    private final ArrayList<Lifecycle> observers;
    private final TriggerDataListener listener;
    private final BaseProvider dataSource;

    /**
     * When null, getTriggerData uses every SIM as given.
     */
    private final List<SubscriptionInfo2> allowedSimIds;

    public TriggerDataStore(ListProvider provider,
                            ConcurrentHashMap<Integer, TriggerData> triggerDataMap,
                            BaseProvider dataSource,
                            List<SubscriptionInfo2> allowedSimIds,
                            TriggerDataListener listener) {
        this.triggerDataById = triggerDataMap;
        this.observers = provider.createTriggers(this);
        this.dataSource = dataSource;
        this.allowedSimIds = allowedSimIds;
        this.listener = listener;
    }

    /**
     * Returns a boolean wrapped in OptionalValue, chosen in this order: true for the DEFAULT key;
     * otherwise whether the SIM equals the reported primary subscription; failing that, whether it
     * is the first slot; and true when no slots exist. For example, with slots [A, B] and no
     * primary reported, A gives true and B gives false.
     */
    public static OptionalValue resolveSubscriberId(BaseProvider dataSource, List<SubscriptionInfo2> slotList, SubscriptionInfo2 simIdKey) {
        if (simIdKey.equals(SubscriptionInfo2.DEFAULT)) {
            return new OptionalValue(true);
        } else {
            OptionalValue primaryId = dataSource.getPrimarySubscription();

            if (primaryId.isPresent()) {
                return new OptionalValue(simIdKey.equals(primaryId.getRaw()));
            } else {
                if (slotList.size() > 0) {
                    return new OptionalValue(simIdKey.equals(slotList.get(0)));
                } else {
                    return new OptionalValue(true);
                }
            }
        }
    }

    @Override
    public void onGenerationChanged(EQNetworkGeneration generation, SubscriptionInfo2 simId) {
        TriggerData oldData = getTriggerData(simId);
        TriggerData newData = oldData
                .toBuilderWithTimestamp(System.currentTimeMillis())
                .setGeneration(generation)
                .build();

        // The listener runs before the map is updated, so a getTriggerData call from inside it
        // still sees the old snapshot.
        listener.onGenerationChanged(oldData, newData);

        // Stores under the snapshot's own SIM id, which is the DEFAULT id when the incoming SIM
        // was outside the allowed list.
        triggerDataById.put(newData.getSimIdentifier().getId(), newData);
    }

    @Override
    public void refresh() {
        // Only observers that also implement Refreshable are refreshed; the rest are skipped.
        for (Lifecycle observer : observers) {
            if (observer instanceof Refreshable) {
                ((Refreshable)observer).refresh();
            }
        }
    }

    @Override
    public void onPermissionChanged(boolean permissionToReadPhoneGranted) {
        // Sends each stored snapshot as it is, without a new timestamp or rebuild; an empty map
        // sends nothing.
        for (Map.Entry<Integer, TriggerData> entry : triggerDataById.entrySet()) {
            listener.onTriggerReset(entry.getValue());
        }
    }

    @Override
    public void onDataActivity(boolean dataActivityIn, SubscriptionInfo2 simId) {
        TriggerData oldData = getTriggerData(simId);
        TriggerData newData = oldData.
                toBuilderWithTimestamp(System.currentTimeMillis())
                .setDataActivity(dataActivityIn)
                .build();

        listener.onDataActivityChanged(oldData, newData);

        triggerDataById.put(newData.getSimIdentifier().getId(), newData);
    }

    @Override
    public void onRoamingChanged(boolean isRoaming, SubscriptionInfo2 simId) {
        TriggerData oldData = getTriggerData(simId);
        TriggerData newData = oldData
                .toBuilderWithTimestamp(System.currentTimeMillis())
                .setRoaming(isRoaming)
                .build();

        listener.onRoamingChanged(oldData, newData);

        triggerDataById.put(newData.getSimIdentifier().getId(), newData);
    }

    @Override
    public void setTetheringState(boolean isTethering, SubscriptionInfo2 simId) {
        TriggerData oldData = getTriggerData(simId);
        TriggerData newData = oldData
                .toBuilderWithTimestamp(System.currentTimeMillis())
                .setTetheringStateFlag(isTethering)
                .build();
        listener.onTetheringChanged(oldData, newData);
        triggerDataById.put(newData.getSimIdentifier().getId(), newData);
    }

    public TriggerData getTriggerData(SubscriptionInfo2 simId) {
        // SIMs outside the allowed list are mapped to the default key
        SubscriptionInfo2 requestedSimKey = (allowedSimIds != null && !allowedSimIds.contains(simId)) ? SubscriptionInfo2.DEFAULT : simId;
        // Looks up by the possibly substituted key, then re-resolves the subscriber ids from
        // dataSource on every call, so the result carries current ids even when the stored
        // snapshot is older. A missing entry yields a fresh default snapshot rather than null,
        // which the handlers above rely on when they call toBuilder on the result.
        TriggerData data = triggerDataById.get(requestedSimKey.getId());
        OptionalValue subscriberId = dataSource.getSubscriberIdOf(requestedSimKey);
        OptionalValue secondarySubscriber = resolveSubscriberId(dataSource, dataSource.getSubscriptionList(), requestedSimKey);
        if (data != null)
            return data.toBuilder().setSubscriberId(subscriberId).setSecondarySubscriberId(secondarySubscriber).build();
        else
            return new TriggerData.Builder(System.currentTimeMillis(), requestedSimKey, subscriberId, secondarySubscriber).build();
    }

    public void onPause() {
        for (Lifecycle observer : observers) {
            observer.start();
        }
    }

    public void onResume() {
        for (Lifecycle observer : observers) {
            observer.stop();
        }
    }

    @Override
    public void onScreenStateChanged(boolean screenOn) {
        // Applies to every stored SIM at once rather than to one SIM; replacing the values of
        // existing keys while iterating is allowed on a ConcurrentHashMap and does not throw.
        for (Map.Entry<Integer, TriggerData> entry : triggerDataById.entrySet()) {
            TriggerData newData = entry.getValue()
                    .toBuilderWithTimestamp(System.currentTimeMillis())
                    .setScreenOnFlag(screenOn)
                    .build();
            listener.onScreenChanged(entry.getValue(), newData);
            triggerDataById.put(entry.getKey(), newData);
        }
    }
}
