/*
 * Exposes the kernel configurator through an IUserPreferencesManager binder stub. The stub is
 * built in the constructor and returned unchanged by computeValue. Each remote method fetches the
 * configurator again through KernelApi.getCore().getConfigurator() and forwards to it, returning
 * its boolean or snapshot. Each remote method forwards to a configurator method with a different
 * name, so the pairing written in each override is the only link between the two interfaces.
 */
package app.kpi3;

import visitor.ItemVisitor;
import com.v3d.equalcore.external.EQServiceMode;
import android.os.RemoteException;
import app.provider2.ProtocolType;

public class RoamingBinder extends AbstractSupplier {
    @Override
    protected Object computeValue() {
        return this.value;
    }
    /**
     * The stub is built once, but the configurator is not cached, so each call uses whatever the
     * kernel core returns at that moment.
     */
    public RoamingBinder() {
       value = new IUserPreferencesManager.Stub() {

            @Override
            public boolean isDataEnabled() throws RemoteException {
                return RoamingBinder.getDelegate(RoamingBinder.this).isPaused();
            }



            @Override
            public boolean setDataEnabled(boolean paramBoolean) throws RemoteException {
                return RoamingBinder.getDelegate(RoamingBinder.this).setVisible(paramBoolean);
            }

            @Override
            public boolean setSyncEnabled(boolean paramBoolean) throws RemoteException {
                return RoamingBinder.getDelegate(RoamingBinder.this).setEnabled(paramBoolean);
            }

            @Override
            public ItemVisitor getSnapshot() throws RemoteException {
                return RoamingBinder.getDelegate(RoamingBinder.this).getState();
            }

            @Override
            public boolean submitSnapshot(ItemVisitor snapshot) throws RemoteException {
                return RoamingBinder.getDelegate(RoamingBinder.this).applyState(snapshot);
            }

            @Override
            public boolean isRunning() throws RemoteException {
                return RoamingBinder.getDelegate(RoamingBinder.this).isReady();
            }

            @Override
            public boolean setScheduled(int paramInt1, int paramInt2, boolean paramBoolean)
                throws RemoteException {
                // paramInt1 indexes EQServiceMode.values(), so it must lie within the enum's range
                // or the array lookup throws; an index equal to EQServiceMode.OCM.ordinal() gives
                // back OCM. paramInt2 is decoded by ProtocolType.fromValue.
                boolean isSchedule = RoamingBinder.getDelegate(RoamingBinder.this).startMeasure(EQServiceMode.values()[paramInt1],ProtocolType.fromValue(paramInt2),paramBoolean);
                return isSchedule;
            }

            @Override
            public boolean setRange(int paramInt1, int paramInt2) throws RemoteException {
                // Decodes mode and protocol the same way as setScheduled, without the boolean, and
                // forwards to stopMeasure.
                boolean stop = RoamingBinder.getDelegate(RoamingBinder.this).stopMeasure(EQServiceMode.values()[paramInt1],ProtocolType.fromValue(paramInt2));
                return stop;
            }

            @Override
            public boolean isSyncEnabled() throws RemoteException {
                // The remote isSyncEnabled reads the configurator's isRunning, while the remote
                // isRunning reads isReady.
                return RoamingBinder.getDelegate(RoamingBinder.this).isRunning();
            }

            @Override
            public boolean setWifiMode(boolean paramBoolean) throws RemoteException {
                return RoamingBinder.getDelegate(RoamingBinder.this).setRoaming(paramBoolean);
            }

            @Override
            public boolean isAvailable() throws RemoteException {
                return RoamingBinder.getDelegate(RoamingBinder.this).isConnected();
            }

            @Override
            public boolean isActive() throws RemoteException {
                return RoamingBinder.getDelegate(RoamingBinder.this).isSuspended();
            }

           @Override
           public boolean setPaused(boolean paramBoolean) throws RemoteException {
               return RoamingBinder.getDelegate(RoamingBinder.this).setForeground(paramBoolean);
           }

           @Override
            public boolean isReady() throws RemoteException {
                // The remote isReady reads isClosed, and the remote isPaused reads isStarted.
                return RoamingBinder.getDelegate(RoamingBinder.this).isClosed();
            }

            @Override
            public boolean isPaused() throws RemoteException {
                return RoamingBinder.getDelegate(RoamingBinder.this).isStarted();
            }

            @Override
            public boolean setRoamingAllowed(boolean paramBoolean) throws RemoteException {
                return  RoamingBinder.getDelegate(RoamingBinder.this).setActive(paramBoolean);
            }

            @Override
            public boolean setEnabled(boolean paramBoolean) throws RemoteException {
                return RoamingBinder.getDelegate(RoamingBinder.this).setLocked(paramBoolean);
            }

            @Override
            public boolean setRoamingEnabled(boolean paramBoolean) throws RemoteException {
                return RoamingBinder.getDelegate(RoamingBinder.this).setSilent(paramBoolean);
            }
        };
    }

    /**
     * Static accessor used from the anonymous stub; it delegates to createDelegate on the given
     * binder.
     */
    static FlagStatus getDelegate(RoamingBinder proxyBinder) {
        return proxyBinder.createDelegate();
    }

    /**
     * Looks up the configurator from the kernel core on every call.
     */
    private FlagStatus createDelegate() {
        return KernelApi.getCore().getConfigurator();
    }

}
