package app.kpi3;

public class PrimaryDatabase {


    public PrimaryDatabase() {
    }

}
