/*
 * Diagnostic screen of the call-action module that shows a back arrow in the action bar and puts
 * each given fragment over the window's whole content area.
 */
package fr.allano.ecm.android.ivr.modules.callaction;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import fr.allano.ecm.android.assistance.modules.DiagnosticActivity;

public class AutodiagActivity extends  DiagnosticActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeAsBackButton();
    }

    @Override
    public void changeFragment(Fragment fragment, String title){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(android.R.id.content, fragment);
        // Only a titled swap is pushed on the back stack, so back undoes it.
        if(title != null && title.length() != 0) {
            fragmentTransaction.addToBackStack(title);
        }

        fragmentTransaction.commit();
    }
}
