/*
 * Holds typed references to every view in the EDP unpaid-instalments layout, plus the slot for a
 * ViewModelEcheancierEdp. The constructor takes the views in a fixed order and stores each one in
 * a public final field, so callers can reach a view directly. The subclass decides which of these
 * views are data-bound: some take LiveData text, one takes a click. The rest, such as the
 * RecyclerView and the loader image, are only exposed for code outside the binding to drive.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityNewFactureEdpImapayeeBinding extends ViewDataBinding {
  public final android.widget.TextView idBtnPayer;
  public final android.widget.ImageView imgEdpImpayees;
  public final android.widget.LinearLayout layoutNbEcheance;
  public final android.widget.ImageView mLoaderMoratoireFacture;
  public final android.widget.LinearLayout mainContent;
  public final android.widget.LinearLayout mainContentMoratoire;
  public final android.widget.LinearLayout noFactureMoratoire;
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  public final android.widget.RelativeLayout rvBtnPayer;
  public final android.widget.TextView txtDate;
  public final android.widget.TextView txtEdpImpayees;
  public final android.widget.TextView txtLibelleMensualite;
  public final android.widget.TextView txtLibelleMensualiteSurTotale;
  public final android.widget.TextView txtNombre;
  public final android.widget.TextView txtPrixMensualite;
  /**
   * May be null; the subclass reads it once into a local and checks for null before it reads
   * LiveData or forwards clicks.
   */
  protected fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierEdp mViewModel;

  protected ActivityNewFactureEdpImapayeeBinding(@Nullable Object bindingComponent,
          @NonNull View root,
          int localFieldCount,
          @NonNull android.widget.TextView idBtnPayer,
          @NonNull android.widget.ImageView imgEdpImpayees,
          @NonNull android.widget.LinearLayout layoutNbEcheance,
          @NonNull android.widget.ImageView mLoaderMoratoireFacture,
          @NonNull android.widget.LinearLayout mainContent,
          @NonNull android.widget.LinearLayout mainContentMoratoire,
          @NonNull android.widget.LinearLayout noFactureMoratoire,
          @NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
          @NonNull android.widget.RelativeLayout rvBtnPayer,
          @NonNull android.widget.TextView txtDate,
          @NonNull android.widget.TextView txtEdpImpayees,
          @NonNull android.widget.TextView txtLibelleMensualite,
          @NonNull android.widget.TextView txtLibelleMensualiteSurTotale,
          @NonNull android.widget.TextView txtNombre,
          @NonNull android.widget.TextView txtPrixMensualite) {
    // The subclass passes 5 here, one tracked slot for each LiveData the layout observes.
    super(bindingComponent, root, localFieldCount);
    this.idBtnPayer = idBtnPayer;
    this.imgEdpImpayees = imgEdpImpayees;
    this.layoutNbEcheance = layoutNbEcheance;
    this.mLoaderMoratoireFacture = mLoaderMoratoireFacture;
    this.mainContent = mainContent;
    this.mainContentMoratoire = mainContentMoratoire;
    this.noFactureMoratoire = noFactureMoratoire;
    this.recyclerView = recyclerView;
    this.rvBtnPayer = rvBtnPayer;
    this.txtDate = txtDate;
    this.txtEdpImpayees = txtEdpImpayees;
    this.txtLibelleMensualite = txtLibelleMensualite;
    this.txtLibelleMensualiteSurTotale = txtLibelleMensualiteSurTotale;
    this.txtNombre = txtNombre;
    this.txtPrixMensualite = txtPrixMensualite;
  }
  /**
   * The implementation stores the model, raises the view-model dirty bit and schedules a rebind,
   * so every LiveData is read again.
   */
  public abstract void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierEdp viewModel);
}
