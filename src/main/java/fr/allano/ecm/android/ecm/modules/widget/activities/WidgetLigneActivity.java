/*
 * Shows a list of the user's signed mobile contracts so that one can be chosen for the widget. The
 * view model is bound to the layout and supplies the action bar title through its wording lookup.
 * The rows come from AppVarManager.getContratsSignesTypeMobile(), wrapped in LigneMobileAdapter,
 * which stores and posts the choice by itself. A tracking tag is sent each time the screen is
 * created.
 */
package fr.allano.ecm.android.ecm.modules.widget.activities;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityWidgetLigneBinding;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.widget.adapters.LigneMobileAdapter;
import fr.allano.ecm.android.ecm.modules.widget.viewmodel.WidgetLigneViewModel;

public class WidgetLigneActivity extends EcmActionBarActivity {

  private ActivityWidgetLigneBinding mBinding;
  private WidgetLigneViewModel mViewModel;
  LigneMobileAdapter adapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The view model is fetched before inflating so that setViewModel below gets a live instance,
    // and ViewModelProviders hands back the same instance when the activity is recreated.
    mViewModel = ViewModelProviders.of(this).get(WidgetLigneViewModel.class);
    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_widget_ligne);

    mBinding.setViewModel(mViewModel);

    getSupportActionBar().setDisplayShowTitleEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setElevation(0);
    getSupportActionBar().setTitle(mViewModel.loadWording("widget_selectionner_une_ligne"));

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mBinding.listMesLignes.setLayoutManager(layoutManager);
    // Row changes never resize the RecyclerView itself, so layout passes can skip measuring it
    // again.
    mBinding.listMesLignes.setHasFixedSize(true);
    // Nested scrolling is off, so the list's scroll does not hand off to a scrolling parent.
    mBinding.listMesLignes.setNestedScrollingEnabled(false);
    // The contract list is read once here and is not reloaded while the activity lives.
    adapter = new LigneMobileAdapter(AppVarManager.getContratsSignesTypeMobile(), WidgetLigneActivity.this);
    mBinding.listMesLignes.setAdapter(adapter);
    // Sent from onCreate, so it fires again whenever the activity is recreated, for example on
    // rotation.
    CommanderUtils.getInstance().sendCommanderTag(this, "tag_config_widget",
            "Widget",
            false, false);
  }
}
