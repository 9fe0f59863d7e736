package app.kpi3;

import app.provider.OperatorInfo;
import java.util.List;

public class AnonymousKpiManager {

    private List<OperatorInfo> mSimInfos;
    private Unk__AnonymousKpiManager__Sims mSims;

    public AnonymousKpiManager() {
    }

    public List<OperatorInfo> getSimInfos() {
        return mSimInfos;
    }

    public Unk__AnonymousKpiManager__Sims getSims() {
        return mSims;
    }

    public static class Unk__AnonymousKpiManager__Sims implements java.io.Serializable {
    }

}
