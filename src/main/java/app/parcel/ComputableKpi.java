package app.parcel;

import visitor.ItemVisitor;

public interface ComputableKpi {

    double computeValue(Visitors.ItemVisitor opeApplication);

}
