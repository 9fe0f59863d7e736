package app.kpi3;

import com.v3d.android.library.core.configuration.GpsConfiguration;

public interface Criteria {

    boolean matches(Criteria criteria);

    boolean isActive();

    GpsConfiguration getKey();

}
