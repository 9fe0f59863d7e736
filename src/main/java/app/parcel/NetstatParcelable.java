package app.parcel;

import visitor.ItemVisitor;

public interface NetstatParcelable {

    double measure(ItemVisitor sdkKPINone2);

}
