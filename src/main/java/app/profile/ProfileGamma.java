/*
 * Builds a BaseProfile from ten fields, with null in positions 6 and 12 to 31 and last, and a
 * constant, 2147481600, that differs from the other profiles.
 */
package app.profile;

import profilebase.BaseProfile;
import profilebase.ProfileField;

public final class ProfileGamma extends BaseProfile {
    public ProfileGamma(ProfileField field1, ProfileField field2, ProfileField field3, ProfileField field4, ProfileField field5, ProfileField field7, ProfileField field8, ProfileField field9, ProfileField field10, ProfileField field11) {
        // fieldN again sits at position N.
        super(field1, field2, field3, field4, field5, null, field7, field8, field9, field10, field11, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 2147481600, null);
    }
}
