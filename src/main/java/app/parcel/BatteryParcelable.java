package app.parcel;

import visitor.ItemVisitor;

public interface BatteryParcelable {

    double measure(ItemVisitor ItemVisitor);

}
