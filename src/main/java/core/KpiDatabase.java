package core;

public class KpiDatabase {


    public KpiDatabase() {
    }

}
