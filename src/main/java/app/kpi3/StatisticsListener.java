package app.kpi3;

import java.util.ArrayList;

public interface StatisticsListener {

    void onNewData(ArrayList<Collector.TimeRange> data);

}
