package fr.allano.ecm.android.assistance.pojo;

import java.util.List;

/**
 * Class Manipulation.
 */
public class Manipulation {

    private String id;

    private String code;

    private List<ActionReference> actions;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    /**
     * Return null if impossible to find.
     *
     * @param actionReferenceId String
     * @param agree boolean
     * @return ActionReference
     */
    public ActionReference getNextAction(String actionReferenceId, boolean agree) {
        // actionReferenceId is matched against action ids. An unknown id gives null.
        final ActionReference currentAction = getActionReference(actionReferenceId);

        // avoid crash
        if (currentAction == null) {
            return null;
        }

        // On agree, a yes with an empty or missing type ends the manipulation. A missing yes also ends it by
        // falling through to null.
        if (agree) {
            final ActionReference yes = currentAction.getYes();
            if (yes != null && (yes.getType() == null || yes.getType().length() == 0)) {
                return null;
            }
            if (yes != null) {
                return yes;
            }
        } else {
            final String type = currentAction.getType();
            // An action with no type continues linearly to the next action in the list. After the
            // last action, the result is null.
            if (type == null) {
                // indexOf finds currentAction because it was taken from this same list.
                final int index = actions.indexOf(currentAction);
                // Check that it's not the last action
                if ((index + 1) < actions.size()) {
                    return actions.get(index + 1);
                } else {
                    return null;
                }
            }
            final ActionReference no = currentAction.getNo();
            if (no != null && "5".equals(no.getType())) {
                // Cas où la valeur no de la réponse est 5, la manipulation s'arrête
                return null;
            }
            // Type "3" jumps to the action in this manipulation whose id is no's id, or null if
            // there is none.
            if (no != null && "3".equals(no.getType())) {
                return getActionReference(no.getId());
            }
            if (no != null) {
                return no;
            }
        }
        return null;
    }

    /**
     * Return first Action Reference.
     *
     * @return ActionReference
     */
    public ActionReference getFirstAction() {
        // An empty list gives null.
        if (!actions.isEmpty()) {
            return actions.get(0);
        }
        return null;
    }

    /**
     * Return the action reference with for id.
     *
     * @param id String
     * @return ActionReference
     */
    public ActionReference getActionReference(String id) {
        // id must not be null. With duplicate ids, the first match wins.
        for (ActionReference action : actions) {
            if (id.equals(action.getId())) {
                return action;
            }
        }
        return null;
    }

}
