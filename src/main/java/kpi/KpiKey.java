package kpi;

/**
 * The operator that a radio event belongs to: its mobile country and network codes (mnc -1 when
 * unknown).
 */
public final class KpiKey {

    private final int mcc;
    private final int mnc;

    public KpiKey(int mcc, int mnc) {
        this.mcc = mcc;
        this.mnc = mnc;
    }

    public int getMcc() {
        return mcc;
    }

    public int getMnc() {
        return mnc;
    }

}
