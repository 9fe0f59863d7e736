package app.telephony5;

import java.util.List;

public interface CellInfoCallback {

    synchronized void onCellInfo(List list, List radioEvents);

}
