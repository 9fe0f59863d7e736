package app.kpi3;

public class ApplicationSettings {


    public ApplicationSettings() {
    }

}
