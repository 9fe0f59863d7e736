package core;

public class ServiceSettings {

    private Boolean mPersistenceEnabled;

    public ServiceSettings() {
    }

    public Boolean isPersistenceEnabled() {
        return mPersistenceEnabled;
    }

}
