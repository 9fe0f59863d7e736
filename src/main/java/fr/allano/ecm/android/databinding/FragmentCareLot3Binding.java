/*
 * Holds final references to the views of a layout with bonus and options blocks, two RecyclerViews
 * and two ShimmerFrameLayout containers among them, and a bindable CareLot3ViewModel. The
 * constructor only stores the views handed over by a generated subclass, which also implements
 * setViewModel.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import fr.allano.ecm.android.ecm.modules.meslignes.viewModel.CareLot3ViewModel;

public abstract class FragmentCareLot3Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout blocBonus;

  @NonNull
  public final LinearLayout blocOptions;

  @NonNull
  public final ImageView btnInfoBonus;

  @NonNull
  public final TextView mesLignesTvLabelTitleBonus;

  @NonNull
  public final TextView mesLignesTvLabelTitleOptions;

  @NonNull
  public final RecyclerView recyclerBonus;

  @NonNull
  public final RecyclerView recyclerOptions;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerBonus;

  @NonNull
  public final TextView titleBlocBonus;

  /**
   * The subclass's setViewModel writes this field; the binding pass reads it.
   */
  @Bindable
  protected CareLot3ViewModel mViewModel;

  /**
   * Views must be passed in the declared parameter order; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected FragmentCareLot3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout blocBonus, LinearLayout blocOptions, ImageView btnInfoBonus,
      TextView mesLignesTvLabelTitleBonus, TextView mesLignesTvLabelTitleOptions,
      RecyclerView recyclerBonus, RecyclerView recyclerOptions,
      ShimmerFrameLayout shimmerViewContainer, ShimmerFrameLayout shimmerViewContainerBonus,
      TextView titleBlocBonus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blocBonus = blocBonus;
    this.blocOptions = blocOptions;
    this.btnInfoBonus = btnInfoBonus;
    this.mesLignesTvLabelTitleBonus = mesLignesTvLabelTitleBonus;
    this.mesLignesTvLabelTitleOptions = mesLignesTvLabelTitleOptions;
    this.recyclerBonus = recyclerBonus;
    this.recyclerOptions = recyclerOptions;
    this.shimmerViewContainer = shimmerViewContainer;
    this.shimmerViewContainerBonus = shimmerViewContainerBonus;
    this.titleBlocBonus = titleBlocBonus;
  }

  /**
   * Implementations store the model and schedule a rebind; null is allowed.
   */
  public abstract void setViewModel(@Nullable CareLot3ViewModel viewModel);
}
