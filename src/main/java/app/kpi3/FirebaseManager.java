package app.kpi3;

public class FirebaseManager {

    private FirebaseApp mApp;

    public FirebaseManager() {
    }

    public FirebaseApp getApp() {
        return mApp;
    }

}
