/*
 * Validates login form input. getLoginErrorMessage maps an invalid login to a message key by
 * checking, in order: empty, all digits, email pattern, contains "@", then phone-like. verifyCred
 * and verifyLogin give the pass/fail result.
 */
package fr.allano.ecm.android.ecm.modules.newlogin.utils;

import android.telephony.PhoneNumberUtils;
import android.util.Patterns;

import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

public class CredentialsValidation {
    /**
     * login must be non-null. Examples: "0612345678" (ten digits with a leading 0) gives
     * unauthaurized; "12345" gives number; "a@b" fails the email pattern but contains "@", so it
     * gives mail.
     */
    public static String getLoginErrorMessage(String login) {
        if (login.isEmpty()) {
            return "login_til_error_empty";
        } else if (login.matches("[0-9]+")) {
            if (login.length() == 10 && login.startsWith("0")) {
                return "login_til_error_unauthaurized";
            } else {
                return "login_til_error_number";
            }
        } else if (Patterns.EMAIL_ADDRESS.matcher(login).matches()) {
            return "login_til_error_unauthaurized";
        } else if (login.contains("@")) {
            return "login_til_error_mail";
        } else if (PhoneNumberUtils.isGlobalPhoneNumber(login)) {
            return "login_til_error_number";
        } else {
            return "login_til_error_unauthaurized";
        }
    }

    public static boolean verifyCred(String login, String password) {
        // A login is accepted as an email or as a phone number, and the password must be
        // non-empty.
        return verifyLogin(login) && password.length() > 0;
    }

    public static boolean verifyLogin(String login) {
        return UtilsMethod.isEmailValid(login) || UtilsMethod.verifyPhone(login);
    }
}
