package app.kpi3;

public class ProviderCondition {

    private Boolean mActive;

    public ProviderCondition() {
    }

    public Boolean isActive() {
        return mActive;
    }

}
