/*
 * Immutable holder for one required flag, with equality, hash and string forms derived from that
 * flag alone.
 */
package app.validation;

public final class ValidatableInfo {

    private final boolean required;

    public ValidatableInfo(boolean required) {
        this.required = required;
    }

    public boolean isRequired() {
        return required;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another)
            return true;
        if (!(another instanceof ValidatableInfo))
            return false;
        ValidatableInfo other = (ValidatableInfo) another;
        // Because the class is final, instances compare equal exactly when their flags match.
        return this.isRequired() == other.isRequired();
    }

    @Override
    public int hashCode() {
        boolean required = this.isRequired();
        // Hashes to 1 when required and 0 otherwise, so equal instances share a hash.
        int result = (required ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ValidatableInfo(isRequired=" + this.isRequired() + ")";
    }
}
