/*
 * Builds a BaseProfile from nine fields, passing null in every unused position and the fixed int
 * 2113929216 as the second-to-last argument, with null last.
 */
package app.profile;

import profilebase.BaseProfile;
import profilebase.ProfileField;

public final class ProfileAlpha extends BaseProfile {
    public ProfileAlpha(ProfileField field1, ProfileField field2, ProfileField field3, ProfileField field4, ProfileField field5, ProfileField field7, ProfileField field10, ProfileField field17, ProfileField field20) {
        // Each fieldN goes in argument position N, so field7 is the seventh argument and field20
        // the twentieth.
        super(field1, field2, field3, field4, field5, null, field7, null, null, field10, null, null, null, null, null, null, field17, null, null, field20, null, null, null, null, null, null, null, null, null, null, null, 2113929216, null);
    }
}
