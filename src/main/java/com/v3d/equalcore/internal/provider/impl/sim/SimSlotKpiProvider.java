package com.v3d.equalcore.internal.provider.impl.sim;

import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;

public interface SimSlotKpiProvider {

    Unk__SimSlotKpiProvider__M_start start();

    Unk__SimSlotKpiProvider__M_stop stop();

    EQSimKpiPart getSimKpiPart();

    class Unk__SimSlotKpiProvider__M_start implements java.io.Serializable {
    }

    class Unk__SimSlotKpiProvider__M_stop implements java.io.Serializable {
    }

}
