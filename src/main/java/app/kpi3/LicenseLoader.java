package app.kpi3;

public class LicenseLoader {


    public LicenseLoader() {
    }

}
