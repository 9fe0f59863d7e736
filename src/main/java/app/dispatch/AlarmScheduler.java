package app.dispatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Which identifiers the measurements leave out. An agent that is not anonymous leaves out none; an
 * anonymous one leaves out every identifier that the configuration's "nonAnonymizedFields" does not
 * name. Each query (isAllowed, supports, isFiltered, ...) tells whether the identifier is left out:
 * every caller collects the identifier only when it is not.
 */
public class AlarmScheduler {

    private List mIdentifierTypes;

    public AlarmScheduler(boolean anonymous, Collection nonAnonymizedFields) {
        mIdentifierTypes = new ArrayList();
        for (IdentifierType type : IdentifierType.values()) {
            if (anonymous && !names(nonAnonymizedFields, type)) {
                mIdentifierTypes.add(type);
            }
        }
    }

    private static boolean names(Collection fields, IdentifierType type) {
        for (Object field : fields) {
            if (type.name().equalsIgnoreCase(String.valueOf(field).trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the identifiers left out
     */
    public List getIdentifierTypes() {
        return mIdentifierTypes;
    }

    /**
     * Leaves out the given identifiers only; true when that changes the ones left out.
     */
    public boolean updateIdentifierTypes(IdentifierType... types) {
        List updated = new ArrayList(Arrays.asList(types));
        boolean changed = !updated.equals(mIdentifierTypes);
        mIdentifierTypes = updated;
        return changed;
    }

    public boolean isAllowed(IdentifierType type) {
        return mIdentifierTypes.contains(type);
    }

    public boolean supports(IdentifierType type) {
        return isAllowed(type);
    }

    public boolean isIdentifierAllowed(IdentifierType type) {
        return isAllowed(type);
    }

    public boolean isFiltered(IdentifierType type) {
        return isAllowed(type);
    }

    public boolean isIdentifierBlocked(IdentifierType type) {
        return isAllowed(type);
    }

    /**
     * True when any of the given identifiers is filtered out (PdpKpiProvider then leaves the private
     * address unset).
     */
    public boolean hasAny(IdentifierType... types) {
        for (IdentifierType type : types) {
            if (isAllowed(type)) {
                return true;
            }
        }
        return false;
    }

}
