package app.kpi3;

import app.parcel.NbParcelable;
import app.parcel.WeParcelable;
import app.parcel.WiParcelable;
import app.parcel.X7Parcelable;
import app.parcel.XcParcelable;
import app.parcel.XeParcelable;
import app.parcel.ZParcelable;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

public interface WindowListener {

    ZParcelable loadLatestSummary();

    NbParcelable loadLatestCounter();

    boolean hasEntry(long id);

    void onWindowStart();

    XeParcelable loadLatestBatch();

    XcParcelable loadKpi(long id);

    WeParcelable loadSession(long id);

    WeParcelable loadCurrentSession();

    String getIdentifier();

    X7Parcelable loadState(long id);

    X7Parcelable loadCurrentState();

    HashSet getSupportedEvents();

    ZParcelable loadSummary(long id);

    void onWindowUpdate();

    XcParcelable loadCurrentKpi();

    boolean deleteEntry(long id);

    NbParcelable loadCounter(long id);

    void deliverSnapshot(EQKpiEvents id, long timeStamp, boolean fromCache, EQKpiEventInterface event, EQSnapshotKpi snapshotKpi);

    void onWindowEnd();

    WiParcelable loadCurrentMeta();

    WiParcelable loadMeta(long id);

    XeParcelable loadBatch(long id);

}
