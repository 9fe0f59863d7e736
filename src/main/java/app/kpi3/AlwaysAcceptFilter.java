package app.kpi3;

public class AlwaysAcceptFilter {


    public AlwaysAcceptFilter() {
    }

}
