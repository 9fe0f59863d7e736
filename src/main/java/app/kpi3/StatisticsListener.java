package app.kpi3;

import java.util.ArrayList;

public interface StatisticsListener {

    Unk__StatisticsListener__M_onNewData onNewData(ArrayList<TimeRange> a0);

    class Unk__StatisticsListener__M_onNewData implements java.io.Serializable {
    }

}
