package core;

public class KpiValidator {


    public KpiValidator() {
    }

}
