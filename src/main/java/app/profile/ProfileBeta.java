/*
 * Builds a BaseProfile from eighteen fields; positions 5, 8, 9 and 22 to 31 receive null, the same
 * constant as ProfileAlpha fills position 32, and null is last.
 */
package app.profile;

import profilebase.BaseProfile;
import profilebase.ProfileField;

public final class ProfileBeta extends BaseProfile {
    public ProfileBeta(ProfileField field1, ProfileField field2, ProfileField field3, ProfileField field4, ProfileField field6, ProfileField field7, ProfileField field10, ProfileField field11, ProfileField field12, ProfileField field13, ProfileField field14, ProfileField field15, ProfileField field16, ProfileField field17, ProfileField field18, ProfileField field19, ProfileField field20, ProfileField field21) {
        // Each fieldN sits at argument position N, for example field6 sixth and field21
        // twenty-first.
        super(field1, field2, field3, field4, null, field6, field7, null, null, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19, field20, field21, null, null, null, null, null, null, null, null, null, null, 2113929216, null);
    }
}
