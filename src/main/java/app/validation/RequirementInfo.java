/*
 * Reports through one boolean whether something is required.
 */
package app.validation;

public interface RequirementInfo {
    boolean isRequired();
}
