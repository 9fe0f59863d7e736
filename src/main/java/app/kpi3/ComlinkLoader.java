package app.kpi3;

public class ComlinkLoader {


    public ComlinkLoader() {
    }

}
