package app.kpi3;

import visitor.ItemVisitor;

public interface Subscription2 {

    double computeVolume(AlertingQueries.ItemVisitor visitor);

}
