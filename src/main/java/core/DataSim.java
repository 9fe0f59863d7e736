package core;

public class DataSim {


    public DataSim() {
    }

}
