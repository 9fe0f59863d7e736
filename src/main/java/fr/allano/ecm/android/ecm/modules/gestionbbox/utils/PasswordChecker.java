package fr.allano.ecm.android.ecm.modules.gestionbbox.utils;

public final class PasswordChecker {

    public enum PasswordStrength {
        STRONG,
        MEDIUM,
        WEAK
    }

    /**
     * Checks STRONG first, then MEDIUM, otherwise WEAK, and pwd must not be null. Under 6
     * characters is always WEAK. For example, "Abcdef1!" is MEDIUM, not STRONG: it has fewer than
     * 10 characters and only one digit.
     */
    public static PasswordStrength getPasswordStrength(String pwd) {
        // rule not respected
        if (pwd.length() < 6)
            return PasswordStrength.WEAK;
        // rule 1
        boolean rule1 = pwd.length() >= 10;
        // rule 2
        boolean rule2 = pwd.matches("(?=.*[0-9].*[0-9]).*");
        // rule 3
        boolean rule3 = pwd.matches("(?=.*[0-9]).*");
        // rule 4
        boolean rule4 = pwd.matches("(?=.*[A-Z]).*");
        // rule 5
        boolean rule5 = pwd.matches("(?=.*[a-z].*[a-z]).*");
        // rule 6
        boolean rule6 = pwd.matches("(?=.*[a-z]).*");
        // rule 7
        boolean rule7 = pwd.matches(".*[^a-zA-Z0-9]+.*");

        //Strong rules respected: [rule 1*] && [rule 2] && [rule 4] && [rule 5] && [rule 7]
        if (rule1 && rule2 && rule4 && rule5 && rule7) {
            return PasswordStrength.STRONG;
        }
        //Medium rules respected: [rule 6*] && [rule 4] && [rule 3] && [rule 7]
        if (rule6 && rule4 && rule3 && rule7) {
            return PasswordStrength.MEDIUM;
        }
        //No rules respected or unknown type
        return PasswordStrength.WEAK;
    }

    /**
     * Wi-Fi rules. Under 8 characters is WEAK. STRONG needs 12 or more characters, a digit, and
     * both letter cases. MEDIUM needs a digit and a letter of either case. Symbols never count
     * here, so "abcdefg1" is MEDIUM.
     */
    public static PasswordStrength getWifiPasswordStrength(String pwd) {
        if (pwd.length() < 8)
            return PasswordStrength.WEAK;
        // rule 1
        boolean rule1 = pwd.length() >= 12;
        // rule 2
        boolean rule2 = pwd.matches("(?=.*[0-9]).*");
        // rule 3
        boolean rule3 = pwd.matches("(?=.*[a-z]).*") && pwd.matches("(?=.*[A-Z]).*");
        // rule 4
        boolean rule4 = pwd.matches("(?=.*[a-z]).*") || pwd.matches("(?=.*[A-Z]).*");

        //Long password
        if (rule1 && rule2 && rule3) {
            return PasswordStrength.STRONG;
        }
        // short password with a digit and a letter
        if (rule2 && rule4) {
            return PasswordStrength.MEDIUM;
        }
        //No rules respected or unknown type
        return PasswordStrength.WEAK;
    }
}
