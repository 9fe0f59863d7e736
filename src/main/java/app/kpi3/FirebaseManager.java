package app.kpi3;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.List;

/**
 * The Firebase app of the measurement process, when the host app has one set up there; the kernel
 * puts its crash-report keys on it.
 */
public class FirebaseManager {

    private final Context context;

    public FirebaseManager(Context context) {
        this.context = context;
    }

    public FirebaseApp getApp() {
        List<FirebaseApp> apps = FirebaseApp.getApps(context);
        return apps.isEmpty() ? null : apps.get(0);
    }

    /**
     * Routes every uncaught crash of the process to the handler first, then to the handler that
     * was installed before (the crash reporter or the platform's).
     */
    public void initialize(Context context, Thread.UncaughtExceptionHandler handler) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            handler.uncaughtException(thread, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
