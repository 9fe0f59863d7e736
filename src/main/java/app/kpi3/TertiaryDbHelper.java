package app.kpi3;

public class TertiaryDbHelper {


    public TertiaryDbHelper() {
    }

}
