package app.kpi3;

public class SampleRecord {


    public SampleRecord() {
    }

}
