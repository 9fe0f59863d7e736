package core;

public class TechnicalKpi {


    public TechnicalKpi() {
    }

}
