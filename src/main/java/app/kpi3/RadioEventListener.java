/*
 * Forwards radio event updates to every registered radio-event KPI part, holding a SIM radio
 * subscription only while at least one part is registered; every method synchronizes on the
 * listener, guarding the shared set.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.RadioInformationProviderCallback;
import com.v3d.android.library.radio.sim.SimInformationExtended;
import com.v3d.equalcore.internal.kpi.part.EQRadioEventKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RadioEventListener implements RadioInformationProviderCallback {
    private final InformationHub host;
    private final RadioEventFiller eventBuilder;
    private Set<EQRadioEventKpiPart> activeParts = new HashSet();
    public RadioEventListener(InformationHub informationProvider, RadioEventFiller eventBuilder) {
        this.host = informationProvider;
        this.eventBuilder = eventBuilder;
    }

    /**
     * Only the empty-to-one transition subscribes, once per SIM whose slot index equals slot;
     * later parts just join the set without their slot being read, and a duplicate part is
     * ignored.
     */
    public synchronized void registerPart(int slot, EQRadioEventKpiPart part) {
        if (this.activeParts.add(part) && activeParts.size() == 1) {
            List<SimInformationExtended> sims = host.getSimInformationProvider().getSimInformations();
            for (SimInformationExtended sim : sims) {
                Integer slotIndex = sim.getSlotIndex();
                if (slotIndex != null && slotIndex.intValue() == slot) {
                    host.getSimRadioInfoProvider().addCallback(this, sim);
                }
            }
        }
    }

    /**
     * Unsubscribes only when the last part leaves.
     */
    public synchronized void unregisterPart(EQRadioEventKpiPart part) {
        if (this.activeParts.remove(part) && this.activeParts.size() == 0) {
            host.getSimRadioInfoProvider().removeCallback(this);
        }
    }

    @Override
    public synchronized void onRadioInformationsChanged(List list, List radioEvents) {
        // Each part gets its own freshly filled EQRadioKpiPart; the first list argument is not
        // read.
        for (EQRadioEventKpiPart part : this.activeParts) {
            part.addRadioEvent(this.eventBuilder.fill(new EQRadioKpiPart(), radioEvents));
        }
    }
}
