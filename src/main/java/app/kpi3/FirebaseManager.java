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
}
