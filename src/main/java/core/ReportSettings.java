package core;

public class ReportSettings {


    public ReportSettings() {
    }

}
