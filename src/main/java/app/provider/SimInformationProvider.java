package app.provider;

public class SimInformationProvider {


    public SimInformationProvider() {
    }

}
