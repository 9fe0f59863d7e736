/*
 * Repeater activity that binds the inherited view model to its layout and loads the screen from
 * its launch intent. A back press opens a quit confirmation dialog instead of finishing.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.activities;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityRepeaterBinding;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.RepeaterNavigation;

public class RepeaterPagerActivity extends RepeaterBaseActivity {

    private ActivityRepeaterBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, because the base onCreate creates mViewModel and registers with the
        // event bus.
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_repeater);
        mBinding.setViewModel(this.mViewModel);
        // Lets LiveData used in the layout update views while this activity is active.
        mBinding.setLifecycleOwner(this);
        this.loadPage(this.getIntent());
    }

    @Override
    public void onBackPressed() {
        RepeaterNavigation.openQuitDialog(this);
    }
}
