package app.kpi3;

import com.v3d.equalcore.internal.utils.ip.IpModel;

public interface KpiValue {

    int getIntValue();

    long getDate();

    String formatString();

    void onCollectIsDone(IpModel ip);

}
