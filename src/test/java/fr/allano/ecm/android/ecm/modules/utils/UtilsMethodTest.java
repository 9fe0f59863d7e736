package fr.allano.ecm.android.ecm.modules.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.wording.Wording;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shell's helpers that screens lean on: the one-time code's length from the wording, names,
 * URL placeholders, the banners' tracking tags, ISO dates and the game's date window.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsMethodTest {

    @Test
    public void theOneTimeCodeHasTheLengthTheWordingGives() {
        Wording.getInstance().parsingJson("{\"label\":[{\"name\":\"id_unique_otp_number\",\"value\":\"4\"}],\"destinations\":[],\"url\":[]}");
        assertTrue(UtilsMethod.verifyCodeActivation("4829"));
        assertFalse(UtilsMethod.verifyCodeActivation("482913"));
        assertFalse(UtilsMethod.verifyCodeActivation("48a9"));
    }

    @Test
    public void namesAndPlaceholders() {
        assertTrue(UtilsMethod.verifyNomFamille("Le Guérec-d'Arvor"));
        assertFalse(UtilsMethod.verifyNomFamille("R2D2"));
        assertEquals("Helene", UtilsMethod.formatStringNormalizer("Hélène"));
        assertEquals("https://h/contrats/42/factures",
                UtilsMethod.replaceContratId("https://h/contrats/:contratId/factures", "42"));
        assertEquals("https://h/personnes/7", UtilsMethod.replaceIdPersonne("https://h/personnes/:idPersonne", "7"));
        assertEquals("SESSION=abc", UtilsMethod.getCookieValue("SESSION=abc; Path=/; HttpOnly"));
    }

    @Test
    public void aBannerCarriesItsTrackingValuesAsTags() {
        String html = "<div><chemin id=\"accueil/haut\"></chemin><emplacement id=\"home_top\"></emplacement>"
                + "<campaign id=\"noel\"></campaign><campaign_destination id=\"3\"></campaign_destination><img src=\"x.png\"/></div>";
        assertEquals("accueil/haut", UtilsMethod.getBaliseReviveChemin(html));
        assertEquals("home_top", UtilsMethod.getBaliseReviveEmplacement(html));
        assertEquals("noel", UtilsMethod.getBaliseReviveCampaignName(html));
        assertEquals(3, UtilsMethod.getBaliseReviveCampaignDestination(html));
        assertNull(UtilsMethod.getBaliseReviveNomCampagne(html, false));
        assertEquals(-1, UtilsMethod.getBaliseReviveCampaignDestination("<p>no tags</p>"));
    }

    @Test
    public void datesAndTheGamesWindow() {
        Date date = UtilsMethod.parseStringISODateToDate("2024-03-05T10:15:30+01:00");
        assertEquals("05/03/2024", UtilsMethod.formatDate(date));
        assertEquals("05/03/2024", UtilsMethod.formatDate(UtilsMethod.parseStringISODateToDate("2024-03-05")));
        assertNull(UtilsMethod.parseStringISODateToDate("5 mars"));

        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
        String today = day.format(new Date());
        String tomorrow = day.format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
        assertTrue(UtilsMethod.isInstantGagnantactivated(today, today));
        assertFalse(UtilsMethod.isInstantGagnantactivated(tomorrow, tomorrow));
        assertFalse(UtilsMethod.isInstantGagnantactivated("", today));
    }

    @Test
    public void anAssetIsReadWholeAndAMissingOneIsNull() {
        Context context = ApplicationProvider.getApplicationContext();
        assertTrue(UtilsMethod.loadJSONFromAsset(context, "privacy").contains("\"categories\""));
        assertNull(UtilsMethod.loadJSONFromAsset(context, "no-such-asset"));
    }
}
