package app.kpi3;

import metadata.Metadata;

public interface Criteria {

    boolean matches(Criteria criteria);

    boolean isActive();

    Metadata getKey();

}
