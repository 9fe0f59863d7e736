package app.kpi3;

public class DqaIdListener {


    public DqaIdListener() {
    }

}
