package config.step;

public class StepRecord {

    private Boolean mMultiSim;

    public StepRecord() {
    }

    public Boolean isMultiSim() {
        return mMultiSim;
    }

}
