package app.kpi3;

import com.v3d.equalcore.external.manager.information.Information;

import java.util.List;

/**
 * The information manager's settings: whether it runs, the agent's DQA id and the personal
 * information fields that the campaign's configuration asks for.
 */
public class DqaInformation implements Matchable2 {

    private final boolean enabled;
    private final String dqaId;
    private final List<Information> information;

    @SuppressWarnings("unchecked")
    public DqaInformation(boolean enabled, String dqaId, List information) {
        this.enabled = enabled;
        this.dqaId = dqaId;
        this.information = information;
    }

    public String getDqaId() {
        return dqaId;
    }

    public List<Information> getInformation() {
        return information;
    }

    @Override
    public boolean isReady() {
        return enabled;
    }

    @Override
    public boolean matches(Matchable2 other) {
        return equals(other);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DqaInformation)) return false;
        DqaInformation that = (DqaInformation) other;
        return enabled == that.enabled && java.util.Objects.equals(dqaId, that.dqaId)
                && java.util.Objects.equals(information, that.information);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(enabled, dqaId, information);
    }
}
