/*
 * Holds typed references to the moratorium schedule layout's views, plus the slot for a
 * ViewModelEcheancierMoratoire. The constructor receives each view in a fixed parameter order and
 * stores it once in a public final field, so callers can reach the tabs, the pager, the text views
 * and the containers directly. The subclass implements setViewModel and decides which views are
 * bound to the model and which are only exposed.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityNewFactureMoratoireBinding extends ViewDataBinding {
  public final android.widget.ImageView chevronDetailsEdp;
  public final android.widget.ImageView imgEdpImpayees;
  public final android.widget.RelativeLayout layoutEcheancesImpayee;
  public final android.widget.LinearLayout layoutNbEcheance;
  public final android.widget.ImageView mLoaderMoratoireFacture;
  public final android.widget.LinearLayout mainContent;
  public final android.widget.LinearLayout mainContentMoratoire;
  public final android.widget.LinearLayout noFactureMoratoire;
  /**
   * Exposed directly, so code outside the binding can attach it to viewPager and fill its tabs.
   */
  public final com.google.android.material.tabs.TabLayout tabsMenu;
  public final android.widget.TextView txtDate;
  public final android.widget.TextView txtEdpImpayees;
  public final android.widget.TextView txtLibelleMensualite;
  public final android.widget.TextView txtLibelleMensualiteSurTotale;
  public final android.widget.TextView txtNombre;
  public final android.widget.TextView txtPrixMensualite;
  public final androidx.viewpager.widget.ViewPager viewPager;
  /**
   * May be null until setViewModel is called; the subclass owns how it is read.
   */
  protected fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierMoratoire mViewModel;

  /**
   * The order of the view parameters is the contract with the subclass, which must pass each view
   * from its slot in exactly this order; a swapped pair of views of the same type would still
   * compile but bind the wrong view.
   */
  protected ActivityNewFactureMoratoireBinding(@Nullable Object bindingComponent,
          @NonNull View root,
          int localFieldCount,
          @NonNull android.widget.ImageView chevronDetailsEdp,
          @NonNull android.widget.ImageView imgEdpImpayees,
          @NonNull android.widget.RelativeLayout layoutEcheancesImpayee,
          @NonNull android.widget.LinearLayout layoutNbEcheance,
          @NonNull android.widget.ImageView mLoaderMoratoireFacture,
          @NonNull android.widget.LinearLayout mainContent,
          @NonNull android.widget.LinearLayout mainContentMoratoire,
          @NonNull android.widget.LinearLayout noFactureMoratoire,
          @NonNull com.google.android.material.tabs.TabLayout tabsMenu,
          @NonNull android.widget.TextView txtDate,
          @NonNull android.widget.TextView txtEdpImpayees,
          @NonNull android.widget.TextView txtLibelleMensualite,
          @NonNull android.widget.TextView txtLibelleMensualiteSurTotale,
          @NonNull android.widget.TextView txtNombre,
          @NonNull android.widget.TextView txtPrixMensualite,
          @NonNull androidx.viewpager.widget.ViewPager viewPager) {
    // localFieldCount sets how many observable slots the base class tracks for this binding.
    super(bindingComponent, root, localFieldCount);
    this.chevronDetailsEdp = chevronDetailsEdp;
    this.imgEdpImpayees = imgEdpImpayees;
    this.layoutEcheancesImpayee = layoutEcheancesImpayee;
    this.layoutNbEcheance = layoutNbEcheance;
    this.mLoaderMoratoireFacture = mLoaderMoratoireFacture;
    this.mainContent = mainContent;
    this.mainContentMoratoire = mainContentMoratoire;
    this.noFactureMoratoire = noFactureMoratoire;
    this.tabsMenu = tabsMenu;
    this.txtDate = txtDate;
    this.txtEdpImpayees = txtEdpImpayees;
    this.txtLibelleMensualite = txtLibelleMensualite;
    this.txtLibelleMensualiteSurTotale = txtLibelleMensualiteSurTotale;
    this.txtNombre = txtNombre;
    this.txtPrixMensualite = txtPrixMensualite;
    this.viewPager = viewPager;
  }
  /**
   * The implementation stores the model and schedules a rebind, so views that read the model are
   * refreshed.
   */
  public abstract void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierMoratoire viewModel);
}
