package core;

public class HandsFreeKpiStore {


    public HandsFreeKpiStore() {
    }

}
