package core;

public class DataSimProvider {

    private DataSim mDataSim;

    public DataSimProvider() {
    }

    public DataSim getDataSim() {
        return mDataSim;
    }

}
