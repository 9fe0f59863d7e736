package app.kpi3;

public class DqaInformation {


    public DqaInformation() {
    }

}
