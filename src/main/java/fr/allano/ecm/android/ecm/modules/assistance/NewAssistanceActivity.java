/*
 * Shows the assistance screen: onCreate binds the layout to a view model, then afterViews sets up
 * the action bar and sends an analytics tag chosen by login state, and the home arrow closes the
 * screen.
 */
package fr.allano.ecm.android.ecm.modules.assistance;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityNewAssistanceBinding;
import fr.allano.ecm.android.ecm.modules.utils.MenuBaseActivity;

public class NewAssistanceActivity extends MenuBaseActivity {
    /**
     * Runs from onCreate only after the content view is set.
     */
    protected void afterViews() {
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        // COMMANDER
        if(Authentification.personnes == null)
            CommanderUtils.getInstance().sendCommanderTag(this, "tag_assistance_non_logue", "SasAssistance_nonlogue", false, false);
        else
            CommanderUtils.getInstance().sendCommanderTag(this, "tag_assistance_logue", "SasAssistance_logue", false, false);
}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityNewAssistanceBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_new_assistance);
        // The provider keeps the same model instance for this activity across configuration
        // changes.
        NewAssistanceViewModel model = ViewModelProviders.of(this).get(NewAssistanceViewModel.class);
        binding.setViewModel(model);

        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes this activity; other items go to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
