/*
 * Holds a required flag fixed at construction and returns it unchanged from isRequired.
 */
package app.validation;

public final class SimpleRequirementInfo implements RequirementInfo {
    private final boolean required;

    public SimpleRequirementInfo(boolean required) {
        this.required = required;
    }

    @Override
    public boolean isRequired() {
        return required;
    }
}
