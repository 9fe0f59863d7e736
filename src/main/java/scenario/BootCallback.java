package scenario;

import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;

import app.kpi3.BootKpiDispatcher;
import app.kpi3.KpiProviderHost2;
import app.kpi3.MaxValueFinder;
import app.kpi3.RadioNetworkFilter;
import identity.IdentityProvider;
import identity.RegisterManager;

/**
 * The user metrics processor: it samples the serving radio when it starts and stops, keeps the
 * cells seen while registered on a cellular network (home or national roaming), and gives the best
 * bearer seen on the current cell as the best customer bearer of the boot KPIs. Its first start
 * sends the BEST_USER_TECHNO boot KPI.
 */
public class BootCallback {

    private final RadioNetworkFilter radioFilter;
    private final MaxValueFinder maxValueFinder;
    private final IdentityProvider cells;
    private final RegisterManager registration;
    private final BootKpiDispatcher bootKpiDispatcher;
    private final KpiProviderHost2 kpiProvider;
    private int starts;

    public BootCallback(RadioNetworkFilter radioFilter, MaxValueFinder maxValueFinder, IdentityProvider cells,
                        RegisterManager registration, BootKpiDispatcher bootKpiDispatcher, KpiProviderHost2 kpiProvider) {
        this.radioFilter = radioFilter;
        this.maxValueFinder = maxValueFinder;
        this.cells = cells;
        this.registration = registration;
        this.bootKpiDispatcher = bootKpiDispatcher;
        this.kpiProvider = kpiProvider;
    }

    /**
     * Starts the processor.
     */
    public void onCancelled() {
        sampleRadio();
        bootKpiDispatcher.sendBootKpi(starts++, kpiProvider.getSettings());
    }

    /**
     * Stops the processor.
     */
    public void onFinished() {
        sampleRadio();
    }

    /**
     * The best bearer (network generation ordinal) seen on the current cell, or null.
     */
    public Integer getSubscriptionId() {
        return maxValueFinder.maxOrNull(cells.getBearers(registration.getCellId()));
    }

    private void sampleRadio() {
        EQRadioKpiPart radio = (EQRadioKpiPart) kpiProvider.fillKpi(new EQRadioKpiPart());
        if (radio != null && radioFilter.isCellularRegistered(radio)) {
            cells.record(radio);
            registration.register(radio.getCellId());
        }
    }
}
