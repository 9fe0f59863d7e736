/*
 * Queues KPI events on a Looper and delivers them to a KpiProvider held as the WeakHandler target.
 * enqueueEvent packs the event type ordinal, a flag and a PendingEvent into a message; on the
 * looper thread onMessage passes it to handleEvent, which calls deliverSnapshot. stop() sets a
 * flag that makes handleEvent drop every later message and removes queued messages.
 */
package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.Iterator;

public class KpiProviderHandler extends WeakHandler
{
    /**
     * Never reset once stop() sets it, so a stopped handler delivers nothing more.
     */
    private boolean stopped = false;

    public KpiProviderHandler(KpiProvider paramKpiProvider, Looper paramLooper)
    {
        super(paramKpiProvider, paramLooper);
    }

    /**
     * Removes queued messages whose what equals the ordinal of each of the provider's KPI types;
     * the provider may already be gone, hence the null check.
     */
    private void cancelPendingEvents()
    {
        KpiProvider kpiprovider = (KpiProvider)getTarget();
        if (kpiprovider != null && kpiprovider.getKpiTypes() != null) {
            for (Iterator iterator = kpiprovider.getKpiTypes().iterator(); iterator.hasNext(); removeMessages(((EQKpiEvents)iterator.next()).ordinal()));
        }
    }

    @Override
    protected void onMessage(Object paramObject, Message paramMessage) {
        handleEvent((KpiProvider) paramObject, paramMessage);
    }

    public void enqueueEvent(EQKpiEvents paramKpiEventType, EQKpiEventInterface paramEQKpiEventInterface, boolean paramBoolean, long paramLong, EQSnapshotKpi paramEQSnapshotKpi){
        // For example, an event type with ordinal 2 and flag true gives what 100, arg1 2, arg2 1,
        // with the timestamp, event and snapshot in obj.
        Message msg = obtainMessage(100, paramKpiEventType.ordinal(), paramBoolean ? 1 : 0, new PendingEvent(paramLong, paramEQKpiEventInterface, paramEQSnapshotKpi));
        sendMessage(msg);
    }

    protected void handleEvent(KpiProvider paramKpiProvider, Message paramMessage) {
        // Checked on the looper thread, so messages still queued after stop() are dropped here.
        if(stopped)
            return;

        switch (paramMessage.what) {
            case 100:
                PendingEvent pendingevent = (PendingEvent)paramMessage.obj;
                // arg1 maps back to the enum constant through values(), and arg2 equal to 1
                // restores the boolean flag.
                paramKpiProvider.deliverSnapshot(EQKpiEvents.values()[paramMessage.arg1], pendingevent.getTimestamp(), paramMessage.arg2 == 1,pendingevent.getEvent(), pendingevent.getSnapshot());
                break;
        }
    }

    @Override
    public boolean equals(Object paramObject)
    {
        // Any Handler is equal only to itself; other objects fall back to the superclass
        // comparison.
        if(paramObject instanceof Handler)
            return this == paramObject;
        else
            return super.equals(paramObject);
    }

    public String getProviderId()
    {
        // The target can be cleared, in which case the id reads "UNKNOWN".
        if(getTarget() != null)
        {
            return ((KpiProvider)getTarget()).getKpiName();
        } else
        {
            return "UNKNOWN";
        }
    }

    public void stop()
    {
        stopped = true;
        cancelPendingEvents();
    }

    @Override
    public String toString()
    {
        KpiProvider kpiprovider = (KpiProvider)getTarget();
        if(kpiprovider != null)
            return (new StringBuilder()).append("EQKpiProviderHandler{ID= ").append(kpiprovider.getKpiName()).append(", Events= ").append(kpiprovider.getKpiTypes()).append("}").toString();
        else
            return "EQKpiProviderHandler{null}";
    }

    /**
     * Carries the timestamp, event and snapshot, which do not fit in a message's two int
     * arguments.
     */
    private class PendingEvent
    {
        private long timestamp;
        private EQKpiEventInterface event;
        private EQSnapshotKpi snapshot;

        public PendingEvent(long timestamp, EQKpiEventInterface evt, EQSnapshotKpi snapshot)
        {
            this.timestamp = timestamp;
            this.event = evt;
            this.snapshot = snapshot;
        }

        public EQKpiEventInterface getEvent()
        {
            return event;
        }

        public EQSnapshotKpi getSnapshot()
        {
            return snapshot;
        }

        public long getTimestamp()
        {
            return timestamp;
        }
    }
}
