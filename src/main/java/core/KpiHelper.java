package core;

public class KpiHelper {


    public KpiHelper() {
    }

}
