package app.kpi3;

import visitor.ItemVisitor;

public interface AbstractCube {

    Cursor getCursor(BaseParcelableModel configuration, ItemVisitor visitor);

    Cursor getCursorForSubscription(BaseParcelableModel configuration, ItemVisitor visitor, Integer subscriptionSlot);

}
