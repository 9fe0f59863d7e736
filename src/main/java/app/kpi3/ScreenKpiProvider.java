/*
 * Tracks whether the screen is on and publishes changes as KPI events. The constructor seeds a
 * cached state from the displays; once started, a broadcast receiver compares each screen-on or
 * screen-off broadcast with that cache and dispatches events only on a real change. When a screen
 * KPI part is processed, it is filled from a fresh display query rather than from the cache.
 * Starting and stopping register and unregister the receiver and set the inherited started flag.
 */
package app.kpi3;

import app.event.ToggleEvent;
import location2.LocationClient;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Display;

import androidx.core.content.ContextCompat;

import util.log.Log2;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.part.EQScreenKpiPart;

import java.util.ArrayList;
import java.util.HashSet;

public class ScreenKpiProvider extends KpiProvider2 {
    private BroadcastReceiver screenReceiver;
    /**
     * Last known state, written by the receiver on each change and used to drop repeated
     * broadcasts.
     */
    private boolean screenOn = false;

    public ScreenKpiProvider(Context context, ScreenCondition parameters, ConfigurationManager configManager, PermissionChecker2 permissionChecker, KpiProviderHost2.KpiEventListener interruptedEvent, KpiProviderHost2 kpiProvider, LocationClient clockSource, Looper looper) {
        super(context, parameters, configManager, permissionChecker, kpiProvider, clockSource, looper, interruptedEvent, 1);
        this.screenOn = isScreenOn(context);
    }

    private EQScreenKpiPart fillScreenPart(EQScreenKpiPart kpi) {
        kpi.setScreenOn(isScreenOn(getContext()));
        return kpi;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        Display[] displays = ((DisplayManager) context.getSystemService("display")).getDisplays();
        // The screen counts as on when any display is neither off, dozing nor dozing-suspended
        for (Display d : displays) {
            int state = d.getState();
            Log2.verbose("ACME-EQ-SCREEN", "discplay state: " + state);
            if (state != 1 && state != 3 && state != 4) {
                Log2.verbose("ACME-EQ-SCREEN", "SCREEN_STATE: ON");
                return true;
            }
        }
        // With no displays, or all of them off or dozing, the result is false.
        Log2.verbose("ACME-EQ-SCREEN", "SCREEN_STATE: OFF");
        return false;
    }

    @Override
    public boolean acceptsKpi(EQKpiInterface eqKpiInterface) {
        return false;
    }

    @Override
    public boolean supportsKpi(EQKpiInterface eqKpiInterface) {
        return false;
    }

    @Override
    public HashSet<EQKpiEvents> getDependencies() {
        // The initial capacity of one is only a hint; the set grows to hold all three events.
        HashSet<EQKpiEvents> eventDependencies = new HashSet<>(1);
        eventDependencies.add(EQKpiEvents.SCREEN_STATE_CHANGED);
        eventDependencies.add(EQKpiEvents.SCREEN_ON);
        eventDependencies.add(EQKpiEvents.SCREEN_OFF);
        return eventDependencies;
    }

    @Override
    public ArrayList getKpiParts() {
        ArrayList<Class<? extends EQKpiInterface>> linkedList = new ArrayList<>(1);
        linkedList.add(EQScreenKpiPart.class);
        return linkedList;
    }

    @Override
    public void startCollection() {
        if (isSettingsEnabled()) {
            Log2.verbose("ACME-EQ-SCREEN", "startProvider");
            if (this.screenReceiver == null) {
                // Built once and kept until stopCollection clears it, so a restart after a stop
                // makes a new receiver.
                this.screenReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        boolean changed;
                        // Only the SCREEN_ON action counts as on; SCREEN_OFF, the only other
                        // registered action, counts as off.
                        boolean isNewScreenOn = "android.intent.action.SCREEN_ON".equals(intent.getAction());
                        // Example: cached off and SCREEN_ON arrives, so changed is true, the cache
                        // becomes on, and SCREEN_ON then SCREEN_STATE_CHANGED are dispatched; a
                        // second SCREEN_ON then dispatches nothing.
                        if (isNewScreenOn != ScreenKpiProvider.this.screenOn) {
                            changed = true;
                        } else {
                            changed = false;
                        }
                        if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
                            Log2.debug("ACME-EQ-SCREEN", "SCREEN_STATE;1;" + isNewScreenOn + ", current state was = " + ScreenKpiProvider.this.screenOn);
                            if (changed) {
                                ScreenKpiProvider.this.screenOn = isNewScreenOn;
                                // Each event carries the new state and the wall-clock time of
                                // receipt in milliseconds.
                                ScreenKpiProvider.this.dispatchEvent(EQKpiEvents.SCREEN_ON, new ToggleEvent(isNewScreenOn), System.currentTimeMillis());
                            }
                        } else {
                            Log2.debug("ACME-EQ-SCREEN", "SCREEN_STATE:0;" + isNewScreenOn + ", current state was = " + ScreenKpiProvider.this.screenOn);
                            if (changed) {
                                ScreenKpiProvider.this.screenOn = isNewScreenOn;
                                ScreenKpiProvider.this.dispatchEvent(EQKpiEvents.SCREEN_OFF, new ToggleEvent(isNewScreenOn), System.currentTimeMillis());
                            }
                        }
                        if (changed) {
                            ScreenKpiProvider.this.screenOn = isNewScreenOn;
                            ScreenKpiProvider.this.dispatchEvent(EQKpiEvents.SCREEN_STATE_CHANGED, new ToggleEvent(isNewScreenOn), System.currentTimeMillis());
                        }
                    }
                };
            }
            // The same receiver is registered once per action filter, so it hears both broadcasts.
            ContextCompat.registerReceiver(getContext(), this.screenReceiver, new IntentFilter("android.intent.action.SCREEN_ON"), 4);
            ContextCompat.registerReceiver(getContext(), this.screenReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"), 4);
            this.started.set(true);
            return;
        }
        // With settings disabled nothing is registered and the started flag is left as it was.
        Log2.info("ACME-EQ-SCREEN", "Service disabled");
    }

    @Override
    public void stopCollection() {
        try {
            if (this.screenReceiver != null) {
                getContext().unregisterReceiver(this.screenReceiver);
                // Clearing the field makes the next start build and register a new receiver.
                this.screenReceiver = null;
            }
        } catch (IllegalArgumentException ex) {
            Log2.errorThrowable("ACME-EQ-SCREEN", ex, "");
        }
        this.started.set(false);
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface eqKpiInterface) {
        if (eqKpiInterface instanceof EQScreenKpiPart) {
            return fillScreenPart((EQScreenKpiPart) eqKpiInterface);
        }
        // Only screen parts are handled; any other KPI type is rejected.
        throw new UnsupportedOperationException();
    }
}
