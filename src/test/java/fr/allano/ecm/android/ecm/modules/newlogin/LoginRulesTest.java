package fr.allano.ecm.android.ecm.modules.newlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.allano.ecm.android.ecm.modules.newlogin.utils.CredentialsValidation;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;
import fr.allano.ecm.android.ecm.modules.utils.security.ComplexityCase;
import fr.allano.ecm.android.ecm.modules.utils.security.PasswordUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login screen's rules: which logins it accepts, the message key of a refused one, the new password's checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void aLoginIsAnEmailOrAFrenchNumberAndNeedsAPassword() {
        assertTrue(CredentialsValidation.verifyCred("jean.dupont@example.fr", "secret"));
        assertTrue(CredentialsValidation.verifyCred("0612345678", "secret"));
        assertTrue(CredentialsValidation.verifyCred("+33612345678", "secret"));
        assertFalse(CredentialsValidation.verifyCred("0612345678", ""));
        assertFalse(CredentialsValidation.verifyCred("06 12 34 56 78", "secret"));
        assertFalse(CredentialsValidation.verifyCred("jean.dupont", "secret"));
    }

    @Test
    public void aRefusedLoginGetsTheMessageOfItsKind() {
        assertEquals("login_til_error_empty", CredentialsValidation.getLoginErrorMessage(""));
        assertEquals("login_til_error_unauthaurized", CredentialsValidation.getLoginErrorMessage("0612345678"));
        assertEquals("login_til_error_number", CredentialsValidation.getLoginErrorMessage("061234"));
        assertEquals("login_til_error_unauthaurized", CredentialsValidation.getLoginErrorMessage("a@b.fr"));
        assertEquals("login_til_error_mail", CredentialsValidation.getLoginErrorMessage("a@b"));
    }

    @Test
    public void numbersAreShownSpacedAndSentInternational() {
        assertEquals("06 12 34 56 78", MsisdnFormat.formatFrom33("+33612345678"));
        assertEquals("06 12 34 56 78", MsisdnFormat.formatFrom33("0612345678"));
        assertEquals("+33612345678", MsisdnFormat.formatTelNumberToPost("06 12 34 56 78"));
        assertEquals("12345", MsisdnFormat.formatFrom33("12345"));
    }

    @Test
    public void aNewPasswordIsRatedOnItsLengthCharactersAndRuns() {
        assertEquals(ComplexityCase.IDLE, PasswordUtils.getComplexityState(""));
        assertEquals(ComplexityCase.ENTRY_NOT_EMPTY_BUT_NOT_TESTABLE, PasswordUtils.getComplexityState("abc"));
        assertEquals(ComplexityCase.COMPLEXITIES_NOT_VALID, PasswordUtils.getComplexityState("Ab1!"));
        assertEquals(ComplexityCase.COMPLEXITIES_NOT_VALID, PasswordUtils.getComplexityState("azbycxdw"));
        assertEquals(ComplexityCase.VALID_ENTRY_AND_3_COMPLEXITIES_VALID, PasswordUtils.getComplexityState("Passw0rdx"));
        assertEquals(ComplexityCase.VALID_ENTRY_AND_ALL_COMPLEXITIES_VALID, PasswordUtils.getComplexityState("Passw0rd!"));
        assertEquals(ComplexityCase.INVALID_ENTRY_AND_COMPLEXITIES_NOT_VALID, PasswordUtils.getComplexityState("Xabcdef1!"));
        assertTrue(PasswordUtils.isSuccessionValid("Xabcde1!"));
    }
}
