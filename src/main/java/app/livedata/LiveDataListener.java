package app.livedata;

import cell.CellData;

public interface LiveDataListener {

    void onTimeElapsed(long timeMs);

    void onCellData(CellData cellData);

    void onRefresh();

}
