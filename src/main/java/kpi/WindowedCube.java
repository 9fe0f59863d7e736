package kpi;

import app.kpi3.BaseParcelableModel;
import visitor.ItemVisitor;

public interface WindowedCube {

    Cursor queryVolume(BaseParcelableModel model, ItemVisitor visitor, Integer slotId);

}
