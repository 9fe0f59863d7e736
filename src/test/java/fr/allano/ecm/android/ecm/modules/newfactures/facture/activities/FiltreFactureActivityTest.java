package fr.allano.ecm.android.ecm.modules.newfactures.facture.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.Filtre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The bills' filter, opened as the bills list opens it (the years the bills cover, the lines): the years picked
 * come back to the list in the filter it validates.
 */
@RunWith(RobolectricTestRunner.class)
public class FiltreFactureActivityTest {

    @Test
    public void givesBackTheYearsPicked() {
        Filtre filtre = new Filtre();
        filtre.setAnnees(new ArrayList<>(Arrays.asList("2024", "2023", "2022")));
        filtre.setContrats(1);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FiltreFactureActivity.class);
        intent.putExtra("FILTRE", filtre);
        intent.putExtra("KEY_OBJECT_FILTRE_FROM_RESULT", false);
        intent.putExtra("FILRE_FACTURE_NUMEROS", new ArrayList<>(Arrays.asList("0612345678")));

        FiltreFactureActivity activity = Robolectric.buildActivity(FiltreFactureActivity.class, intent).setup().get();
        Button secondYear = activity.findViewById(R.id.annee_filtre_2);
        assertEquals("2023", secondYear.getText().toString());
        secondYear.performClick();
        activity.findViewById(R.id.annee_filtre_3).performClick();
        activity.findViewById(R.id.valider_filtre).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Filtre chosen = (Filtre) shadowOf(activity).getResultIntent().getSerializableExtra("FILTRE");
        assertEquals(Arrays.asList("2023", "2022"), chosen.getFiltreAnness());
    }
}
