package app.kpi3;

public class FlagCondition2 {

    private Boolean mActive;

    public FlagCondition2() {
    }

    public Boolean isActive() {
        return mActive;
    }

}
