package app.kpi3;

import visitor.ItemVisitor;

public interface BaseKpi {

    double computeValue(ItemVisitor result);

}
