package app.kpi3;

import com.v3d.android.library.core.configuration.RoamingMode;
import config.step.StepTriggerConfig;
import java.util.List;

public class StepEntity {

    private Boolean mEnabled;
    private Boolean mActive;
    private List<StepTriggerConfig> mCells;
    private List mFilters;
    private Unk__StepEntity__Settings mSettings;
    private RoamingMode mRoamingMode;

    public StepEntity() {
    }

    public Boolean isEnabled() {
        return mEnabled;
    }

    public Boolean isActive() {
        return mActive;
    }

    public List<StepTriggerConfig> getCells() {
        return mCells;
    }

    public List getFilters() {
        return mFilters;
    }

    public Unk__StepEntity__Settings getSettings() {
        return mSettings;
    }

    public RoamingMode getRoamingMode() {
        return mRoamingMode;
    }

    public static class Unk__StepEntity__Settings implements java.io.Serializable {
    }

}
