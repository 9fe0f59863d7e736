package app.kpi3;

import visitor.ItemVisitor;

public interface Session {

    double computeValue(ItemVisitor result);

}
