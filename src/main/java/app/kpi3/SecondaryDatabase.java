package app.kpi3;

public class SecondaryDatabase {


    public SecondaryDatabase() {
    }

}
