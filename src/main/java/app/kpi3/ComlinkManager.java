package app.kpi3;

public class ComlinkManager {


    public ComlinkManager() {
    }

}
