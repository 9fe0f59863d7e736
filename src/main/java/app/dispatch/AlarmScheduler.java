package app.dispatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Which identifiers the measurements may carry in clear. An agent that is not anonymous keeps every
 * identifier; an anonymous one keeps only those that the configuration's "nonAnonymizedFields" names, and
 * the others are filtered out.
 */
public class AlarmScheduler {

    private List mIdentifierTypes;

    public AlarmScheduler(boolean anonymous, Collection nonAnonymizedFields) {
        mIdentifierTypes = new ArrayList();
        for (IdentifierType type : IdentifierType.values()) {
            if (!anonymous || names(nonAnonymizedFields, type)) {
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
     * @return the identifiers kept in clear
     */
    public List getIdentifierTypes() {
        return mIdentifierTypes;
    }

    /**
     * Keeps in clear the given identifiers only; true when that changes the kept ones.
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
        return !isAllowed(type);
    }

    public boolean isIdentifierBlocked(IdentifierType type) {
        return !isAllowed(type);
    }

    /**
     * True when any of the given identifiers is filtered out (PdpKpiProvider then leaves the private
     * address unset).
     */
    public boolean hasAny(IdentifierType... types) {
        for (IdentifierType type : types) {
            if (!isAllowed(type)) {
                return true;
            }
        }
        return false;
    }

}
