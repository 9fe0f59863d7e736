package fr.allano.ecm.android.ecm.modules.newfactures.facture.activities;

import static fr.allano.ecm.android.OperatorStandIn.next;
import static fr.allano.ecm.android.OperatorStandIn.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import fr.allano.ecm.android.OperatorStandIn;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityFirstBinding;
import fr.allano.ecm.android.databinding.ActivityNewLoginBinding;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The bills, from the dashboard of an account of the operator's stand-in: the list shows the unpaid bill with its
 * amount, and its details give the amount of each line.
 */
@RunWith(OperatorStandIn.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NewFactureLocalActivityTest {

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void dashboardTileListsTheBillsAndTheirDetails() throws Exception {
        OperatorStandIn.appStart();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), EcmSplashActivity.class);
        Activity first = open(next(open(launcher), 20));
        ((ActivityFirstBinding) DataBindingUtil.getBinding(((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0))).btnConnect.performClick();
        Activity login = open(next(first, 5));
        ActivityNewLoginBinding form = DataBindingUtil.getBinding(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
        form.etLogin.setText("jean.martin@example.com");
        form.etMdp.setText("Soleil2024!");
        form.btnConnect.performClick();
        Activity home = open(next(login, 30));
        next(home, 5);

        RecyclerView tiles = home.findViewById(R.id.recycler_view);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (((TextView) tiles.getChildAt(i).findViewById(R.id.grid_titre)).getText().toString().equals("Mes factures")) {
                tiles.getChildAt(i).performClick();
            }
        }
        Intent opened = next(home, 5);
        assertEquals(NewFactureLocalActivity.class.getName(), opened.getComponent().getClassName());
        Activity bills = open(opened);
        for (int i = 0; i < 10 && !texts(bills).contains("59€98"); i++) next(bills, 1);
        assertTrue(texts(bills).toString(), texts(bills).contains("59€98"));

        bills.findViewById(R.id.btn_details_newfacture).performClick();
        Intent details = next(bills, 5);
        assertEquals(NewFactureDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity bill = open(details);
        for (int i = 0; i < 10 && !texts(bill).contains("34€99"); i++) next(bill, 1);
        List<String> shown = texts(bill);
        assertTrue(shown.toString(), shown.contains("24€99") && shown.contains("34€99"));
    }
}
