package app.kpi3;

import visitor.ItemVisitor;

public interface StringMatcherSource {

    Cursor queryDrainRate(BaseParcelableModel filter, ItemVisitor access);

    Cursor queryDrainRateFiltered(BaseParcelableModel filter, ItemVisitor access, Integer subscriptionId);

}
