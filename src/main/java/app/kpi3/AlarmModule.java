package app.kpi3;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.Callable;

import levels.LevelSource;

/**
 * Client of the agreement manager (AGREEMENT_MANAGER) in the SDK process.
 */
public class AlarmModule extends ServiceBinding implements LevelSource {

    private AgreementApi agreementService;

    public AlarmModule(Context context, ScheduleKeys scheduler, ListenerAdapter eventBus) {
        super(context, scheduler, eventBus);
    }

    @Override
    public String getName() {
        return "AGREEMENT_MANAGER";
    }

    @Override
    public void bindService(IBinder service) {
        agreementService = AgreementApi.Stub.asInterface(service);
    }

    @Override
    protected void onServiceLost() {
    }

    @Override
    public int getLevel() {
        return (Integer) executeWithRetry("AGREEMENT_MANAGER", "GET_LEVEL", new Callable() {
            @Override
            public Object call() throws RemoteException {
                return agreementService.getAgreementCount();
            }
        }, 0);
    }

    @Override
    public void setLevel(final int level) {
        execute("AGREEMENT_MANAGER", "SET_LEVEL", new Callable() {
            @Override
            public Object call() throws RemoteException {
                agreementService.reject(level);
                return null;
            }
        });
    }

    @Override
    public boolean hasLevel(final int level) {
        return (Boolean) executeWithRetry("AGREEMENT_MANAGER", "HAS_LEVEL", new Callable() {
            @Override
            public Object call() throws RemoteException {
                return agreementService.isEnabled(level);
            }
        }, false);
    }

    @Override
    public void removeLevel(final int level) {
        execute("AGREEMENT_MANAGER", "REMOVE_LEVEL", new Callable() {
            @Override
            public Object call() throws RemoteException {
                agreementService.accept(level);
                return null;
            }
        });
    }

    @Override
    public boolean containsLevel(final int level) {
        return (Boolean) executeWithRetry("AGREEMENT_MANAGER", "CONTAINS_LEVEL", new Callable() {
            @Override
            public Object call() throws RemoteException {
                return agreementService.isAccepted(level);
            }
        }, false);
    }

    @Override
    public int size() {
        return (Integer) executeWithRetry("AGREEMENT_MANAGER", "SIZE", new Callable() {
            @Override
            public Object call() throws RemoteException {
                return agreementService.getStatus();
            }
        }, 0);
    }
}
