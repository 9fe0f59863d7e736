package app.kpi3;

public class ListUtils {


    public ListUtils() {
    }

}
