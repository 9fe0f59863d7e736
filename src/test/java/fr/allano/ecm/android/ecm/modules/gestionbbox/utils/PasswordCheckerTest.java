package fr.allano.ecm.android.ecm.modules.gestionbbox.utils;

import static org.junit.Assert.assertEquals;

import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.PasswordChecker.PasswordStrength;

import org.junit.Test;

/** The strength rules that the admin password and Wi-Fi key screens show while the user types. */
public class PasswordCheckerTest {

    @Test
    public void adminPasswordStrength() {
        assertEquals(PasswordStrength.STRONG, PasswordChecker.getPasswordStrength("Maison2024!"));
        assertEquals(PasswordStrength.MEDIUM, PasswordChecker.getPasswordStrength("Maison1!"));
        assertEquals(PasswordStrength.WEAK, PasswordChecker.getPasswordStrength("maison2024"));
        assertEquals(PasswordStrength.WEAK, PasswordChecker.getPasswordStrength("Ma1!"));
    }

    @Test
    public void wifiKeyStrength() {
        assertEquals(PasswordStrength.STRONG, PasswordChecker.getWifiPasswordStrength("Jardin2024Soleil"));
        assertEquals(PasswordStrength.MEDIUM, PasswordChecker.getWifiPasswordStrength("jardin2024"));
        assertEquals(PasswordStrength.WEAK, PasswordChecker.getWifiPasswordStrength("jardinsoleil"));
        assertEquals(PasswordStrength.WEAK, PasswordChecker.getWifiPasswordStrength("Jar2024"));
    }
}
