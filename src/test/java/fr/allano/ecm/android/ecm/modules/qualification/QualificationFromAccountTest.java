package fr.allano.ecm.android.ecm.modules.qualification;

import static fr.allano.ecm.android.OperatorStandIn.clickTile;
import static fr.allano.ecm.android.OperatorStandIn.dashboard;
import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.TestServer;
import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.account.AccountActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/**
 * The profile questionnaire from the account screen's completion banner, with the answers of the operator's stand-in:
 * an incomplete profile opens the contest's page, whose button starts the questionnaire (the household with the
 * holder's age, a member's birth year, the operators of a line, the interests), whose answers the stand-in keeps;
 * a complete profile opens the answers' summary.
 */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class QualificationFromAccountTest {

    /** The account screen's completion banner, shown, after a login. */
    private static View banner(String user, String password) throws Exception {
        // A new process: the questionnaire keeps the context of its first screen.
        TestServer.forget(QualificationManager.class, "INSTANCE");
        return banner(dashboard(user, password));
    }

    /** The account screen's completion banner, shown, from the dashboard. */
    private static View banner(Activity home) throws Exception {
        next(home, 3);
        clickTile(home, "Mes infos perso");
        Activity account = opened(home, AccountActivity.class);
        View banner = account.findViewById(R.id.account_bandeau_completion);
        for (int i = 0; i < 20 && banner.getVisibility() != View.VISIBLE; i++) next(account, 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        return banner;
    }

    /** The questionnaire that the banner of an incomplete profile leads to, through the contest's page. */
    private static RenseignementsActivity questionnaire(View banner) throws Exception {
        banner.performClick();
        Activity contest = opened((Activity) banner.getContext(), AccueilConcoursActivity.class);
        contest.findViewById(R.id.btnParticiper).performClick();
        return (RenseignementsActivity) opened(contest, RenseignementsActivity.class);
    }

    /** The view of the questionnaire's step of that type. */
    private static View step(RenseignementsActivity questionnaire, QualificationManager.TypeData type) throws InterruptedException {
        next(questionnaire, 1);
        for (Fragment page : questionnaire.getSupportFragmentManager().getFragments()) {
            if (type == QualificationManager.TypeData.FOYER && page instanceof QualificationFoyerFragement
                    || type == QualificationManager.TypeData.INTEREST && page instanceof QualificationCentreInteretFragment
                    || page instanceof QualificationGeneriqueFragment && ((QualificationGeneriqueFragment) page).navigationData.typeData == type) {
                return page.getView();
            }
        }
        throw new AssertionError("no step " + type);
    }

    @Test
    public void incompleteProfileLeadsThroughTheQuestionnaire() throws Exception {
        View banner = banner("sophie.bernard@example.com", "Tilleul#42");
        banner.performClick();
        Activity contest = opened((Activity) banner.getContext(), AccueilConcoursActivity.class);
        contest.findViewById(R.id.btnParticiper).performClick();
        RenseignementsActivity questionnaire = (RenseignementsActivity) opened(contest, RenseignementsActivity.class);

        View household = step(questionnaire, QualificationManager.TypeData.FOYER);
        assertEquals((new LocalDate().getYear() - 1979) + " ans",
                ((TextView) household.findViewById(R.id.user_age_dans_le_foyer)).getText().toString());
        household.findViewById(R.id.qualif_second_btn_oui).performClick();
        opened(questionnaire, SaisieInformationActivity.class);
        household.findViewById(R.id.qualif_second_btn_non).performClick();
        step(questionnaire, QualificationManager.TypeData.MOBILE).findViewById(R.id.qualif_second_btn_non).performClick();
        View boxes = step(questionnaire, QualificationManager.TypeData.BBOX);
        boxes.findViewById(R.id.qualif_second_btn_oui).performClick();
        opened(questionnaire, QualificationListOperateurActivity.class);
        boxes.findViewById(R.id.qualif_second_btn_non).performClick();
        ((RecyclerView) step(questionnaire, QualificationManager.TypeData.INTEREST).findViewById(R.id.recycle)).getChildAt(0).performClick();
        questionnaire.findViewById(R.id.bt_valider).performClick();
        opened(questionnaire, ValidationQualificationActivity.class);
    }

    @Test
    public void aHolderWithoutBirthDateGetsTheHouseholdStep() throws Exception {
        TestServer.forget(QualificationManager.class, "INSTANCE");
        Activity home = dashboard("sophie.bernard@example.com", "Tilleul#42");
        Authentification.personnes.dateNaissance = null;
        RenseignementsActivity questionnaire = questionnaire(banner(home));

        View household = step(questionnaire, QualificationManager.TypeData.FOYER);
        assertEquals("", ((TextView) household.findViewById(R.id.user_age_dans_le_foyer)).getText().toString());
    }

    @Test
    public void aBirthYearNotInThePastCannotBeSent() throws Exception {
        RenseignementsActivity questionnaire = questionnaire(banner("sophie.bernard@example.com", "Tilleul#42"));
        step(questionnaire, QualificationManager.TypeData.FOYER).findViewById(R.id.qualif_second_btn_oui).performClick();
        Activity entry = opened(questionnaire, SaisieInformationActivity.class);

        EditText year = entry.findViewById(R.id.et_saisie_text);
        year.setText(String.valueOf(new LocalDate().getYear() - 1));
        assertTrue(entry.findViewById(R.id.btn_valider).isEnabled());
        year.setText(String.valueOf(new LocalDate().getYear()));
        assertFalse(entry.findViewById(R.id.btn_valider).isEnabled());
    }

    @Test
    public void completeProfileOpensTheAnswers() throws Exception {
        View banner = banner("jean.martin@example.com", "Soleil2024!");
        banner.performClick();
        opened((Activity) banner.getContext(), ModifRenseignementsActivity.class);
    }
}
