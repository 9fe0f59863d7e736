package app.telephony5;

import java.util.List;

public interface CellInfoCallback {

    void onCellInfo(List list, List radioEvents);

}
