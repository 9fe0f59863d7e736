package kpi;

public class AppVolumeKpi {


    public AppVolumeKpi() {
    }

}
