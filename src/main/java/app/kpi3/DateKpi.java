package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.external.manager.result.data.EQCommonData;
import java.util.Date;

public class DateKpi implements EQCommonData {

    private Date mDate;
    private Long mDuration;
    private EQNetworkGeneration mAggregatedTechnologyEnd;

    public DateKpi() {
    }

    public Date getDate() {
        return mDate;
    }

    public Long getDuration() {
        return mDuration;
    }

    public EQNetworkGeneration getAggregatedTechnologyEnd() {
        return mAggregatedTechnologyEnd;
    }

}
