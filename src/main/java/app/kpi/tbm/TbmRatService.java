package app.kpi.tbm;

import app.kpi3.SubscriptionInfo2;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import app.error.SurveyException;
import app.event.RadioBearerChangedEvent;
import app.event.RadioNetstatChangedEvent;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import util.log.Log2;

import app.kpi3.BaseProviderService;
import app.kpi3.DatabaseRegistry;
import app.kpi3.KpiProviderHost2;
import app.kpi3.LoggingExecutor;
import app.kpi3.RatResultsProvider;
import app.kpi3.BaseProvider;
import app.kpi3.TbmDataPersister;
import app.kpi3.TbmRatStore;
import app.kpi3.TransferConfig;


import app.provider2.ProtocolType;

/**
 * Collects and processes TBM KPIs (radio bearer and network state), one handler per SIM slot.
 */
public class TbmRatService extends BaseProviderService
{
    /**
     * TAG to use for logging
     */
    static final String TAG = "NETKPI-TBM_RAT";

    /**
     * Kpi Type
     */
    public static final ProtocolType kpiType = ProtocolType.TBM_BEARER;

    /**
     * Handlers by SIM slot
     */
    private HashMap<Integer, TbmRatHandler> handlersBySlot = new HashMap<>();


    /**
     * Constructor.
     */
    public TbmRatService(Context context, TransferConfig configuration, KpiProviderHost2 callbacks, BaseProvider simFactory, Looper looper, LoggingExecutor executor)
    {
        super(context, configuration, callbacks, simFactory, looper, executor);
    }

    /**
     * @return the handler for the given SIM slot, or null
     */
    private TbmRatHandler getHandlerForSlot(int slot)
    {
        // Null when no handler exists for the slot, including the -1 returned by getSimSlot for
        // other event types.
        return handlersBySlot.get(slot);
    }

    /**
     * Stops monitoring of the given event on every handler.
     */
    @Override protected  void onStop2(EQKpiEvents reason)
    {
        // Test if there's a handler
        for (Integer key : handlersBySlot.keySet())
        {
            // The map is iterated by key, so every handler created at startup receives the stop
            // request.
            TbmRatHandler handler = handlersBySlot.get(key);
            if (handler != null) {
                handler.stopMonitoring(reason);
            }
        }
    }

    /**
     * Completes the startup: creates and starts one handler per activated SIM.
     */
    @Override protected void onTimeout()
    {
        // Complete this startup phase initialization
        Log2.verbose(TAG, "completeStartup()");
        // An empty list creates no handler, but the end-of-initialization event is still
        // dispatched.
        List<SubscriptionInfo2> protoStatusForActivatedSubs = callbacks.getSubscriptionList();

        // A SurveyException anywhere in this block skips the dispatch below. Handlers already
        // started before the exception stay in the map and keep monitoring.
        try
        {
            // One results provider is shared by every handler created in this loop.
            RatResultsProvider ratResultsProvider = new RatResultsProvider((TbmRatStore) DatabaseRegistry.getInstance().getMainDb().getCube(TbmRatStore.class));
            if (!protoStatusForActivatedSubs.isEmpty()) {

                for (SubscriptionInfo2 currentEntry : protoStatusForActivatedSubs) {
                    // Activated SIM, start provider
                    TbmDataPersister persister = new TbmDataPersister(getAppContext(), "TBM_RAT_" + currentEntry.getSlotIndex());
                    TbmRatHandler tbmProvider = new TbmRatHandler(currentEntry, persister, (TransferConfig) getConfig(), registry, executor,ratResultsProvider);
                    // Keyed by slot index, so a later entry with the same slot replaces the
                    // earlier one in the map.
                    handlersBySlot.put(currentEntry.getSlotIndex(), tbmProvider);
                    tbmProvider.startMonitoring();
                }
            }
            // Dispatched initialization end event
            registry.dispatchEvent(this);

            Log2.verbose(TAG, "Service : " + getName() + " has started!");
        }catch (SurveyException exception){
            Log2.warning(TAG, "Service : " + getName() + " didn't start! Because of " + exception.getMessage());
        }
    }

    /**
     * Only bearer and netstat events carry a SIM identifier here; any other event yields -1.
     */
    int getSimSlot(EQKpiEventInterface event)
    {
        int slot = -1;
        if(event instanceof RadioBearerChangedEvent)
            slot = ((RadioBearerChangedEvent)event).getSimIdentifier().getSlotIndex();
        else if(event instanceof RadioNetstatChangedEvent)
            slot = ((RadioNetstatChangedEvent) event).getSimIdentifier().getSlotIndex();
        Log2.verbose(TAG, "event coming from sim slot : " + slot);
        return slot;
    }

    @Override
    public String getKpiName()
    {
        return getName();
    }

    /**
     * @return the event types listened to by this service
     */
    @Override public HashSet<EQKpiEvents> getKpiTypes()
    {
        // Builds a new set on every call, so callers may modify it without affecting this service.
        return new HashSet<EQKpiEvents>() {
            {
                // Radio bearer change
                this.add(EQKpiEvents.RADIO_BEARER_CHANGED);

                // Radio state change
                this.add(EQKpiEvents.RADIO_NETSTAT_CHANGED);

            }
        };
    }

    @Override
    public String getName()
    {
        // Also returned by getKpiName.
        return "TBM_RAT";
    }

    /**
     * Forwards the event to the handler of its SIM slot when that SIM is ready.
     */
    @Override public void deliverSnapshot(EQKpiEvents eventType, long timeReceived, boolean isReaction, EQKpiEventInterface event, EQSnapshotKpi snapshotKpi)
    {
        // The isReaction flag is not used; the handler always gets a null reaction.
        Log2.verbose(TAG, "onEvent(" + eventType + "), with kpi : " + event);

        // Init handler
        TbmRatHandler handler = getHandlerForSlot(getSimSlot(event));
        // Events from a slot without a handler are dropped, and so are events received while that
        // SIM's status is not READY.
        if (handler != null)
        {
            // Send event to the handler of this slot
            if (snapshotKpi.getSimInfo().getProtoStatus() == EQSimStatus.READY)
                handler.handleEvent(eventType, null, timeReceived, event, snapshotKpi);
        }
    }
}
