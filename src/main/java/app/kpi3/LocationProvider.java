package app.kpi3;

public class LocationProvider {


    public LocationProvider() {
    }

}
